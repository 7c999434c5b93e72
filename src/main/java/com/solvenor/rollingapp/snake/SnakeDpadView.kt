/*
 * Turns touches into four-way direction codes and draws a skinned d-pad. onTouchEvent maps each
 * DOWN or MOVE point through directionAt and notifies only when the result differs from the held
 * direction, so sliding within one arm sends a single event. UP or CANCEL clears the direction to
 * -1 and reports a release. onDraw reads the held direction to draw that button pressed, and the
 * skin setter repaints.
 */
package com.solvenor.rollingapp.snake

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * Four-way snake d-pad. A touch reports a direction (0 up, 1 right, 2 down, 3 left, the game's
 * codes) each time it changes; lifting the finger reports a release.
 */
class SnakeDpadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun interface OnDirectionListener {
        fun onDirection(direction: Int)
    }

    fun interface OnReleaseListener {
        fun onRelease()
    }

    /**
     * Starting on the no-skin entry means onDraw has colours before any skin is set.
     */
    var skin: SnakeControllerSkin = SnakeControllerSkin.findById(SnakeControllerSkin.NO_SKIN_ID)
        set(value) {
            field = value
            invalidate()
        }

    /** False for previews, which ignore touches. */
    var interactive = true

    /** The direction held now, or -1. */
    var direction = -1
        private set

    private var directionListener: OnDirectionListener? = null
    private var releaseListener: OnReleaseListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    fun setOnDirectionListener(listener: OnDirectionListener?) {
        directionListener = listener
    }

    fun setOnReleaseListener(listener: OnReleaseListener?) {
        releaseListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false means the gesture is not consumed here.
        if (!interactive) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val d = directionAt(event.x, event.y)
                // A point in the dead centre (-1) keeps the previous direction instead of clearing
                // it, so only entering another arm changes what is held.
                if (d >= 0 && d != direction) {
                    direction = d
                    invalidate()
                    directionListener?.onDirection(d)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                direction = -1
                invalidate()
                // This runs on every UP or CANCEL, even when no direction was held.
                releaseListener?.onRelease()
            }
        }
        return true
    }

    /** The direction of the point (x, y), or -1 inside the dead centre (a fifth of the radius). */
    private fun directionAt(x: Float, y: Float): Int {
        val dx = x - width / 2f
        val dy = y - height / 2f
        // On a 200 px view the centre square within 20 px of the middle on both axes returns -1.
        val dead = min(width, height) / 10f
        if (abs(dx) < dead && abs(dy) < dead) return -1
        // Ties go to the vertical axis, and screen y grows downward, so negative dy is up. For
        // example, dx 30 and dy -50 gives 0, and dx -60 and dy 20 gives 3.
        return if (abs(dx) > abs(dy)) (if (dx > 0) 1 else 3) else (if (dy < 0) 0 else 2)
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The 0.96 factor leaves a margin wider than half the 4% stroke, so the base outline is
        // not clipped.
        val r = min(width, height) / 2f * 0.96f
        // Nothing is drawn before layout gives the view a size.
        if (r <= 0f) return
        val s = skin
        val stroke = r * 0.04f
        // Base: a disc for RING and SEGMENTS, a plus shape for CROSS and KEYS.
        paint.style = Paint.Style.FILL
        paint.shader = LinearGradient(cx, cy - r, cx, cy + r, s.baseTop, s.baseBottom, Shader.TileMode.CLAMP)
        val cross = s.dpadShape == SnakeControllerSkin.DpadShape.CROSS || s.dpadShape == SnakeControllerSkin.DpadShape.KEYS
        if (cross) {
            // Each arm of the plus is two thirds of the radius wide, with corners rounded by a
            // third of the radius.
            val w = r / 3f
            canvas.drawRoundRect(cx - w, cy - r, cx + w, cy + r, w / 2, w / 2, paint)
            canvas.drawRoundRect(cx - r, cy - w, cx + r, cy + w, w / 2, w / 2, paint)
        } else {
            canvas.drawCircle(cx, cy, r, paint)
        }
        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = s.baseStroke
        // Only the disc gets an outline; the plus shape has none.
        if (!cross) canvas.drawCircle(cx, cy, r, paint)
        // One button per direction, drawn pressed while held, each with its arrow.
        for (d in 0..3) {
            val (bx, by) = when (d) {
                // Buttons sit at 62% of the radius with a radius of 28%, so each spans from 0.34 r
                // to 0.90 r from the centre, inside the base.
                0 -> cx to cy - r * 0.62f
                1 -> cx + r * 0.62f to cy
                2 -> cx to cy + r * 0.62f
                else -> cx - r * 0.62f to cy
            }
            val br = r * 0.28f
            paint.style = Paint.Style.FILL
            paint.color = if (d == direction) s.buttonPressed else s.button
            canvas.drawCircle(bx, by, br, paint)
            // The outline reuses the base's stroke width of 4% of r.
            paint.style = Paint.Style.STROKE
            paint.color = s.buttonStroke
            canvas.drawCircle(bx, by, br, paint)
            drawArrow(canvas, d, bx, by, br * 0.5f)
        }
    }

    private fun drawArrow(canvas: Canvas, d: Int, x: Float, y: Float, size: Float) {
        path.reset()
        when (d) {
            // Each triangle puts its tip size away from the button centre toward its direction,
            // with its base 0.6 size back on the other side.
            0 -> { path.moveTo(x, y - size); path.lineTo(x + size, y + size * 0.6f); path.lineTo(x - size, y + size * 0.6f) }
            1 -> { path.moveTo(x + size, y); path.lineTo(x - size * 0.6f, y + size); path.lineTo(x - size * 0.6f, y - size) }
            2 -> { path.moveTo(x, y + size); path.lineTo(x - size, y - size * 0.6f); path.lineTo(x + size, y - size * 0.6f) }
            else -> { path.moveTo(x - size, y); path.lineTo(x + size * 0.6f, y - size); path.lineTo(x + size * 0.6f, y + size) }
        }
        path.close()
        paint.style = Paint.Style.FILL
        paint.color = skin.arrow
        canvas.drawPath(path, paint)
    }
}
