package com.lanbenix.languagepicker.extensions

import android.os.SystemClock
import android.view.View

/**
 * The default click interval in milliseconds.  [setSingleClick].
 */
const val DEFAULT_CLICK_INTERVAL: Long = 500

/**
 * Sets a click listener for the view.  A [android.view.View.OnClickListener]

 */
inline fun View.setOnClick(block: View.OnClickListener) {
    setOnClickListener(block)
}

/**
 * Sets a long click listener for the view.  A [android.view.View.OnLongClickListener]
 * @param consume Whether to consume the event.  If true, the long click event is consumed and subsequent
 * events are not dispatched. If false, the event is dispatched to other listeners.  Defaults to true.
 */
inline fun View.setOnLongClick(
    consume: Boolean = true,
    crossinline block: () -> Unit,
) {
    setOnLongClickListener {
        block()
        consume
    }
}

/**
 * Sets a click listener for the view that throttles click events.
 * This prevents rapid multiple clicks from triggering the listener multiple times within a
 * short period. A [android.view.View.OnClickListener]
 * @param clickIntervalMs The minimum time interval in milliseconds between successive clicks.
 * Defaults to [com.lanbenix.languagepicker.extensions.DEFAULT_CLICK_INTERVAL] (500ms).
 * @param block The block to be invoked when the view is clicked and the click is not throttled.
 */
inline fun View.setSingleClick(
    clickIntervalMs: Long = DEFAULT_CLICK_INTERVAL,
    crossinline block: (View) -> Unit,
) {
    // The timestamp belongs to this one listener, so each view is throttled on its own.
    var lastClickTime: Long = 0
    setOnClickListener {
        // elapsedRealtime does not change when the wall clock is set, so the interval stays
        // correct.
        val currentClickTime = SystemClock.elapsedRealtime()
        // The check is strict, so a second click exactly clickIntervalMs later is still dropped.
        if (currentClickTime - lastClickTime > clickIntervalMs) {
            lastClickTime = currentClickTime
            block(it)
        }
    }
}
