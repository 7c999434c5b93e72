/*
 * Tells the player when shooter trial rewards have run out, unless premium is unlocked. One path
 * shows an in-app dialog that names the expired rewards and offers the yearly purchase screen.
 * Another posts a notification through ShooterNotifications, and a helper formats the time left
 * before a trial ends.
 */
package com.solvenor.rollingapp.shooter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.snake.SnakeControls
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import kotlin.jvm.JvmStatic

object ShooterTrialNotifier {

    /**
     * Every trial-expiry notification is posted with this one id.
     */
    private const val NOTIFICATION_ID = 7303

    /**
     * Checks for expired trial items and shows a dialog if Pro is absent.
     */
    @JvmStatic
    fun showTrialEndedDialog(activity: Activity) {
        // Returns before collecting anything when the activity is finishing, so no dialog is built
        // for a closing screen.
        if (activity.isFinishing) return
        val expired = RewardCatalog.collectExpiredTrials()
        if (expired.isEmpty() || SnakeControls.isPremiumUnlocked) return

        // Reward names are joined with commas, so two rewards become one string such as "A, B"
        // inside the message.
        val names = expired.joinToString(", ") { describeProduct(activity, it) }

        // The negative button has no listener, so choosing later only dismisses the dialog.
        AlertDialog.Builder(activity)
                .setTitle(R.string.shooter_trial_ended_title)
                .setMessage(activity.getString(R.string.shooter_trial_ended_message, names))
                .setPositiveButton(R.string.shooter_trial_keep_forever) { dialog, which ->
                    openPurchaseScreen(activity, dialog, which)
                }
                .setNegativeButton(R.string.shooter_trial_later, null)
                .show()
    }

    private fun describeProduct(activity: Activity, reward: RewardCatalog.Reward): CharSequence {
        return activity.getString(reward.nameRes)
    }

    private fun openPurchaseScreen(activity: Activity, dialog: DialogInterface, which: Int) {
        // The dialog and button index are not used; the purchase screen is started from the
        // activity itself.
        activity.startActivity(Intent(activity, ProPurchaseYearlyActivity::class.java))
    }

    /**
     * Displays a notification when one or more shooter trial products expire.
     */
    @JvmStatic
    fun showTrialExpiredNotification(context: Context, expired: List<RewardCatalog.Reward>) {
        if (expired.isEmpty() || SnakeControls.isPremiumUnlocked) return

        val names = expired.joinToString(", ") { describeProductForContext(context, it) }
        val title = context.getString(R.string.shooter_notif_trial_title, names)
        val text = context.getString(R.string.shooter_notif_trial_text)

        ShooterNotifications.postNotification(context, NOTIFICATION_ID, title, text)
    }

    private fun describeProductForContext(context: Context, reward: RewardCatalog.Reward): CharSequence {
        return context.getString(reward.nameRes)
    }

    /**
     * Formats remaining trial duration into readable text.
     */
    fun getTrialTimeLeftText(context: Context, endTime: Long): String? {
        val left = endTime - System.currentTimeMillis()
        // Returns null for an unset end time of zero or less, or one already past.
        if (endTime <= 0L || left <= 0L) return null

        // Minutes round down but never below 1, so 30 seconds left reads as 1 minute.
        val minutes = (left / 60_000L).coerceAtLeast(1)
        if (minutes >= 60L) {
            // From one hour up, hours round up: 90 minutes gives (90 + 59) / 60 = 2, and exactly
            // 60 gives 1.
            val hours = (minutes + 59) / 60
            return context.getString(R.string.shooter_trial_left_hours, hours.toInt())
        }
        return context.getString(R.string.shooter_trial_left_minutes, minutes.toInt())
    }
}
