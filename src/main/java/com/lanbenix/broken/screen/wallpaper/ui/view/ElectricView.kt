/*
 * Draws lightning bolts from all four corners of the view to the finger while it is down, and
 * reports down, move and up to the actionDown, actionMove and actionUp callbacks. onTouchEvent
 * stores the touch point and the touching flag and requests a redraw. onDraw then rebuilds the
 * shared path with buildBolt and strokes it. Nothing is drawn until setColorElectric supplies a
 * paint.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.lanbenix.broken.screen.wallpaper.extension.dipToPxTyped
import kotlin.jvm.JvmOverloads
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class ElectricView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var actionUp: () -> Unit = {}
    var actionDown: () -> Unit = {}
    var actionMove: () -> Unit = {}

    /**
     * Stays null until setColorElectric is called, and onDraw draws nothing while it is null.
     */
    private var electricPaint: Paint? = null

    private var touchX = 0f
    private var touchY = 0f

    private var path = Path()
    private val random = Random(System.currentTimeMillis())
    private var touching = false

    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return sqrt((x2 - x1).pow(2) + (y2 - y1).pow(2))
    }

    private fun resetPath() {
        path.reset()
        invalidate()
    }

    // Jagged line of roughly 100px segments, each pushed sideways by a random offset.
    private fun buildBolt(startX: Float, startY: Float, endX: Float, endY: Float) {
        var x = startX
        var y = startY
        path.moveTo(x, y)

        // The segment count is the straight distance divided by 100, truncated: 350px gives 3
        // segments of about 116.7px. Under 100px it gives 0 segments, so the loop is skipped and
        // the bolt is one straight line.
        val total = hypot(endX - x, endY - y)
        val segments = (total / 100).toInt()
        val segLength = total / segments

        for (i in 0 until segments) {
            // The heading is recomputed from the current, already displaced point, so each step
            // steers sideways drift back toward the end point.
            val angle = atan2(endY - y, endX - x)
            // The offset lies in -50..50 px and is applied at right angles to the heading.
            val offSet = (random.nextFloat() - 0.5f) * 100f

            x = x + segLength * cos(angle) + offSet * sin(angle)
            y = y + segLength * sin(angle) - offSet * cos(angle)
            path.lineTo(x, y)
        }

        path.lineTo(endX, endY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (touching) {
            // Two separate random sets of four bolts are stroked on top of each other. The path is
            // reset before each set, so the sets do not add up.
            repeat(2) {
                path.reset()
                buildBolt(0f, 0f, touchX, touchY)
                buildBolt(width.toFloat(), 0f, touchX, touchY)
                buildBolt(0f, height.toFloat(), touchX, touchY)
                buildBolt(width.toFloat(), height.toFloat(), touchX, touchY)
                electricPaint?.let { canvas.drawPath(path, it) }

            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return true
        // This compares the raw action, so secondary-pointer actions, which carry a pointer index,
        // match no branch and are ignored.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touching = true
                touchX = event.x
                touchY = event.y
                invalidate()
                actionDown.invoke()
            }

            MotionEvent.ACTION_MOVE -> {
                touchX = event.x
                touchY = event.y
                invalidate()
                actionMove.invoke()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // resetPath only schedules a redraw, and touching is cleared before that draw
                // runs, so the next frame shows no bolt.
                resetPath()
                touching = false
                actionUp.invoke()
            }
        }
        return true
    }

    fun setColorElectric(colorHex: Int) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorHex
            strokeWidth = dipToPxTyped(3, context).toFloat()
            style = Paint.Style.STROKE
            // Adds an 8dp glow in the same color with no offset. The new paint takes effect at the
            // next draw, since no redraw is requested here.
            setShadowLayer(dipToPxTyped(8, context).toFloat(), 0f, 0f, colorHex)
        }
        electricPaint = paint
    }
}
