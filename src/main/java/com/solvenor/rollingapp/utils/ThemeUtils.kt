/*
 * Manages downloadable themes backed by Firebase Remote Config and Firebase Storage, and locates
 * their files under the app's internal storage. The remote version number selects which collection
 * JSON and themes archive are used, so fetchRemoteConfig should finish before any version-based
 * name is built. Downloads land in a zip that unzip extracts and then deletes; getThemeCollections
 * later reads the extracted JSON with Gson and attaches items to their collections. Collections
 * are then reordered by the folders active for the current period. Storage references and local
 * files are built from the same folder and file names, so remote and cached copies line up.
 */
package com.solvenor.rollingapp.utils

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.solvenor.rollingapp.models.ThemeCollection
import com.solvenor.rollingapp.models.ThemeItem
import java.io.File
import java.io.FileReader
import java.lang.reflect.Type
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

class ThemeUtils {

    fun fetchRemoteConfig(onActivated: () -> Unit) {
        // onActivated runs on completion whether the fetch succeeded or failed, so callers always
        // continue, possibly with previously activated or default values.
        FirebaseRemoteConfig.getInstance()
            .fetchAndActivate()
            .addOnCompleteListener {
                onActivated.invoke()
            }
    }

    fun getCollectionVersion(): Long {
        // A remote value of zero or below falls back to the built-in default. For example, a
        // remote 35 gives 35, while 0 gives 34.
        return FirebaseRemoteConfig.getInstance().getLong(CLOUD_VERSION_KEY).takeIf { it > 0 }
            ?: DEFAULT_COLLECTION_VERSION
    }

    private fun getThemeCollectionFileName(): String {
        // With version 35 this yields "theme_collection_v35.json".
        return "theme_collection_v${getCollectionVersion()}.json"
    }

    /**
     * With version 35 this yields "themes_v35.zip", used both as the remote object name and the
     * local temporary file.
     */
    private fun getThemesZipName(): String {
        return "themes_v${getCollectionVersion()}.zip"
    }

    fun getPreviewStorageReference(item: ThemeItem): StorageReference {
        return FirebaseStorage.getInstance().reference.child("${getThemeAssetPath(item)}/preview.webp")
    }

    fun getThemeStorageReference(item: ThemeItem): StorageReference {
        // Mirrors the local path from getThemeFile, so a downloaded preview lands where
        // isThemeCached looks for it.
        return FirebaseStorage.getInstance().reference
            .child("${item.folder}/${getIconPreviewName(item)}")
    }

    fun getThemeFile(context: Context, item: ThemeItem): File {
        return File(context.filesDir, "${item.folder}/${getIconPreviewName(item)}")
    }

    fun getThemeFolder(context: Context, item: ThemeItem): File {
        return File(context.filesDir, item.folder)
    }

    fun getIconsDir(context: Context, item: ThemeItem): File {
        return File(context.filesDir, "${getThemeAssetPath(item)}/$ICONS_FOLDER")
    }

    fun getWidgetsDir(context: Context, item: ThemeItem): File {
        return File(context.filesDir, "${getThemeAssetPath(item)}/$WIDGETS_FOLDER")
    }

    fun getWallpaperFile(context: Context, item: ThemeItem): File {
        return File(context.filesDir, "${getThemeAssetPath(item)}/$WALLPAPER_FILE")
    }

    fun getThemeAssetFiles(context: Context, item: ThemeItem): List<File> {
        // Only the icons folder and one level of matching sub-folders are scanned; deeper nesting
        // is ignored.
        val files = getIconsDir(context, item).listFiles().orEmpty().toList()
        // Children of matching sub-folders are appended after the top-level entries
        val nestedFiles = files
            .filter { it.isDirectory && IconResolver.isUnnamed(it) }
            .flatMap { it.listFiles().orEmpty().toList() }
        // Directories and unsupported extensions are dropped here, and the final order is by
        // lowercase name alone, so nested files end up interleaved with top-level ones.
        return (files + nestedFiles)
            .filter { it.isFile && it.extension.lowercase() in SUPPORTED_EXTENSIONS }
            .sortedWith(FileNameComparator())
    }

    fun hasThemeContent(context: Context, item: ThemeItem?): Boolean {
        // The empty-folder check matters because File(filesDir, "") resolves to filesDir itself,
        // which would almost always look non-empty. Any entry in the folder, file or directory,
        // counts as content.
        return item != null &&
            item.folder.isNotEmpty() &&
            getThemeFolder(context, item).listFiles().orEmpty().isNotEmpty()
    }

    fun isCollectionCached(context: Context): Boolean {
        // Calling getThemesDir here creates the themes folder as a side effect, even when only
        // checking.
        return File(getThemesDir(context), getThemeCollectionFileName()).exists()
    }

    fun isThemeCached(context: Context, item: ThemeItem): Boolean {
        val file = getThemeFile(context, item)
        // A zero-length file, such as one left by an interrupted write, is treated as not cached.
        return file.exists() && file.length() > 0
    }

    fun isWallpaperCached(context: Context, item: ThemeItem): Boolean {
        val file = getWallpaperFile(context, item)
        return file.exists() && file.length() > 0
    }

    fun deleteWidgets(context: Context, item: ThemeItem): Boolean {
        val dir = getWidgetsDir(context, item)
        if (!dir.exists()) return false
        // Returns false when the folder is missing or when any part of it could not be deleted.
        return dir.deleteRecursively()
    }

    fun getThemeCollections(context: Context, allTitle: String): List<ThemeCollection> {
        // Each collection's listTheme is replaced in place, collections whose item file is missing
        // or empty are removed, and the rest are ordered by active event folders.
        val loaded = loadThemeCollections(context)
            .filterNot { it.folder == ANIMATION_FOLDER }
            .map { themeCollection ->
                themeCollection.listTheme = loadThemeItems(context, themeCollection)
                themeCollection
            }
            .filter { it.listTheme.isNotEmpty() }
            .let(::sortCollections)
        if (loaded.isEmpty()) return emptyList()

        // The combined entry has empty folder and themes strings and lists every item in the
        // sorted collection order; an item present in two collections appears twice.
        val allTheme = ThemeCollection(allTitle, "", "", loaded.flatMap { it.listTheme })

        return listOf(allTheme) + loaded
    }

    fun downloadTheme(
        context: Context,
        item: ThemeItem,
        onProgress: (Int) -> Unit,
        onResult: (Boolean) -> Unit
    ) {
        // Without an explicit zip name the item's id is used, for example id "42" becomes "42.zip"
        // in the cache directory.
        val zipName = item.zipName.ifEmpty { "${item.id}.zip" }
        val tempFile = File(context.cacheDir, zipName)
        val destDir = getThemeFolder(context, item)
        // The destination exists before the download starts, so a failed download can still leave
        // an empty theme folder, which hasThemeContent reports as no content.
        destDir.mkdirs()

        val storageRef = FirebaseStorage.getInstance().reference.child("${item.folder}/$zipName")
        storageRef.getFile(tempFile)
            .addOnProgressListener { snapshot ->
                val total = snapshot.totalByteCount
                if (total > 0) {
                    // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                    // 51200 / 2048 = 25.
                    val percent = (snapshot.bytesTransferred * 100 / total).toInt()
                    onProgress.invoke(percent)
                }
            }
            .addOnSuccessListener {
                // Extraction runs on a new thread, so onResult is called off the listener's thread
                // here but on it in the failure branch; callers must handle both.
                Thread {
                    val ok = unzip(tempFile, destDir)
                    onResult.invoke(ok)
                }.start()
            }
            .addOnFailureListener {
                // On success the temporary zip is removed by unzip instead, so both paths clean up
                // the cache file.
                tempFile.delete()
                onResult.invoke(false)
            }
    }

    fun downloadThemesZip(context: Context, onResult: (Boolean) -> Unit) {
        // The archive is extracted into filesDir itself, and collections are read from
        // filesDir/themes, so its entries need that prefix to be found.
        val tempFile = File(context.filesDir, getThemesZipName())
        val storageRef = FirebaseStorage.getInstance().reference.child("themes/${getThemesZipName()}")
        storageRef.getFile(tempFile)
            .addOnSuccessListener {
                Thread {
                    onResult.invoke(unzip(tempFile, context.filesDir))
                }.start()
            }
            .addOnFailureListener {
                onResult.invoke(false)
            }
    }

    private fun getThemesDir(context: Context): File {
        return File(context.filesDir, THEMES_FOLDER).apply {
            if (!exists()) mkdirs()
        }
    }

    // Folders of the currently running events, in display priority order
    private fun getActiveEventFolders(): List<String> {
        // Branches are checked in this fixed sequence, so earlier branches get higher display
        // priority when several are active.
        return buildList {
            if (MonthChecker.isSeptember()) add(MID_AUTUMN)
            if (MonthChecker.isOctober()) add(HALLOWEEN)
            if (MonthChecker.isNovember()) add(THANKSGIVING)
            if (MonthChecker.isDecember()) {
                add(NEW_YEAR)
                add(CHRISTMAS)
            }
            if (MonthChecker.isJanuaryOrFebruary()) {
                add(NEW_YEAR)
                add(LUNAR_NEW_YEAR)
            }
            if (MonthChecker.isMarch()) add(WOMEN)
            if (MonthChecker.isFebruary()) add(VALENTINE)
            if (MonthChecker.isMarchOrApril()) {
                add(EASTER)
                add(ST_PATRICKS_DAY)
            }
            if (MonthChecker.isJune()) add(PRIDE_MONTH)
            if (MonthChecker.isMayToJuly()) add(WORLD_CUP_26)
            if (MonthChecker.isJuneToAugust()) add(SUMMER_BREAK)
            if (MonthChecker.isJuly()) add(INDEPENDENCE_DAY)
            if (MonthChecker.isOctoberOrNovember()) add(DIWALI)
        }.distinct()
    }

    private class FileNameComparator : Comparator<File> {
        /**
         * Lowercasing makes the order case-insensitive, so "B.png" sorts between "a.png" and
         * "c.png".
         */
        override fun compare(f1: File, f2: File): Int =
            compareValues(f1.name.lowercase(), f2.name.lowercase())
    }

    private class FolderOrderComparator(
        private val order: List<String>
    ) : Comparator<ThemeCollection> {
        override fun compare(a: ThemeCollection, b: ThemeCollection): Int {
            // Unlisted folders all map to Int.MAX_VALUE and compare equal. Because sortedWith is
            // stable, they keep their original relative order after the event folders. For
            // example, order [halloween, diwali] turns [basic, diwali, halloween] into [halloween,
            // diwali, basic].
            val posA = order.indexOf(a.folder).takeIf { it >= 0 } ?: Int.MAX_VALUE
            val posB = order.indexOf(b.folder).takeIf { it >= 0 } ?: Int.MAX_VALUE
            return compareValues(posA, posB)
        }
    }

    private fun sortCollections(collections: List<ThemeCollection>): List<ThemeCollection> {
        val order = getActiveEventFolders()
        // With no active events the loaded order is returned unchanged.
        if (order.isEmpty()) return collections
        return collections.sortedWith(FolderOrderComparator(order))
    }

    private fun unzip(zipFile: File, destDir: File): Boolean {
        return try {
            // Appending the separator stops a sibling such as "files2" from passing a prefix check
            // against "files".
            val destCanonical = destDir.canonicalPath + File.separator
            // The first rejected entry aborts extraction through the catch below, but entries
            // already written stay on disk.
            ZipInputStream(zipFile.inputStream().buffered()).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    val outFile = File(destDir, entry.name)
                    // Reject entries that would be written outside the destination directory
                    val isSafe = outFile.canonicalPath.startsWith(destCanonical)
                    if (!isSafe) {
                        throw ZipException("Illegal name: ${entry.name}")
                    } else {
                    if (entry.isDirectory) {
                        outFile.mkdirs()
                    } else {
                        // Parents are created because archives may list files without separate
                        // directory entries.
                        outFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
                        outFile.outputStream().use { zis.copyTo(it) }
                    }
                    zis.closeEntry()
                    entry = zis.nextEntry
                    }
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // The zip is deleted whether extraction succeeded or failed, so a failed extraction
            // needs a fresh download.
            zipFile.delete()
        }
    }

    private fun loadThemeCollections(context: Context): List<ThemeCollection> {
        return readJsonFile<List<ThemeCollection>>(
            context,
            "$THEMES_FOLDER/${getThemeCollectionFileName()}",
            object : TypeToken<List<ThemeCollection>>() {}.type
        ).orEmpty()
    }

    private fun loadThemeItems(context: Context, collection: ThemeCollection): List<ThemeItem> {
        // A collection needs both a folder and an item file name; for example folder "halloween"
        // and themes "items.json" read themes/halloween/items.json.
        if (collection.folder.isEmpty() || collection.themes.isEmpty()) return emptyList()
        return readJsonFile<List<ThemeItem>>(
            context,
            "$THEMES_FOLDER/${collection.folder}/${collection.themes}",
            object : TypeToken<List<ThemeItem>>() {}.type
        ).orEmpty()
    }

    private fun <T> readJsonFile(context: Context, relativePath: String, type: Type): T? {
        val file = File(context.filesDir, relativePath)
        // Both a missing file and a parse failure return null, which callers turn into an empty
        // list.
        if (!file.exists()) return null
        return try {
            JsonReader(FileReader(file)).use { reader ->
                Gson().fromJson<T>(reader, type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getIconPreviewName(item: ThemeItem): String {
        // An item without its own preview name uses the shared default file name.
        return item.iconPreview.ifEmpty { ICON_PREVIEW_FILE }
    }

    private fun getThemeAssetPath(item: ThemeItem): String {
        // Shared by preview, icons, widgets and wallpaper paths, so changing it moves all of them
        // locally and remotely.
        return "$THEMES_FOLDER/${item.getAssetQualifier()}/${item.getCategory()}"
    }

    companion object {
        const val TAG = "ThemeUtils"

        const val THEMES_FOLDER = "themes"
        const val ANIMATION_FOLDER = "animation"
        const val PRIDE_MONTH = "pride_month"
        const val MID_AUTUMN = "mid_autumn"
        const val HALLOWEEN = "halloween"
        const val THANKSGIVING = "thanksgiving"
        const val CHRISTMAS = "christmas"
        const val NEW_YEAR = "new_year"
        const val LUNAR_NEW_YEAR = "lunar_new_year"
        const val WOMEN = "women"
        const val VALENTINE = "valentine"
        const val EASTER = "easter"
        const val ST_PATRICKS_DAY = "st_patricks_day"
        const val WORLD_CUP_26 = "world_cup_26"
        const val SUMMER_BREAK = "summer_break"
        const val INDEPENDENCE_DAY = "independence_day"
        const val DIWALI = "diwali"

        const val ICON_PREVIEW_FILE = "icon_preview.webp"
        const val ICONS_FOLDER = "icons"
        const val WIDGETS_FOLDER = "widgets"
        const val WALLPAPER_FILE = "wallpaper.webp"
        private val SUPPORTED_EXTENSIONS = setOf("webp", "png", "jpg", "jpeg")

        const val CLOUD_VERSION_KEY = "cloud_theme_collection_version"
        const val CLOUD_VERSION_DEBUG_KEY = "cloud_theme_collection_version_debug"
        const val DEFAULT_COLLECTION_VERSION = 34L
    }
}
