/*
 * Keeps track of background images and their thumbnails, which can come from an on-demand asset
 * pack or be downloaded from Firebase Storage into filesDir/background_rolling, and loads the JSON
 * catalogue that lists them. fetchRemoteConfig picks a catalogue name from Remote Config and
 * downloads that file. Only a successful download records the name in SharedPreferences as the
 * active catalogue. loadBackgroundRollings later reads that active file, or the bundled default
 * asset, and reorders the list by month and by pager position.
 */
package com.solvenor.rollingapp.utils

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.solvenor.rollingapp.models.AsyncCallback
import com.solvenor.rollingapp.models.BackgroundRolling
import com.lanbenix.lededge.ultis.deleteDirectory
import assetdelivery.BillingListener
import java.io.File
import java.io.FileReader
import java.io.InputStreamReader

class BackgroundUtils {

    /**
     * Check if a background is downloaded as a loose file in filesDir.
     */
    private fun hasDownloadedFiles(context: Context, item: BackgroundRolling): Boolean {
        // Both names must appear in this folder's listing; a missing folder, a null listing or an
        // empty listing all count as not downloaded.
        val folder = File(context.filesDir, ROOT_FOLDER + "/" + item.folder)
        if (!folder.exists()) return false
        val files = folder.list() ?: return false
        if (files.isEmpty()) return false

        val backgroundExists = files.any { it == item.backgroundName }
        val thumbExists = files.any { it == item.thumbnailName }
        return thumbExists && backgroundExists
    }

    /**
     * Check if a background is available in the on_demand asset pack.
     */
    private fun isInAssetPack(context: Context, item: BackgroundRolling): Boolean {
        val sep = File.separator
        val thumbPath = BillingListener.getInstance(context)
            .getAssetFilePath("on_demand_asset_pack", "$ROOT_FOLDER$sep${item.folder}$sep${item.thumbnailName}")
        val bgPath = BillingListener.getInstance(context)
            .getAssetFilePath("on_demand_asset_pack", "$ROOT_FOLDER$sep${item.folder}$sep${item.backgroundName}")
        // If either file cannot be resolved inside the pack, the background is treated as absent
        // from it.
        if (thumbPath == null || bgPath == null) return false
        return File(thumbPath).exists() && File(bgPath).exists()
    }

    fun isDownloaded(context: Context, item: BackgroundRolling): Boolean {
        // Loose files in filesDir are checked first; the result is true when either source holds
        // both the image and the thumbnail.
        return hasDownloadedFiles(context, item) || isInAssetPack(context, item)
    }

    fun deleteBackgroundFiles(context: Context, item: BackgroundRolling) {
        // Removes only the two files from filesDir and keeps the folder; asset pack copies are not
        // touched, and any exception is printed and swallowed.
        try {
            val folder = File(context.filesDir, ROOT_FOLDER + "/" + item.folder)
            for (fileName in listOf(item.backgroundName, item.thumbnailName)) {
                val file = File(folder, fileName)
                if (file.exists()) {
                    file.delete()
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun deleteFolder(context: Context, item: BackgroundRolling) {
        try {
            val folder = File(context.filesDir, ROOT_FOLDER + "/" + item.folder)
            if (folder.exists()) {
                folder.deleteDirectory()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun initRemoteConfig(context: Context) {
        fetchRemoteConfig(context)
    }

    fun fetchRemoteConfig(context: Context, action: (() -> Unit)? = null) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The listener runs when fetchAndActivate completes, whether or not the fetch succeeded,
        // so getString then returns whatever value is currently active.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener{
            var jsonFile: String = firebaseRemoteConfig.getString(REMOTE_JSON_FILE_KEY)
            if (jsonFile.isEmpty()) {
                jsonFile = DEFAULT_TREE_FILE
            }
            // Read before downloading, because a successful downloadFile overwrites the stored
            // name. For example, if the stored name equals the chosen file, the file is downloaded
            // again but action is not invoked.
            val oldActiveFile = getActiveJsonFile(context)
            downloadFile(context, jsonFile) {
                if (oldActiveFile != jsonFile) {
                    action?.invoke()
                }
            }
        }
    }

    private fun saveActiveJsonFile(context: Context, fileName: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit { putString(ACTIVE_JSON_KEY, fileName) }
    }

    private fun getActiveJsonFile(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Falls back to the default catalogue name when nothing has been stored yet.
        return prefs.getString(ACTIVE_JSON_KEY, DEFAULT_TREE_FILE) ?: DEFAULT_TREE_FILE
    }

    fun loadBackgroundRollings(activity: Activity): List<BackgroundRolling> {
        val jsonFileName = getActiveJsonFile(activity)
        // Points at the catalogue JSON file itself, not at a directory.
        val folder = File(activity.filesDir, ROOT_FOLDER + "/" + jsonFileName)
        // If the active catalogue has not been downloaded, the bundled default asset is read
        // instead, whatever name is stored.
        val reader = if (folder.exists()) {
            JsonReader(FileReader(folder))
        } else {
            val inputStream = activity.assets.open(ROOT_FOLDER + "/" + DEFAULT_TREE_FILE)
            JsonReader(InputStreamReader(inputStream))
        }

        val listBackgroundRolling = mutableListOf<BackgroundRolling>()
        val listType = object : TypeToken<List<BackgroundRolling>>() {}.type
        val gson = Gson()
        try {
            // An empty document makes Gson return null, so the !! throws and the catch below leads
            // to an empty result.
            var loadedBackgrounds = gson.fromJson<List<BackgroundRolling>>(reader, listType)
            listBackgroundRolling.addAll(loadedBackgrounds!!)

            // Sort by month
            if (MonthChecker.isMayToJuly()) {
                // Sorting on a Boolean in descending order puts matching folders (true) first, and
                // the stable sort keeps the JSON order within each group.
                loadedBackgrounds = loadedBackgrounds.sortedByDescending { it.folder.equals(WORLD_CUP_26, ignoreCase = true) }
            }
            else if (MonthChecker.isSeptember()) {
                loadedBackgrounds = loadedBackgrounds.sortedByDescending { it.folder.equals(MID_AUTUMN, ignoreCase = true) }
            } else if (MonthChecker.isOctober()) {
                loadedBackgrounds = loadedBackgrounds.sortedByDescending { it.folder.equals(HALLOWEEN, ignoreCase = true) }
            } else if (MonthChecker.isNovember()) {
                loadedBackgrounds = loadedBackgrounds.sortedByDescending { it.folder.equals(THANKSGIVING, ignoreCase = true) }
            } else if (MonthChecker.isDecember()) {
                loadedBackgrounds = loadedBackgrounds.sortedByDescending { it.folder.equals(CHRISTMAS, ignoreCase = true) }
            } else if (MonthChecker.isJanuaryOrFebruary()) {
                // Applied in January or February: new_year entries come first, then
                // lunar_new_year, then valentine, then the rest.
                loadedBackgrounds = loadedBackgrounds.sortedWith(
                    compareByDescending<BackgroundRolling> { it.folder.equals(NEW_YEAR, ignoreCase = true) }
                        .thenByDescending { it.folder.equals(LUNAR_NEW_YEAR, ignoreCase = true) }
                        .thenByDescending { it.folder.equals(VALENTINE, ignoreCase = true) }
                )
            }

            // Applied after the month ordering, so this sort decides the top. For example, in
            // October on pager position 2, abstract entries lead, followed by halloween, then the
            // others.
            return sortByHoliday(loadedBackgrounds)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success and on failure. A failure to open the asset happens before the try,
            // so it is thrown to the caller instead.
            reader.close()
        }
        // Reached only when parsing or sorting threw.
        return listOf()
    }

    private fun sortByHoliday(list: List<BackgroundRolling>): List<BackgroundRolling> {
        // Only positions 1, 2 and 4 reorder the list; every other position returns it unchanged.
        return when (WallpaperStateHelper.getPagerPosition()) {
            1 -> list.sortedWith(
                compareByDescending<BackgroundRolling> { it.folder.equals(ANIME_DARK, ignoreCase = true) }
                    .thenByDescending { it.folder.equals(GALAXY, ignoreCase = true) }
            )
            2 -> list.sortedByDescending { it.folder.equals(ABSTRACT, ignoreCase = true) }
            4 -> list.sortedByDescending { it.folder.equals(GALAXY, ignoreCase = true) }
            else -> list
        }
    }

    fun getStorageReference(backgroundRolling: BackgroundRolling): Any {
        // Returns a Storage reference to the thumbnail, typed as Any.
        return FirebaseStorage.getInstance().reference.child("$ROOT_FOLDER/${backgroundRolling.folder}/${backgroundRolling.thumbnailName}")
    }

    fun downloadBackgroundFile(context: Context, fileName: String, folder: String, asyncCallback: AsyncCallback) {
        val localFolder = File(context.filesDir, ROOT_FOLDER + "/" + folder)
        val localFile = File(localFolder, fileName)
        val backgroundRef = FirebaseStorage.getInstance().reference.child(ROOT_FOLDER)
        if (!localFolder.exists()) {
            // mkdir creates only the last directory level, so filesDir/background_rolling must
            // already exist for this to succeed.
            localFolder.mkdir()
        }
        // Exactly one of onSuccess or onError is called, after the download settles.
        backgroundRef.child(folder).child(fileName).getFile(localFile).addOnSuccessListener {
            asyncCallback.onSuccess()
        }.addOnFailureListener {
            asyncCallback.onError()
        }
    }

    /**
     * Get the background file to use. Checks the asset pack first,
     * then falls back to filesDir.
     */
    fun getBackgroundFile(context: Context, folder: String, backgroundName: String): File {
        // Check asset pack first
        val sep = File.separator
        // The asset pack copy takes priority over a downloaded one.
        val assetPath = BillingListener.getInstance(context)
            .getAssetFilePath("on_demand_asset_pack", "$ROOT_FOLDER$sep$folder$sep$backgroundName")
        if (assetPath != null && File(assetPath).exists()) {
            return File(assetPath)
        }
        // Fall back to downloaded file in filesDir
        return File(context.filesDir, ROOT_FOLDER + "/" + folder + "/" + backgroundName)
    }

    private fun downloadFile(context: Context, name: String, action: (() -> Unit)? = null) {
        // The remote file is read from the bucket root, while the local copy goes under
        // background_rolling, where loadBackgroundRollings looks for it.
        val backgroundRef = FirebaseStorage.getInstance().reference.child(name)
        val folder = File(context.filesDir, ROOT_FOLDER)
        if (!folder.exists()) {
            folder.mkdir()
        }
        val localFile = File(folder, name)
        // Only a successful download changes the active catalogue and runs action; a failure
        // leaves both untouched.
        backgroundRef.getFile(localFile).addOnSuccessListener {
            saveActiveJsonFile(context, name)
            action?.invoke()
        }.addOnFailureListener {
        }
    }

    companion object {
        const val ROOT_FOLDER = "background_rolling"
        const val DEFAULT_TREE_FILE = "background_rolling_tree_v9.json"
        const val REMOTE_JSON_FILE_KEY = "background_rolling_json_file_dcm"
        /**
         * The preference file and key are private, so the active catalogue name is read and
         * written only through this class.
         */
        private const val PREFS_NAME = "background_utils_prefs"
        private const val ACTIVE_JSON_KEY = "active_json_file"
        const val FOLDER_KEY = "folder"
        const val NAME_KEY = "name"
        const val URL_KEY = "url_key"
        const val TAG = "BackgroundUtils"
        /**
         * Seasonal and category folder names that the sorting matches case-insensitively against
         * item.folder.
         */
        const val MID_AUTUMN = "mid_autumn"
        const val HALLOWEEN = "halloween"
        const val THANKSGIVING = "thanksgiving"
        const val CHRISTMAS = "christmas"
        const val NEW_YEAR = "new_year"
        const val LUNAR_NEW_YEAR = "lunar_new_year"
        const val VALENTINE = "valentine"
        const val WORLD_CUP_26 = "world_cup_26"
        const val ANIME_DARK = "anime_dark"
        const val GALAXY = "galaxy"
        const val ABSTRACT = "abstract"
    }
}
