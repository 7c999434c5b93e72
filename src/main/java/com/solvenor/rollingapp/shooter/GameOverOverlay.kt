/*
 * Builds the game-over card and hosts it in a full-screen overlay window, optionally with a
 * secondary action that also fires by itself after a timeout. The companion inflates and binds the
 * card: a reason code picks the message, the primary button runs its action, and the secondary
 * button and background tap run the secondary action when one is given. show wraps both actions so
 * the overlay is removed before they run, adds the window, then posts the wrapped secondary action
 * on the main looper. dismiss cancels that pending post and removes the window, so every way out
 * clears both pieces of state.
 */
package com.solvenor.rollingapp.shooter

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.snake.OverlayPermissionChecker

/**
 * Shows the "game over" card (shot a bomb / hit an icon / hit a meteor) the
 * same way [VictoryOverlay] shows the chest card — an overlay window above
 * the game. When a secondary action is given, the card is dismissed and that
 * action runs automatically if the player doesn't tap in time.
 */
class GameOverOverlay(context: Context) {

    private val appContext = context
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * The handler is bound to the main looper, so the timeout runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var overlayView: View? = null
    /**
     * Holds the exact Runnable that was posted so dismiss can cancel it; it is null whenever no
     * timeout is pending.
     */
    private var pendingAutoDismiss: Runnable? = null

    val isShowing: Boolean get() = overlayView != null

    companion object {
        /** Delay before the secondary action fires on its own. */
        private const val AUTO_DISMISS_MS = 10000L

        /** Inflate the modal and bind the resource-derived content. Always resolves a
         *  reason string, a primary label, and eats background/inner taps. The
         *  secondary button defaults to GONE (only the primary one); pass a
         *  [secondaryLabel] + [onSecondary] to show it, and
         *  [dismissOnBgTap] to run [onSecondary] on a tap outside the card. */
        @JvmStatic
        @JvmOverloads
        fun inflateGameOver(
            context: Context, reasonRes: Int, labelRes: Int, onPrimary: Runnable,
            secondaryLabel: Int = 0, onSecondary: Runnable? = null, dismissOnBgTap: Boolean = false
        ): View {
            val inflater = LayoutInflater.from(context)
            val root = inflater.inflate(R.layout.view_shooter_game_over, null)

            val tvReason = root.findViewById<TextView>(R.id.tvShooterGameOverReason)
            // reasonRes is a reason code, not a string id; reasonTextRes turns it into one.
            tvReason.setText(reasonTextRes(reasonRes))

            // A tap behind the card fires onSecondary if allowed; taps on the card are eaten.
            root.setOnClickListener { onBackgroundClick(dismissOnBgTap, onSecondary) }
            // An empty listener on the card stops taps there, so only taps on the backdrop reach
            // onBackgroundClick.
            root.findViewById<View>(R.id.cardShooterGameOver).setOnClickListener { }

            val btnPrimary = root.findViewById<TextView>(R.id.btnShooterPrimary)
            btnPrimary.setText(labelRes)
            btnPrimary.setOnClickListener { onPrimaryClick(onPrimary) }

            val btnSecondary = root.findViewById<TextView>(R.id.btnShooterSecondary)
            // The button needs both a non-zero label and an action; a label without an action, or
            // an action with label 0, keeps it hidden.
            btnSecondary.visibility =
                if (secondaryLabel != 0 && onSecondary != null) View.VISIBLE else View.GONE
            if (btnSecondary.visibility == View.VISIBLE) {
                btnSecondary.setText(secondaryLabel)
                btnSecondary.setOnClickListener { onSecondaryClick(onSecondary) }
            }

            return root
        }

        // ── The triggers ──────────────────────────────────────────────────

        private fun onBackgroundClick(dismissOnBgTap: Boolean, onSecondary: Runnable?) {
            // A background tap does nothing unless both the flag and an action are present. show
            // always passes true, so the backdrop acts as Later only when a secondary action
            // exists.
            if (dismissOnBgTap && onSecondary != null) {
                onSecondary.run()
            }
        }
        private fun onPrimaryClick(onPrimary: Runnable) = onPrimary.run()
        private fun onSecondaryClick(onSecondary: Runnable?) {
            onSecondary?.run()
        }

        /**
         * Codes 1 to 4 map to their own messages, and any other value, including 0, falls back to
         * the icon-escaped message.
         */
        private fun reasonTextRes(reasonRes: Int) = when (reasonRes) {
            1 -> R.string.shooter_lose_shot_bomb
            2 -> R.string.shooter_lose_hit_bomb
            3 -> R.string.shooter_lose_hit_icon
            4 -> R.string.shooter_lose_hit_meteor
            else -> R.string.shooter_lose_icon_escaped
        }
    }

    /** Overlay: primary button, plus an optional "later" button that also fires on its own after [AUTO_DISMISS_MS]. */
    @JvmOverloads
    fun show(reasonRes: Int, primaryLabel: Int, onPrimary: Runnable, onSecondary: Runnable? = null) {
        // Ignored while a card is attached, and the new callbacks are never run.
        if (isShowing) return
        if (!OverlayPermissionChecker.canDrawOverlays(appContext)) return

        // The action is wrapped once and reused for the button, the background tap and the timer,
        // so all three paths dismiss before running it.
        val secondary: Runnable? = onSecondary?.let { action -> Runnable { dismissAndRun(action) } }

        // Without a secondary action the label passed is 0, which keeps the secondary button
        // hidden.
        val root = inflateGameOver(
            appContext, reasonRes, primaryLabel,
            Runnable { dismissAndRunPrimary(onPrimary) },
            if (secondary != null) R.string.shooter_trial_later else 0,
            secondary,
            true // tapping outside the card = "later"
        )

        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE

        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            type,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.CENTER }

        // If addView throws, overlayView stays null and the timer is never posted.
        try {
            windowManager.addView(root, params)
            overlayView = root

            // No tap → dismiss AND fire the secondary action as a fallback.
            secondary?.let {
                pendingAutoDismiss = it
                // After 10000 ms with no tap this runs dismissAndRun, which clears the timer and
                // removes the window before running the action.
                mainHandler.postDelayed(it, AUTO_DISMISS_MS)
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    fun dismiss() {
        // The timer is cancelled before the window goes, so a tap that dismisses cannot be
        // followed by the timeout firing the secondary action again.
        pendingAutoDismiss?.let { mainHandler.removeCallbacks(it) }
        pendingAutoDismiss = null
        overlayView?.let {
            // Cleared before removeView, so a re-entrant dismiss finds nothing to remove.
            overlayView = null
            try {
                windowManager.removeView(it)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    private fun dismissAndRun(onDone: Runnable) {
        // The action runs only after the window is gone and the timer is cleared.
        dismiss()
        onDone.run()
    }

    /** Primary tap: dismiss first (which also clears the auto timer) so it can't double-fire. */
    private fun dismissAndRunPrimary(onPrimary: Runnable) {
        dismiss()
        onPrimary.run()
    }
}
