package com.solvenor.rollingapp.shooter

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.solvenor.rollingapp.R

/**
 * The shooter's notifications on the app's channel ("CHANNEL_ID", made by MainApplication): trial
 * endings (ShooterTrialNotifier) and "today's chest is ready" once the daily missions are done.
 * A tap opens the app.
 */
object ShooterNotifications {

    private const val CHANNEL_ID = "CHANNEL_ID"
    private const val CHEST_NOTIFICATION_ID = 7304

    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun postNotification(context: Context, id: Int, title: String, text: String) {
        // From Android 13 on, posting needs the runtime permission; without it nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) return
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
        if (launch != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE)
            )
        }
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }

    /** Called when a mission step completed the day's missions: tells the user the chest waits. */
    @JvmStatic
    fun refresh(context: Context) {
        if (ShooterMissionManager.canClaim) {
            postNotification(
                context, CHEST_NOTIFICATION_ID,
                context.getString(R.string.shooter_missions_chest_title),
                context.getString(R.string.shooter_notif_chest_text)
            )
        } else {
            cancelNotifications(context)
        }
    }

    /** Removes the chest notification, e.g. once the chest is claimed. */
    @JvmStatic
    fun cancelNotifications(context: Context) {
        NotificationManagerCompat.from(context).cancel(CHEST_NOTIFICATION_ID)
    }
}
