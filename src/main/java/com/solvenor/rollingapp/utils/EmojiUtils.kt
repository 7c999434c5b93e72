package com.solvenor.rollingapp.utils

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.solvenor.rollingapp.models.AsyncCallback
import com.solvenor.rollingapp.models.Emoji
import java.io.File
import java.io.FileReader
import java.io.InputStreamReader

class EmojiUtils {
    companion object {
        const val TAG = "EmojiUtils"
        const val EMOJI_DIR = "emoji"
        const val DEFAULT_VERSION = 1L
        const val DEFAULT_TREE_FILE = "emoji_tree_v1.json"
        const val VERSION_KEY = "emoji_json_version"
        private const val PREFS_NAME = "emoji_utils_prefs"
        private const val ACTIVE_FILE_KEY = "active_emoji_json_file"
    }

    private fun saveActiveFile(context: Context, fileName: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit {
                    putString(ACTIVE_FILE_KEY, fileName)
                }
    }

    private fun getActiveFileName(context: Context): String =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(ACTIVE_FILE_KEY, DEFAULT_TREE_FILE) ?: DEFAULT_TREE_FILE

    /**
     * Tải file tree từ Storage.
     * Sau khi download thành công:
     *  - Ghi tên file vào SharedPreferences (dùng cho loadEmojiTree)
     *  - Gọi callback
     */
    private fun downloadFile(
            context: Context,
            fileName: String,
            callback: (() -> Unit)? = null
    ) {
        val localFile = File(context.filesDir, "${EMOJI_DIR}")
        if (!localFile.exists()) localFile.mkdir()
        val file = File(localFile, fileName)

        FirebaseStorage.getInstance().reference
                .child(fileName)
                .getFile(file)
                .addOnSuccessListener {
                    // The active name is saved only after the file is written, so a failed
                    // download leaves loadEmojiTree reading the previous file.
                    saveActiveFile(context, fileName)
                    callback?.invoke()
                }
                .addOnFailureListener {
                    // Lỗi tải được bỏ qua, giữ file đang dùng
                }
    }

    /**
     * Kiểm tra xem asset đã được tải về local chưa và không rỗng.
     */
    fun isDownloaded(context: Context, item: Emoji): Boolean {
        val file = getEmojiFile(context, item.folder, item.fileName)
        // A file that exists but has zero length counts as not downloaded.
        return file.exists() && file.length() > 0
    }

    /**
     * Tải asset về local qua Firebase Storage SDK rồi gọi callback.
     */
    fun downloadEmoji(
            context: Context,
            item: Emoji,
            asyncCallback: AsyncCallback
    ) {
        val localFile = File(context.filesDir, "$EMOJI_DIR/${item.folder}")
        // mkdirs creates emoji/ and every level of folder in one call.
        if (!localFile.exists()) localFile.mkdirs()
        val file = File(localFile, item.fileName)

        // The Storage path mirrors the local layout emoji/folder/fileName. Tree files, by
        // contrast, sit at the Storage root but are kept locally under emoji/.
        FirebaseStorage.getInstance().reference
                .child(EMOJI_DIR)
                .child(item.folder)
                .child(item.fileName)
                .getFile(file)
                .addOnSuccessListener { asyncCallback.onSuccess() }
                .addOnFailureListener { asyncCallback.onError() }
    }

    /**
     * Lấy version từ Remote Config và tải file tree tương ứng.
     */
    fun checkForUpdates(context: Context) {
        fetchRemoteConfig(context)
    }

    /**
     * Fetch Remote Config, rồi tải file tree theo giá trị VERSION_KEY.
     * Callback chỉ được gọi sau khi tải xong và nếu tên file khác file đang dùng.
     */
    fun fetchRemoteConfig(context: Context, callback: (() -> Unit)? = null) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    onRemoteConfigFetched(remoteConfig, context, callback, task)
                }
    }

    /**
     * Đường dẫn file emoji cục bộ.
     */
    fun getEmojiFile(context: Context, folder: String, fileName: String): File =
            File(context.filesDir, "$EMOJI_DIR/$folder/$fileName")

    /**
     * The subclass keeps List<Emoji> available at runtime for Gson.
     */
    class EmojiListType : TypeToken<List<Emoji>>()

    /**
     * Load cây emoji cho UI bằng Activity (JsonReader streaming).
     * Nên gọi từ worker thread vì đọc từ local storage.
     */
    fun loadEmojiTree(activity: Activity): List<Emoji> {
        val fileName = getActiveFileName(activity)
        val localFile = File(activity.filesDir, "$EMOJI_DIR/$fileName")
        // If the active file is not on disk, the bundled asset is read instead, and that is always
        // the version 1 tree whatever the active name says.
        val reader = if (localFile.exists()) {
            JsonReader(FileReader(localFile))
        } else {
            JsonReader(InputStreamReader(activity.assets.open("$EMOJI_DIR/$DEFAULT_TREE_FILE")))
        }
        return try {
            // Gson returns null for an empty file, and that is treated as an empty list.
            val list = Gson().fromJson<List<Emoji>>(reader, EmojiListType().type) ?: emptyList()
            reader.close()
            list
        } catch (e: Exception) {
            e.printStackTrace()
            reader.close()
            emptyList()
        }
    }

    /**
     * Reference tải asset theo đường dẫn nested trong folder
     * (giống cấu trúc cây emoji trên Storage).
     */
    fun getStorageReference(item: Emoji): StorageReference =
            FirebaseStorage.getInstance().reference
                    .child("${EMOJI_DIR}/${item.folder}/${item.fileName}")

    private fun onRemoteConfigFetched(
            remoteConfig: FirebaseRemoteConfig,
            context: Context,
            callback: (() -> Unit)?,
            task: Task<Boolean>
    ) {
        // getLong gives 0 for a missing key, and zero or negative falls back to version 1. For
        // example, version 3 gives "emoji_tree_v3.json". The fetch outcome in task is not checked,
        // so after a failed fetch the values already active are used.
        val version = remoteConfig.getLong(VERSION_KEY)
                .takeIf { it > 0 }
        val fileName = "emoji_tree_v${version ?: DEFAULT_VERSION}.json"
        // This is read before downloading because a successful download overwrites the active
        // name. Reading it afterwards would always equal fileName, and the callback would never
        // run.
        val currentFile = getActiveFileName(context)

        // The file is downloaded on every fetch, even when the name is unchanged.
        downloadFile(context, fileName) {
            invokeIfChanged(currentFile, fileName, callback)
        }
    }

    private fun invokeIfChanged(
            currentFile: String,
            fileName: String,
            callback: (() -> Unit)?
    ) {
        if (currentFile != fileName) callback?.invoke()
    }
}
