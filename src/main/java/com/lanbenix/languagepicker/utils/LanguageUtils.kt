package com.lanbenix.languagepicker.utils

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import com.lanbenix.languagepicker.extensions.capitalize
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import java.io.IOException
import java.util.Locale
import model.LanguageItem
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.res.AppResources

object LanguageUtils {

    /**
     * Serves both as the insertion index for merging and as the position of the first application
     * locale.
     */
    const val DEFAULT_INDEX = 0
    const val TAG = "LanguageUtils"

    /**
     * Retrieves the list of preferred language tags from the system configuration.
     * Returns a list of comma-separated language tags provided by the user's device.
     */
    private fun getSystemLanguageTags(): List<String> {
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        val languageTags = locales.toLanguageTags()
        // Locales.toLanguageTags joins the tags with commas, so "en-US,fr-FR" yields ["en-US",
        // "fr-FR"] in the user's order of preference.
        return languageTags.split(",")
    }

    /**
     * Determines a new ordered list of supported locales by prioritizing system language tags
     * and merging them with a predefined list from the application's XML resources.
     *
     * @param index The position in the application's supported languages at which the
     *              matching system language tags are inserted.
     * @return A [LocaleListCompat] representing the new ordered set of supported languages.
     */
    private fun buildLocaleList(context: Context, index: Int = DEFAULT_INDEX): LocaleListCompat {
        val mergedLanguageTags = mergeLanguageTags(context, index)
        return LocaleListCompat.forLanguageTags(mergedLanguageTags.joinToString(","))
    }

    /**
     * Constructs a new list of language tags from the user's preferred system languages
     * that the application supports (falling back to the base language) and the
     * application's supported languages.
     *
     * The system languages come first, or are inserted into the application's list at
     * [index] when it is positive. Duplicates are removed.
     */
    private fun mergeLanguageTags(context: Context, index: Int = DEFAULT_INDEX): List<String> {
        val systemLanguageTags = getSystemLanguageTags()
        val appSupportedLanguages = readLanguageTagsFromXml(context)

        val filteredSystemTags = systemLanguageTags.mapNotNull { tag ->
            when {
                appSupportedLanguages.contains(tag) -> tag
                // Falls back to the base language when only that is supported. For example,
                // "fr-CA" becomes "fr" when "fr" is listed, and "zh-Hant-TW" is checked as "zh".
                appSupportedLanguages.contains(tag.split("-")[0]) -> tag.split("-")[0]
                else -> null
            }
        }

        // Zero or a negative index puts the system tags before every app tag.
        val finalLanguageTags = if (index > 0) {
            appSupportedLanguages.toMutableList().apply {
                // minOf keeps the position within bounds so addAll cannot throw. With 5 supported
                // tags and index 9, the system tags are appended at position 5.
                addAll(minOf(index, size), filteredSystemTags)
            }
        } else {
            filteredSystemTags + appSupportedLanguages
        }

        // distinct keeps the first occurrence, so matched system tags stay ahead. System ["fr"]
        // with app ["en", "fr"] gives ["fr", "en", "fr"], which becomes ["fr", "en"].
        return finalLanguageTags.distinct()
    }

    private fun readLanguageTagsFromXml(context: Context): List<String> {
        val languageTags = mutableListOf<String>()
        try {
            context.resources.getXml(AppResources.XmlRes.localesConfig).apply {
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG && name == "locale") {
                        // Takes the first attribute of each locale element, whatever that
                        // attribute is named.
                        val tag = getAttributeValue(0)
                        languageTags.add(tag)
                    }
                    next()
                }
            }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return languageTags
    }

    /**
     * Initiates a split installation for the specified [locale] and updates the application
     * locales to the requested language.
     *
     * @param context The application context.
     * @param locale The [Locale] to be installed and set as the current locale.
     * @param onCompleted Callback executed once the installation is initiated.
     */
    fun installLanguage(context: Context, locale: Locale, onCompleted: () -> Unit) {
        // Create a request for on-demand language support
        val request = SplitInstallRequest
            .newBuilder()
            .addLanguage(locale)
            .build()

        // Start the request and switch the application locales without waiting for it
        SplitInstallManagerFactory.create(context)
            .startInstall(request)

        // Runs right after startInstall without awaiting it, so the locale switches and
        // onCompleted fires before the language split may be installed.
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.create(locale)
        )
        onCompleted()
    }

    /**
     * Retrieves the currently active [Locale] for the application.
     * Uses the first locale set in [AppCompatDelegate.getApplicationLocales],
     * falling back to the system default if no application-specific locale is configured.
     */
    fun getCurrentLocale(): Locale {
        val appLocales = AppCompatDelegate.getApplicationLocales()
        return if (!appLocales.isEmpty) {
            // get can still return null, so the system default covers that case too.
            appLocales[DEFAULT_INDEX] ?: Locale.getDefault()
        } else {
            Locale.getDefault()
        }
    }

    /**
     * Generates a list of [LanguageItem] objects representing the supported languages.
     * The display name is formatted to maintain consistency in the UI.
     *
     * @param context The application context.
     * @return A list of [LanguageItem] containing localized names and language tags.
     */
    fun getSupportedLanguageItems(context: Context): List<LanguageItem> {
        val supportedLanguages = mutableListOf<LanguageItem>()
        val index: Int = DEFAULT_INDEX
        val localeList = buildLocaleList(context, index)

        for (i in 0 until localeList.size()) {
            // Null entries are skipped, so the result can be shorter than the locale list.
            val locale: Locale = localeList[i] ?: continue

            val displayLanguage = locale.getDisplayLanguage(locale)

            val formattedDisplayLanguage = displayLanguage.capitalize(locale)
            val tag = locale.toLanguageTag()
            val languageItem = LanguageItem(
                locale = locale,
                name = formattedDisplayLanguage,
                code = tag
            )
            supportedLanguages.add(languageItem)
        }
        return supportedLanguages
    }

    fun getLanguageItems(context: Context): List<LanguageItem> {
        val localeList = mutableListOf<LanguageItem>()

        val locales: LocaleListCompat = buildLocaleList(context, DEFAULT_INDEX)

        for (index in 0 until locales.size()) {
            val locale: Locale = locales[index] ?: continue

            val displayLanguage = locale.getDisplayLanguage(locale)

            val formattedDisplayLanguage = displayLanguage.capitalize(locale)
            val tag = locale.toLanguageTag()
            val languageItem = LanguageItem(
                locale = locale,
                name = formattedDisplayLanguage,
                code = tag
            )
            localeList.add(languageItem)
        }
        return localeList
    }
}
