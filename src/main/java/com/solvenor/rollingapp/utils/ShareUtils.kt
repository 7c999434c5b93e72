/*
 * Opens the system share chooser for plain text and can run a callback once the user picks a
 * target. The callback path registers a one-shot broadcast receiver on the application context and
 * hands the chooser an IntentSender that fires that receiver's action. The object tracks only the
 * newest receiver: it unregisters the previous one before registering the next. The receiver
 * unregisters itself and clears that field before calling back.
 */
package com.solvenor.rollingapp.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

object ShareUtils {
    const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.solvenor.rollingapp"

    private const val SHARE_PICKED_ACTION = "com.solvenor.rollingapp.action.SHARE_PICKED"
    private var shareCounter = 0
    private var shareReceiver: BroadcastReceiver? = null

    private fun getPendingIntentFlags(): Int = when {
        // From Android S, FLAG_MUTABLE lets the chooser fill extras, such as the chosen component,
        // into the broadcast intent.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        else -> PendingIntent.FLAG_UPDATE_CURRENT
    }

    private fun registerShareReceiver(context: Context, action: String, onShared: () -> Unit) {
        val applicationContext = context.applicationContext
        // unregisterReceiver throws if the receiver is already gone, for example after it has
        // fired, so the failure is ignored.
        shareReceiver?.let {
            runCatching { applicationContext.unregisterReceiver(it) }
        }
        ShareReceiver(onShared, applicationContext).also { receiver ->
            shareReceiver = receiver
            val filter = IntentFilter(action)
            when {
                // RECEIVER_NOT_EXPORTED stops other apps from sending this action; that overload
                // exists only from API 33.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> applicationContext.registerReceiver(
                    receiver,
                    filter,
                    Context.RECEIVER_NOT_EXPORTED
                )
                else -> applicationContext.registerReceiver(receiver, filter)
            }
        }
    }

    fun share(context: Context, shareTitle: String, shareMessage: String, onShared: (() -> Unit)? = null) {
        try {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                putExtra(Intent.EXTRA_TEXT, shareMessage)
            }

            val shareIntent = if (onShared != null) {
                // Each share gets its own action, for example the first call gets SHARE_PICKED1.
                // PendingIntents with the same request code 0 are then still told apart by action.
                val action = "$SHARE_PICKED_ACTION${++shareCounter}"
                registerShareReceiver(context, action, onShared)
                Intent.createChooser(
                    sendIntent,
                    shareTitle,
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(action).setPackage(context.packageName),
                        getPendingIntentFlags()
                    ).intentSender
                )
            } else {
                Intent.createChooser(sendIntent, shareTitle)
            }
            // Starting an activity from a context that is not an Activity needs a new task.
            if (context !is Activity) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class ShareReceiver(
        private val onShared: () -> Unit,
        private val appContext: Context
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            runCatching { appContext.unregisterReceiver(this) }
            // The identity check avoids clearing a newer receiver registered after this one.
            if (shareReceiver === this) shareReceiver = null
            onShared.invoke()
        }
    }
}
