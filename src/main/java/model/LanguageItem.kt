package model

import java.util.Locale

/** A language the picker offers: its locale, its name in that language and its BCP 47 tag. */
data class LanguageItem(
    val locale: Locale,
    val name: String,
    val code: String,
)
