package com.solvenor.rollingapp.utils

import android.content.Context
import android.content.Intent
import com.orm.SugarRecord
import com.solvenor.rollingapp.appicon.AppInfo
import com.solvenor.rollingapp.models.AppChecked
import com.solvenor.rollingapp.models.Photo
import com.solvenor.rollingapp.models.SelectedEmoji
import com.solvenor.rollingapp.models.Video
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppDataManager {

    /** Receives the loaded items: AppInfo, Photo, Video and SelectedEmoji, in that order. */
    fun interface ListCallback {
        fun onListLoaded(items: List<Any>)
    }

    // Suspend fun để dùng trong coroutine
    suspend fun getList(context: Context): List<Any> = withContext(Dispatchers.IO) {
        collectItems(context)
    }

    // Callback version, kết quả trả về trên main thread
    fun getListAsync(context: Context, callback: ListCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = getList(context)
                withContext(Dispatchers.Main) {
                    callback.onListLoaded(result)
                }
            } catch (e: Exception) {
                callback.onListLoaded(emptyList())
            }
        }
    }

    // Gom các app đã chọn, ảnh, video và emoji đã chọn
    private fun collectItems(context: Context): List<Any> {
        val items = mutableListOf<Any>()
        try {
            val mainIntent = Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            val pm = context.packageManager
            // Only activities that answer MAIN with the LAUNCHER category are candidates, so a
            // saved app with no launcher entry is never shown.
            val apps = pm.queryIntentActivities(mainIntent, 0)

            // Add apps
            SugarRecord.listAll(AppChecked::class.java).forEach { appChecked ->
                val appInfo = apps.find { ComponentNames.matchesActivity(appChecked.name, it) }
                // Saved entries whose activity is no longer found, such as after an uninstall, are
                // skipped but not deleted.
                if (appInfo != null) {
                    items.add(AppInfo(appInfo, appChecked))
                }
            }

            // Add photos and videos
            items.addAll(SugarRecord.listAll(Photo::class.java))
            items.addAll(SugarRecord.listAll(Video::class.java))

            // Add selected emojis
            items.addAll(SugarRecord.listAll(SelectedEmoji::class.java)
                ?.filter { it.isSelected } ?: emptyList()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any failure returns what was gathered so far, so apps may be present while photos,
        // videos or emojis are missing. The order is always apps, photos, videos, emojis.
        return items
    }
}
