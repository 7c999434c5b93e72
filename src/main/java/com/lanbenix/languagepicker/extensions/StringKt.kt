/*
 * Upper-cases the first character in the given locale, only when it is lowercase.
 */
package com.lanbenix.languagepicker.extensions

import java.util.Locale

fun String.capitalize(locale: Locale): String {
    return replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            locale
        ) else it.toString()
    }
}
