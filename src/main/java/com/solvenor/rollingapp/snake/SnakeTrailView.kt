/*
 * Draws a small looping preview of one trail effect. A kind-0 trail gets a static ring with a
 * diagonal line drawn by this view. Any other kind is drawn by a [SnakeTrailRenderer] along a wavy
 * line from left to right. Each animated frame asks for the next one, so the animation runs as
 * long as the view keeps drawing. Every instance takes its time from one shared start value, so
 * all previews stay in step.
 */
package com.solvenor.rollingapp.snake

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.solvenor.rollingapp.model.SnakeTrailFx
import kotlin.math.min
import kotlin.math.sin

/**
 * Tiny live preview of a [SnakeTrailFx], drawn by a [SnakeTrailRenderer] on a
 * clock shared by all previews.
 */
class SnakeTrailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val renderer = SnakeTrailRenderer()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = -0x4f4f46
    }

    var trail: SnakeTrailFx = SnakeTrailFx.ALL[0]
        set(value) {
            // The identity check skips a redraw when a rebind passes the same effect object.
            if (field === value) return
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        if (trail.kind == 0) {
            drawStatic(canvas)
            return
        }
        // The time is counted in seconds from the shared [start], not from when this view first
        // drew.
        val time = (SystemClock.uptimeMillis() - start) / 1000f
        drawAnimated(canvas, time)
        postInvalidateOnAnimation()
    }

    /** Kind 0: a static ring with a diagonal line instead of the animated trail. */
    private fun drawStatic(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // For a 100×80 view: r = 80 × 0.32 = 25.6 and the stroke is about 4.35.
        val r = min(width, height) * 0.32f
        paint.strokeWidth = r * 0.17f
        canvas.drawCircle(cx, cy, r, paint)
        // Diagonal line through the ring.
        val k = r * 0.7071f
        canvas.drawLine(cx - k, cy - k, cx + k, cy + k, paint)
    }

    private fun drawAnimated(canvas: Canvas, time: Float) {
        val stroke = height * 0.17f
        val margin = stroke * 2.4f
        val x0 = margin
        val x1 = width - stroke * 1.2f
        val cy = height / 2f
        val amp = height * 0.1f
        // For each t the renderer asks for, x moves linearly from x0 (t = 0) to x1 (t = 1). The
        // phase time·4 − t·6 makes the sine wave travel along the line. For a height of 40: stroke
        // = 6.8, x0 ≈ 16.3 and amp = 4.
        renderer.drawTrail(canvas, trail, time, stroke) { t, out ->
            out.set(
                x0 + (x1 - x0) * t,
                cy + amp * sin((time * 4f - t * 6f)).toFloat(),
            )
        }
    }

    private companion object {
        /** Common start time of all preview animations. */
        val start: Long = SystemClock.uptimeMillis()
    }
}
