/*
 * Image view that shrinks to 70% scale over 200 ms when pressed and calls startPlay at that
 * moment, then scales back when the finger lifts or the gesture is cancelled.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class ImagePreviewSound @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Does nothing until a caller assigns a lambda, and it runs on every ACTION_DOWN.
     */
    var startPlay: () -> Unit = {}
    private fun animatePressUp() {
        animate().scaleX(1.0f).duration = 200
        animate().scaleY(1.0f).duration = 200
    }

    private fun animatePressDown() {
        animate().scaleX(0.7f).duration = 200
        animate().scaleY(0.7f).duration = 200
        startPlay()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Keeps the parent from taking over the gesture, so the release animation still runs.
        // Returning true keeps the rest of the gesture's events coming here.
        parent.requestDisallowInterceptTouchEvent(true)
        when (event?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animatePressUp()
            }

            MotionEvent.ACTION_DOWN -> {
                animatePressDown()
            }
        }
        return true
    }
}
