/*
 * Fetches a wallpaper as a coroutine WorkManager job through the StorageConfigUtils singleton's
 * downloadWallpaper, publishing each progress value it reports under the Progress key.
 */
package com.lanbenix.lededge.models

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.lanbenix.lededge.ultis.StorageConfigUtils

class DownloadFileWorkerStorage(
    private val context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val name = inputData.getString("name")
        val folder = inputData.getString("folder")
        return try {
            if (name != null && folder != null) {
                val wallpaperStore = StorageConfigUtils.getInstance()
                wallpaperStore.downloadWallpaper(context, name, folder) { progress ->
                    setProgressAsync(workDataOf(Progress to progress))
                }
            } else {
                // A missing name or folder fails the work without starting a download.
                return Result.failure()
            }
            // This is reached only after downloadWallpaper returns normally, and the final output
            // always reports Progress as 100; any exception becomes a failure instead.
            Result.success(Data.Builder().putInt(Progress, 100).build())
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        const val Progress = "Progress"
    }
}
