/*
 * Downloads one URL into a named file under the app's files directory as a WorkManager job. doWork
 * takes url, name and folder from the input data and passes them to downloadFile, which streams
 * into a .part file and swaps it in for the final file only after the whole stream has been
 * copied.
 */
package com.lanbenix.lededge.models

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class DownloadFileWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    @Throws(Exception::class)
    private fun downloadFile(urlString: String, name: String, folder: String) {
        val url = URL(urlString)
        val videoDir = File(context.filesDir, folder)
        if (!videoDir.exists()) {
            videoDir.mkdirs()
        }
        val outputFile = File(videoDir, name)
        // A .part file left over from an earlier run is deleted, so the new download starts from
        // zero bytes.
        val tempFile = File(videoDir, "$name$TEMP_SUFFIX")
        if (tempFile.exists()) {
            tempFile.delete()
        }

        try {
            BufferedInputStream(url.openStream()).use { bis ->
                FileOutputStream(tempFile).use { fos ->
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (bis.read(buffer).also { bytesRead = it } != -1) {
                        // Stop requests are checked once per 1024-byte chunk; throwing here goes
                        // through the catch below, which removes the partial file.
                        if (isStopped) {
                            throw IOException("Download of $name was cancelled")
                        }
                        fos.write(buffer, 0, bytesRead)
                    }
                    fos.flush()
                }
            }
            if (outputFile.exists()) {
                outputFile.delete()
            }
            // If the rename fails, the catch deletes the .part file and doWork turns the rethrown
            // exception into a failure result.
            if (!tempFile.renameTo(outputFile)) {
                throw IOException("Cannot move $name into ${videoDir.path}")
            }
        } catch (exception: Exception) {
            tempFile.delete()
            throw exception
        }
    }

    override fun doWork(): Result {
        val url = inputData.getString("url")
        val name = inputData.getString("name")
        val folder = inputData.getString("folder")
        // If any input is missing, nothing is downloaded and the work still returns success.
        if (url != null && name != null && folder != null) {
            try {
                downloadFile(url, name, folder)
            } catch (exception: Exception) {
                return Result.failure()
            }
        }
        return Result.success()
    }

    companion object {
        private const val TEMP_SUFFIX = ".part"
    }
}
