/*
 * Matches app names and package names against icon files, and keeps a stored map from package or
 * component keys to chosen icon paths. indexIcons turns a file list into an index keyed by
 * normalized name. findIconExcluding builds ordered candidate keys from the app name, its aliases
 * and the package segments, then returns the first indexed file not already taken. The custom
 * mapping is read from PreferenceStore as JSON on first load and kept in cachedMapping.
 * saveMapping and resetMapping replace that cache before writing, so later loads skip storage.
 */
package com.solvenor.rollingapp.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type

object IconResolver {

    private const val CUSTOM_ICONS_KEY = "key_custom_icons"
    private const val NO_NAME_TAG = "noname"
    private val mappingType: Type = object : TypeToken<Map<String, String>>() {}.type

    /**
     * Volatile so a map stored by saveMapping on one thread is seen by loadMapping on another.
     */
    @Volatile
    private var cachedMapping: Map<String, String>? = null

    /**
     * Lookups go one way, so "cam" never leads back to "camera".
     */
    private val aliases: Map<String, List<String>> = mapOf(
        "photos" to listOf("gallery"),
        "gallery" to listOf("photos"),
        "phone" to listOf("dialer", "call"),
        "dialer" to listOf("phone"),
        "messages" to listOf("message", "messaging", "sms"),
        "messaging" to listOf("message", "messages", "sms"),
        "gmail" to listOf("mail", "email"),
        "email" to listOf("mail", "gmail"),
        "mail" to listOf("gmail", "email"),
        "chrome" to listOf("browser", "internet"),
        "browser" to listOf("chrome", "internet"),
        "playstore" to listOf("googleplay", "play", "appstore"),
        "googleplaystore" to listOf("googleplay", "playstore", "play"),
        "camera" to listOf("cam"),
        "calculator" to listOf("calc"),
        "settings" to listOf("setting"),
        "files" to listOf("file", "filemanager"),
        "clock" to listOf("alarm")
    )

    // Ordered lookup keys: the app name, its aliases and plural form, then the meaningful package segments and their aliases.
    private fun buildCandidates(appName: String?, packageName: String?): List<String> {
        // Insertion order is match priority, and the set drops repeats such as an alias equal to a
        // package segment.
        val out = linkedSetOf<String>()
        val name = normalizeName(appName.orEmpty())
        if (name.isNotEmpty()) {
            out.add(name)
            aliases[name].orEmpty().forEach(out::add)
            // Example: "Photos" gives "photos", then alias "gallery", then "photo".
            out.add(togglePlural(name))
        }
        // Example: "com.google.android.apps.photos" keeps only "photos", which is already in the
        // set and keeps its earlier place.
        packageName.orEmpty()
            .split('.')
            .map(::normalizeName)
            .filter { it.length > 2 && it !in ignoredSegments }
            .distinct()
            .forEach {
                out.add(it)
                aliases[it].orEmpty().forEach(out::add)
            }
        return out.toList()
    }

    /**
     * Entries are compared after normalization, so they must be lowercase letters and digits.
     */
    private val ignoredSegments = setOf(
        "com", "org", "net", "android", "app", "apps",
        "google", "mobile", "www", "the"
    )

    @JvmStatic
    fun resetMapping() {
        saveMapping(emptyMap())
    }

    @JvmStatic
    fun findIcon(index: Map<String, File>, appName: String?, packageName: String?): File? =
        findIconExcluding(index, appName, packageName)

    @JvmStatic
    fun findIconExcluding(
        index: Map<String, File>,
        appName: String?,
        packageName: String?,
        taken: Set<File> = emptySet()
    ): File? {
        for (c in buildCandidates(appName, packageName)) {
            val file = index[c] ?: continue
            // Skipping taken files lets callers give distinct icons to several apps.
            if (file in taken) continue
            return file
        }
        return null
    }

    @JvmStatic
    fun getIconPath(packageName: String?): String? {
        if (packageName.isNullOrEmpty()) return null
        val path = loadMapping()[packageName] ?: return null
        // A path whose file is gone gives null, not a stale path.
        return if (File(path).exists()) path else null
    }

    @JvmStatic
    fun resolveIconPath(componentName: String?, packageName: String?): String? {
        // The component entry wins, and the package-wide entry is the fallback.
        return getIconPath(ComponentNames.joinComponent(componentName, packageName))
            ?: getIconPath(packageName)
    }

    @JvmStatic
    fun loadMapping(): Map<String, String> {
        cachedMapping?.let { return it }

        val json = runCatching {
            PreferenceStore.getInstance().get(CUSTOM_ICONS_KEY, String::class.java)
        }.getOrNull()

        // A failed read and empty or malformed JSON all give an empty map. That map is cached too,
        // so storage is not read again until saveMapping.
        val mapping = if (json.isNullOrEmpty()) {
            emptyMap()
        } else {
            runCatching { Gson().fromJson<Map<String, String>>(json, mappingType) }
                .getOrNull() ?: emptyMap()
        }

        cachedMapping = mapping
        return mapping
    }

    @JvmStatic
    fun indexIcons(icons: List<File>): Map<String, File> {
        val index = LinkedHashMap<String, File>()
        for (file in icons) {
            val key = normalizeName(file.nameWithoutExtension)
            // The first file wins for each key, so "chrome.webp" after "Chrome.png" is dropped.
            if (key.isNotEmpty() && key !in index) {
                index[key] = file
            }
        }
        return index
    }

    @JvmStatic
    fun isUnnamed(file: File): Boolean =
        NO_NAME_TAG in normalizeName(file.nameWithoutExtension) ||
                NO_NAME_TAG in normalizeName(file.parentFile?.name.orEmpty())

    // Lowercases and keeps only letters and digits.
    private fun normalizeName(raw: String): String {
        val out = StringBuilder()
        for (c in raw.lowercase()) {
            if (c.isLetterOrDigit()) out.append(c)
        }
        return out.toString()
    }

    /**
     * Names of three letters or fewer always gain an "s": "bus" becomes "buss", while "maps"
     * becomes "map".
     */
    private fun togglePlural(name: String): String =
        if (name.length > 3 && name.endsWith("s")) name.dropLast(1) else "${name}s"

    @JvmStatic
    fun saveMapping(mapping: Map<String, String>) {
        cachedMapping = mapping
        // A failed write is ignored, so the cache can differ from storage.
        runCatching {
            PreferenceStore.getInstance().put(CUSTOM_ICONS_KEY, Gson().toJson(mapping))
        }
    }
}
