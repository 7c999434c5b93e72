/*
 * Runs a background-file download as WorkManager work. It reads a name and folder from the input
 * data and passes them to BackgroundUtils with a callback. That callback completes the returned
 * future with success or failure. Missing inputs or a thrown exception fail the work at once.
 */
package com.solvenor.rollingapp.models

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.solvenor.rollingapp.utils.BackgroundUtils

class DownloadFileWorker(
    private val context: Context,
    workerParams: WorkerParameters
) :
    ListenableWorker(context, workerParams) {

    companion object {
        const val TAG = "DownloadFileWorker"
    }

    override fun startWork(): ListenableFuture<Result> {
        // The future stays pending until the completer is set, so the work ends only when the
        // download callback or a failure branch reports.
        return CallbackToFutureAdapter.getFuture { completer ->
            val callback = object : AsyncCallback {
                override fun onError() {
                    completer.set(Result.failure())
                }

                override fun onSuccess() {
                    completer.set(Result.success())
                }
            }

            val fileName = inputData.getString("name")
            val fileFolder = inputData.getString("folder")
            try {
                if (fileName != null && fileFolder != null) {
                    BackgroundUtils().downloadBackgroundFile(context, fileName, fileFolder, callback)
                } else {
                    completer.set(Result.failure())
                }
            } catch (e: Exception) {
                completer.set(Result.failure())
            }
            // The returned callback serves only as the future's debug label.
            callback
        }
    }
}
