package com.solvenor.rollingapp.snake

import android.app.Activity
import android.graphics.Bitmap
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.ListResult
import com.google.firebase.storage.StorageReference
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.InviteProgressTracker
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

object SnakeHeadStorage {

    private const val REMOTE_FOLDER = "snake/head"
    private const val LOCAL_FOLDER = "snake/head"
    private const val SEPARATOR = "/"
    /** Pixel size requested when downloading a head icon. */
    private const val ICON_SIZE = 384
    /** Number of heads after the free one that are stored as invite heads. */
    private const val MAX_PREVIEW = 3
    /** Last successful remote listing. */
    @Volatile private var cachedRefs: List<StorageReference>? = null
    /**
     * Absolute path of the local file of the edited head when preview is true, otherwise of the
     * applied one, or null when that head is not usable.
     */
    @JvmStatic
    fun getLocalPath(context: android.content.Context, preview: Boolean): String? {
        val key = (if (preview) AppSettings.getSnakeHead() else AppSettings.getAppliedSnakeHead()) ?: return null
        return if (isUsable(context, key)) getLocalFile(context, key).absolutePath else null
    }

    @JvmStatic
    fun getVersion(preview: Boolean) = if (preview) AppSettings.getSnakeHeadSize()
        else AppSettings.getAppliedSnakeHeadSize()

    // Selection keys
    @JvmStatic
    fun isDefaultKey(key: String): Boolean =
        key.isNotEmpty() && key != (AppSettings.getSnakeFreeHead() ?: "") && getIndex(key) == 0

    /** 0 = not an invite head, n = 1-based position of [key] among the invite heads. */
    fun getIndex(key: String): Int {
        if (key.isEmpty()) return 0
        val inviteHeads = AppSettings.getSnakeInviteHeads() ?: ""
        if (inviteHeads.isEmpty()) return 0
        // indexOf gives -1 when the key is absent, so absent becomes 0. For example, with "a/b/c"
        // and key "b" the result is 2.
        return inviteHeads.split(SEPARATOR).indexOf(key) + 1
    }

    /**
     * A name with no digits, or with a number that doesn't fit in an Int, gets Int.MAX_VALUE and
     * so sorts after all numbered names.
     */
    private fun extractNumber(name: String): Int =
        Regex("\\d+").find(name)?.value?.toIntOrNull() ?: Int.MAX_VALUE

    /** Cloud PNG and WebP images only, natural order (`head9` before `head10`). */
    private fun handleListing(onSuccess: (List<StorageReference>) -> Unit, result: ListResult) {
        val refs = result.items
            .filter { it.name.endsWith(".png", true) || it.name.endsWith(".webp", true) }
            .sortedWith(compareBy({ extractNumber(it.name) }, { it.name }))
        cachedRefs = refs
        // The first sorted head is the free one and the next MAX_PREVIEW become invite heads. With
        // 6 heads that is heads 2 to 4, and the rest are neither. An empty listing stores "".
        AppSettings.setSnakeFreeHead(refs.firstOrNull()?.name ?: "")
        AppSettings.setSnakeInviteHeads(refs.drop(1).take(MAX_PREVIEW)
            .joinToString(SEPARATOR) { it.name })
        onSuccess(refs)
    }

    /** Lists the remote heads asynchronously. */
    fun listRemote(
        activity: Activity,
        onSuccess: (List<StorageReference>) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Listeners registered with the activity are removed when it stops, so callbacks never
        // reach a stopped activity.
        getRemoteFolder().listAll()
            .addOnSuccessListener(activity) { result ->
                handleListing(onSuccess, result)
            }
            .addOnFailureListener(activity) { e -> onFailure(e) }
    }

    /** Storage reference of the remote head folder. */
    fun getRemoteFolder(): StorageReference =
        FirebaseStorage.getInstance().reference.child(REMOTE_FOLDER)

    /** Stores [key] as the selected head and broadcasts the change. */
    fun selectKey(context: android.content.Context, key: String) {
        SnakeAnalytics.logHead(context, key)
        AppSettings.setSnakeHead(key)
        sendChangeBroadcast(context)
    }

    fun getSelectedKey(context: android.content.Context): String {
        val key = AppSettings.getSnakeHead() ?: ""
        return if (isUsable(context, key)) key else ""
    }

    private fun isUsable(context: android.content.Context, key: String?): Boolean {
        if (key.isNullOrEmpty() || !isCached(context, key)) return false
        // A key that is neither the free head nor an invite head, and an invite head still locked,
        // are usable only when premium is unlocked.
        if (isDefaultKey(key) || isLocked(context, key)) return SnakeControls.isPremiumUnlocked
        return true
    }

    fun isLocked(context: android.content.Context, key: String): Boolean {
        val index = getIndex(key)
        // The invite position is passed 1-based, matching getIndex.
        return index > 0 && !InviteProgressTracker.isComplete(context, index, "snake_head")
    }

    /**
     * Human-readable name: the filename without extension, separators turned into spaces and
     * the first letter upper-cased.
     */
    fun getDisplayName(context: android.content.Context, reference: StorageReference?): String {
        if (reference == null) return context.getString(R.string.snake_head_default)
        val raw = reference.name.substringBeforeLast('.')
            .replace('_', ' ')
            .replace('-', ' ')
            .trim()
        // A name made only of an extension or separators, such as "_.png", gives an empty name.
        if (raw.isEmpty()) return raw
        return raw.substring(0, 1).uppercase(Locale.ROOT) + raw.substring(1)
    }

    /**
     * Downloads [ref]'s image as a PNG into local storage and returns the file. Throws on
     * failure.
     */
    fun downloadToFile(context: android.content.Context, ref: StorageReference): File {
        // submit().get() blocks until the image is loaded, so this must be called off the main
        // thread. The picker runs it on Dispatchers.IO.
        val future = Glide.with(context.applicationContext)
            .asBitmap()
            .load(ref)
            .override(ICON_SIZE)
            .dontAnimate()
            .submit()

        val file = getLocalFile(context, ref.name)
        file.parentFile?.mkdirs()
        // Writing to a temporary file first means the final path only ever holds a complete image,
        // so isCached never sees a partly written one.
        val tempFile = File(file.parentFile, "${ref.name}.tmp")
        try {
            val target = future.get()
            FileOutputStream(tempFile).use { out ->
                target.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        } finally {
            Glide.with(context.applicationContext).clear(future)
        }
        // Move the temporary file into place; if that fails, remove only the temporary file.
        if (!tempFile.renameTo(file)) {
            tempFile.delete()
            throw IllegalStateException("Cannot save snake head ${ref.name}")
        }
        return file
    }

    /** Last listing result, or null when never listed successfully. */
    fun getCachedList(): List<StorageReference>? = cachedRefs

    fun isCached(context: android.content.Context, fileName: String): Boolean {
        val file = getLocalFile(context, fileName)
        // An empty file counts as not cached, so the head is downloaded again.
        return file.exists() && file.length() > 0L
    }

    /** Local file of a downloaded head. */
    fun getLocalFile(context: android.content.Context, fileName: String): File =
        File(context.filesDir, "$LOCAL_FOLDER/$fileName")


    /** Broadcasts the head change, then the shooter life change. */
    @JvmStatic
    fun broadcastChange(context: android.content.Context) {
        // The head change is sent before the shooter life change.
        sendChangeBroadcast(context)
        context.sendBroadcast(
            android.content.Intent("com.solvenor.rollingapp.shooter_life_change")
                .setPackage(context.packageName)
        )
        OverlayPermissionChecker.notifyChange(context)
    }

    fun sendChangeBroadcast(context: android.content.Context) {
        context.sendBroadcast(android.content.Intent("com.solvenor.rollingapp.snake_head_change"))
    }
}
