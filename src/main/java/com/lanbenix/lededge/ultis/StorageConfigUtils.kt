/*
 * Loads, downloads and deletes the wallpaper and background data that the app keeps under its
 * private files directory, mirroring paths in Firebase Storage. downloadWallpaperTree and
 * downloadBackground save tree files into filesDir. The read functions prefer those saved copies
 * and fall back to the JSON bundled in assets when the local copy is missing or fails to parse.
 * getWallpaperItems and getBackgroundOptions put fixed placeholder entries in front of the parsed
 * tree, then attach icons from IconUtils by matching borderShape. The class holds no mutable state
 * of its own, and its single instance comes from getInstance.
 */
package com.lanbenix.lededge.ultis

import android.content.Context
import android.os.Build
import android.util.Log
import com.lanbenix.lededge.models.BackgroundThumbnail
import com.lanbenix.lededge.models.LedEdgeWallpaper
import com.lanbenix.lededge.models.MagicalWallpaper
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class StorageConfigUtils private constructor() {
    companion object {
        /**
         * Local folder and file names here are resolved against context.filesDir, while the
         * STORAGE_ paths below are remote paths in Firebase Storage.
         */
        const val WALLPAPER_DIR = "wallpaper"
        const val CLOUD_CONFIG_DIR = "cloud_config"
        const val BACKGROUND_DIR = "background"
        const val CONFIG_FILE_NAME = "config.json"

        private const val ROOT_DIR = "led_edge"

        /**
         * Every remote path sits under ROOT_DIR, for example led_edge/wallpaper.
         */
        const val STORAGE_BACKGROUND_PATH = "$ROOT_DIR/background"
        const val STORAGE_CONFIG_PATH = "$ROOT_DIR/config"
        const val STORAGE_WALLPAPER_PATH = "$ROOT_DIR/wallpaper"

        const val VIDEO_DIR = "video"
        const val VIDEO_THUMBNAIL_DIR = "video_thumbnail"


        const val BACKGROUND_TREE_FILE = "background_tree.json"
        const val WALLPAPER_TREE_FILE = "wallpaper_tree.json"

        const val FOLDER_KEY = "folder"
        const val URL_KEY = "url"
        const val NAME_KEY = "name"

        const val TAG = "ConfigUtils"

        /**
         * Created eagerly with the companion, and the private constructor leaves getInstance as
         * the only way to obtain it.
         */
        private val INSTANCE = StorageConfigUtils()

        fun getInstance(): StorageConfigUtils {
            return INSTANCE
        }
    }


    /**
     * Matches each wallpaper's borderShape to an icon loaded through IconUtils and stores the
     * match in wallpaper.icon, changing the list's items in place.
     */
    private fun applyIcons(context: Context, list: List<LedEdgeWallpaper>) {
        val icons = IconUtils.loadIconCategories(context)
        list.forEach { wallpaper ->
            if (wallpaper.borderShape != "line") {
                // The first part is used as the category and the second as the icon name; with
                // fewer than two parts no icon is assigned.
                val ids = IconUtils.splitTypeParts(wallpaper.borderShape)
                if (ids.size >= 2) {
                    val category = ids[0]
                    val name = ids[1]
                    // The loops keep going after a hit, so if several icons match, the last one
                    // wins.
                    icons.forEach { (categoryName, categoryIcons) ->
                        if (categoryName != null && categoryName == category) {
                            categoryIcons.forEach { icon ->
                                if (icon.name != null && icon.name == name) {
                                    wallpaper.icon = icon
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the wallpaper tree, preferring the copy saved by downloadWallpaperTree over the
     * bundled asset.
     */
    private fun readWallpaperTree(context: Context): List<LedEdgeWallpaper>? {
        val storagePath = File(context.filesDir, "$WALLPAPER_DIR/$WALLPAPER_TREE_FILE")
        val gson = Gson()
        val type = WallpaperListType().type
        if (storagePath.exists()) {
            try {
                // use closes the reader even when the function returns from inside the block.
                JsonReader(FileReader(storagePath)).use {
                    return gson.fromJson<List<LedEdgeWallpaper>>(it, type)
                }
            } catch (e: Exception) {
                "Error reading wallpaper from internal storage: ${storagePath.absolutePath}"
            }
        }
        // Reached when there is no downloaded file or it failed to parse. The asset of the same
        // name is the fallback, and any error there yields null.
        try {
            context.assets.open(WALLPAPER_TREE_FILE).use {
                InputStreamReader(it).use {
                    JsonReader(it).use {
                        return gson.fromJson<List<LedEdgeWallpaper>?>(it, type)
                    }
                }
            }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Builds the wallpaper picker list: two fixed entries for colour and gallery, then the tree
     * entries with isPro recomputed, with icons applied at the end.
     */
    fun getWallpaperItems(context: Context): MutableList<LedEdgeWallpaper> {
        val wallpapers = mutableListOf<LedEdgeWallpaper>()
        wallpapers.add(
            LedEdgeWallpaper(
                "type_background_color",
                "",
                "",
                null,
                isPro = false
            )
        )
        wallpapers.add(
            LedEdgeWallpaper(
                "type_background_gallery",
                "",
                "",
                null,
                isPro = false
            )
        )
        // isPro is decided per consecutive run of equal category, and the first three entries of
        // each run are free. For categories A,A,A,A,B the counts at the check are 0,1,2,3, giving
        // free, free, free, pro. B then resets count to 1, so it and the next two Bs are free.
        var category: String? = ""
        var count = 0
        val wallpaperTree = readWallpaperTree(context)
        if (wallpaperTree != null) {
            wallpaperTree.forEachIndexed { index, wallpaper ->
                if (index == 0) {
                    category = wallpaper.category
                }
                // Runs are found by adjacency only, so a category that reappears later starts a
                // fresh run of three free entries.
                if (category == wallpaper.category) {
                    wallpaper.isPro = count > 2
                    count++
                } else {
                    category = wallpaper.category
                    wallpaper.isPro = false
                    count = 1
                }
            }
            wallpapers.addAll(wallpaperTree)
        }
        // The placeholders are added before this call, so they also go through the borderShape
        // check.
        applyIcons(context, wallpapers)
        return wallpapers
    }

    /**
     * Uses the same order as readWallpaperTree: the downloaded background tree first, then the
     * bundled asset. Here, read failures and parse failures on the asset are logged separately
     * before null is returned.
     */
    fun readBackgroundThumbnails(context: Context): List<BackgroundThumbnail>? {
        val internalPath = File(context.filesDir, "$BACKGROUND_DIR/$BACKGROUND_TREE_FILE")
        val gson = Gson()
        val type =
            BackgroundThumbnailListType().type
        if (internalPath.exists()) {
            try {
                "Loading thumbnail data from internal storage: ${internalPath.absolutePath}"
                JsonReader(FileReader(internalPath)).use {
                    return gson.fromJson<List<BackgroundThumbnail>?>(it, type)
                }
            } catch (e: Exception) {
                "Error reading thumbnail data from internal storage: ${internalPath.absolutePath}"
            }
        }

        return try {
            context.assets.open("$BACKGROUND_TREE_FILE").use {
                InputStreamReader(it).use {
                    JsonReader(it).use {
                        gson.fromJson<List<BackgroundThumbnail>?>(it, type)
                    }
                }
            }
        } catch (e: IOException) {
            Log.e(
                TAG,
                "Error reading thumbnail data from assets: $BACKGROUND_TREE_FILE",
                e
            )
            null
        } catch (e: Exception) {
            Log.e(
                TAG,
                "Error parsing thumbnail data from assets: $BACKGROUND_TREE_FILE",
                e
            )
            null
        }
    }


    /**
     * Builds the background chooser list. Unlike getWallpaperItems, it leaves isPro as parsed or
     * as set by the constructor.
     */
    fun getBackgroundOptions(context: Context): List<LedEdgeWallpaper> {
        val wallpapers = mutableListOf<LedEdgeWallpaper>()
        wallpapers.add(
            LedEdgeWallpaper(
                "type_background_color",
                "",
                "",
                null
            )
        )
        wallpapers.add(
            LedEdgeWallpaper(
                "type_background_gallery",
                "",
                "",
                null
            )
        )
        // The system wallpaper entry is offered only below Android 13 (API 33, TIRAMISU).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            wallpapers.add(
                LedEdgeWallpaper(
                    "type_background_wallpaper",
                    "",
                    "",
                    null
                )
            )
        }
        wallpapers.add(
            LedEdgeWallpaper(
                "type_background_current_image",
                "",
                "",
                null
            )
        )
        val wallpaperTree = readWallpaperTree(context)
        if (wallpaperTree != null) {
            wallpapers.addAll(wallpaperTree)
        }
        applyIcons(context, wallpapers)
        return wallpapers
    }

    /**
     * True only when filesDir/wallpaper/<item.name> exists and holds an entry named exactly
     * item.backgroundName. A null from list() counts as absent.
     */
    fun hasWallpaperFile(context: Context, item: LedEdgeWallpaper): Boolean {
        val wallpaperDir = File(context.filesDir, "wallpaper/${item.name}")
        return when {
            wallpaperDir.exists().not() -> false
            else -> {
                val wallpaper = wallpaperDir.list()
                wallpaper.isNullOrEmpty().not() && wallpaper.any {
                    it == item.backgroundName
                }
            }
        }
    }

    fun hasWallpaperTree(context: Context): Boolean {
        return FileUtils.hasFile(File(context.filesDir, WALLPAPER_DIR), WALLPAPER_TREE_FILE)
    }

    fun hasBackgroundTree(context: Context): Boolean {
        return FileUtils.hasFile(File(context.filesDir, BACKGROUND_DIR), BACKGROUND_TREE_FILE)
    }

    /**
     * Removes the whole folder named after the wallpaper; exceptions are printed and swallowed.
     */
    fun deleteWallpaper(context: Context, item: LedEdgeWallpaper) {
        try {
            val wallpaperFile = File(context.filesDir, "$WALLPAPER_DIR/${item.name}")
            if (wallpaperFile.exists()) {
                FileUtils.delete(wallpaperFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the image and then the video inside the item's background folder, and keeps the
     * folder itself. An exception while handling the image skips the video, since both share one
     * try.
     */
    fun deleteBackground(context: Context, item: MagicalWallpaper) {
        try {
            val imageFile = File(
                context.filesDir,
                "$BACKGROUND_DIR/${item.folder}/${item.image_name}"
            )
            if (imageFile.exists()) {
                FileUtils.delete(imageFile)
            }
            val videoFile = File(
                context.filesDir,
                "$BACKGROUND_DIR/${item.folder}/${item.video_name}"
            )
            if (videoFile.exists()) {
                FileUtils.delete(videoFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads led_edge/wallpaper/<name> into filesDir/wallpaper/<folder>/<name> on the IO
     * dispatcher and suspends until the Firebase task ends. await rethrows a failed task's
     * exception to the caller.
     */
    suspend fun downloadWallpaper(
        context: Context, name: String, folder: String, onProgress: (Int) -> Unit
    ): Unit = withContext(Dispatchers.IO) {
        val wallpaperDir = File(context.filesDir, "$WALLPAPER_DIR/${folder}")
        val wallpaperFile = File(wallpaperDir, name)
        val storageRef = FirebaseStorage.getInstance().reference.child(STORAGE_WALLPAPER_PATH)
        // mkdirs creates both the wallpaper folder and the per-item subfolder if either is
        // missing.
        if (!wallpaperDir.exists()) {
            wallpaperDir.mkdirs()
        }
        storageRef.child(name).getFile(wallpaperFile).addOnSuccessListener { }
            .addOnFailureListener { }
            .addOnProgressListener {
                // Gives the share of bytes received as a percentage, e.g. 512 of 2048 bytes gives
                // 25. A value of 0 is not passed on.
                val progress = (((100.0 * (it.bytesTransferred.toFloat())) / (it.totalByteCount.toFloat()))).toInt()
                "download progress $progress"
                if (progress > 0) {
                    onProgress.invoke(progress)
                }
            }.await()
    }

    /**
     * Fetches the background tree into filesDir/background, overwriting the file that
     * readBackgroundThumbnails prefers. The function returns at once and reports the outcome
     * through callback, if one is given.
     */
    fun downloadBackground(mContext: Context, callback: ((Boolean) -> Unit)? = null) {
        val bgPath = File(mContext.filesDir, BACKGROUND_DIR)
        val bgFile = File(bgPath, BACKGROUND_TREE_FILE)
        val storageRef = FirebaseStorage.getInstance().reference.child(STORAGE_BACKGROUND_PATH)
        if (!bgPath.exists()) {
            bgPath.mkdir()
        }
        storageRef.child(BACKGROUND_TREE_FILE).getFile(bgFile).addOnSuccessListener {
            callback?.invoke(true)
        }.addOnFailureListener {
            callback?.invoke(false)
        }
    }

    /**
     * Downloads the config for this Build.MODEL from led_edge/config/<model>/config.json, and only
     * when no local config file exists yet.
     */
    fun downloadCloudConfig(mContext: Context) {
        if (hasCloudConfig(mContext)) return
        val configPath = File(mContext.filesDir, CLOUD_CONFIG_DIR)
        val configFile = File(configPath, CONFIG_FILE_NAME)
        val model = Build.MODEL
        val storageRef =
            FirebaseStorage.getInstance().reference.child(STORAGE_CONFIG_PATH).child(model)
        // A leftover folder without the config file is removed so the download starts in an empty
        // folder.
        if (configPath.exists()) {
            FileUtils.delete(configPath)
        }
        // If the folder cannot be created, no download is started.
        if (configPath.mkdir().not()) {
            return
        }
        storageRef.child(CONFIG_FILE_NAME).getFile(configFile).addOnSuccessListener {
            // Do nothing
        }.addOnFailureListener {
            // Removing the folder after a failed download keeps hasCloudConfig false, so the next
            // call tries again.
            FileUtils.delete(configPath)
        }
    }

    private fun hasCloudConfig(context: Context): Boolean {
        return FileUtils.hasFile(File(context.filesDir, CLOUD_CONFIG_DIR), CONFIG_FILE_NAME)
    }

    /**
     * Follows the same flow as downloadBackground, for the wallpaper tree that readWallpaperTree
     * prefers over the bundled asset.
     */
    fun downloadWallpaperTree(
        mContext: Context, callback: ((Boolean) -> Unit)? = null
    ) {
        val wallpaperPath = File(mContext.filesDir, WALLPAPER_DIR)
        val wallpaperFile = File(wallpaperPath, WALLPAPER_TREE_FILE)
        val storageRef = FirebaseStorage.getInstance().reference.child(STORAGE_WALLPAPER_PATH)
        if (!wallpaperPath.exists()) {
            wallpaperPath.mkdir()
        }
        storageRef.child(WALLPAPER_TREE_FILE).getFile(wallpaperFile).addOnSuccessListener {
            callback?.invoke(true)
        }.addOnFailureListener { callback?.invoke(false) }
    }
}
