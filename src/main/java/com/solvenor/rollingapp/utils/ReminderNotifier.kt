/*
 * Two entry points share state kept in AppSettings: scheduling only enqueues the delayed job,
 * while posting reads the rotation index and, after a successful post, advances it and records the
 * time of the push.
 */
package com.solvenor.rollingapp.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.SplashActivity
import com.solvenor.rollingapp.services.NotifyWorker
import java.util.concurrent.TimeUnit

/**
 * The daily reminder: [scheduleWork] queues [NotifyWorker] a day ahead (one pending run at a
 * time), and the worker calls [showNotification], which posts the next message of the rotation on
 * the channel that MainApplication creates.
 */
object ReminderNotifier {
    private const val WORK_NAME = "reminder_notification"
    private const val CHANNEL_ID = "CHANNEL_ID"
    private const val NOTIFICATION_ID = 1001
    private const val DELAY_HOURS = 24L

    @JvmStatic
    fun scheduleWork(context: Context) {
        val request = OneTimeWorkRequest.Builder(NotifyWorker::class.java)
            .setInitialDelay(DELAY_HOURS, TimeUnit.HOURS)
            .build()
        // REPLACE cancels any pending run under the same name, so each call restarts the full
        // 24-hour wait rather than adding a second reminder.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    @JvmStatic
    fun showNotification(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        // With notifications off nothing is stored, so the same message is tried next time.
        if (!manager.areNotificationsEnabled()) return
        val messages = context.resources.getStringArray(R.array.reminder_messages)
        // Modulo keeps the stored index inside the array: with 5 messages, a stored 7 shows
        // message 2.
        val index = AppSettings.getNotiIndex() % messages.size
        val intent = Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(messages[index])
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        try {
            // A SecurityException, such as a denied posting permission, returns before the index
            // advances.
            manager.notify(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            return
        }
        // Stores the wrapped index plus one: a stored 4 with 5 messages shows message 4 and saves
        // 5, and next time 5 % 5 gives 0.
        AppSettings.setNotiIndex(index + 1)
        AppSettings.setTimePush(System.currentTimeMillis())
    }
}
