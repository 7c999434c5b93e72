package com.solvenor.rollingapp.snake

import android.app.Activity
import android.app.AppGlobals
import com.solvenor.rollingapp.emoji.InviteDialog
import com.solvenor.rollingapp.utils.InviteProgressTracker

/**
 * Invite-locked snake items (heads, trails, skins): rank n of a kind unlocks after three invites
 * counted by [InviteProgressTracker] under that kind's key.
 */
object SnakeUnlocker {

    /** True once the invites for [rank] under [key] are complete. */
    @JvmStatic
    fun isUnlocked(rank: Int, key: String): Boolean {
        // The application context; callers (the wallpaper service, skins and trails) hold none.
        val context = AppGlobals.getInitialApplication() ?: return false
        return InviteProgressTracker.isComplete(context, rank, key)
    }

    /** Shows the invite dialog for [rank] under [key]; [onUnlocked] runs after the third invite. */
    @JvmStatic
    fun showUnlockDialog(activity: Activity, rank: Int, key: String, onUnlocked: () -> Unit) {
        InviteDialog(activity, rank, key, onUnlocked).show()
    }
}
