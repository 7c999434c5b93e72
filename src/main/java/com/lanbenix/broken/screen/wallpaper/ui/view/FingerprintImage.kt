/*
 * Runs a timed hold sequence. A press held for 4 s fires firstDetectComplete and marks the hold
 * active, and 2.5 s later detectCompleted fires and the hold is cleared. Both steps are posted on
 * one main-thread handler. Its queue is emptied on release, unless the hold is active, and on
 * detach.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads

class FingerprintImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var actionUp: () -> Unit = {}
    var actionDown: () -> Unit = {}
    var firstDetectComplete: () -> Unit = {}
    var detectCompleted: () -> Unit = {}

    private val handler = Handler(Looper.getMainLooper())
    private var holdActive = false
    private val holdDelay = 4000L
    private val detectDelay = 2500L

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // This is requested on every event, so a parent cannot take over the gesture while the
        // finger is held.
        parent.requestDisallowInterceptTouchEvent(true)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // While a detection is running, new presses are ignored entirely.
                if (!holdActive) {
                    actionDown()
                    handler.postDelayed({
                        startDetect(this, handler)
                    }, holdDelay)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                actionUp()
                // Releasing before the 4 s mark cancels the pending start. Once the hold is
                // active, release no longer stops the detection, though actionUp still fires.
                if (!holdActive) handler.removeCallbacksAndMessages(null)
            }
        }
        return true
    }

    private fun startDetect(img: FingerprintImage, h: Handler) {
        img.firstDetectComplete()
        img.holdActive = true
        h.postDelayed({
            endDetect(img)
        }, img.detectDelay)
    }

    private fun endDetect(img: FingerprintImage) {
        img.detectCompleted()
        img.holdActive = false
    }
}
