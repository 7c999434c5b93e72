/*
 * Turns a drag into knob movement and up to three reports per event, and draws a skinned base with
 * the knob. onTouchEvent measures the touch from the view centre, caps it at 60% of the base
 * radius, and stores it as the knob offset that onDraw uses. It then sends the drag delta (MOVE
 * only), the normalised vector and the angle. UP or CANCEL recentres the knob and reports a
 * release. lastX and lastY carry the previous touch from one event to the next for the delta.
 */
package com.solvenor.rollingapp.snake

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * Snake joystick: the knob follows the finger inside the base. While held it reports the heading
 * (radians, 0 right, world y up as the game steers), the knob vector (-1..1 each way, screen y
 * down) and the finger's movement in pixels since the last event; lifting reports a release.
 */
class SnakeJoystickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun interface OnAngleListener {
        fun onAngle(angle: Float)
    }

    fun interface OnReleaseListener {
        fun onRelease()
    }

    var skin: SnakeControllerSkin = SnakeControllerSkin.findById(SnakeControllerSkin.NO_SKIN_ID)
        set(value) {
            field = value
            invalidate()
        }

    /** False for previews, which ignore touches. */
    var interactive = true

    private var angleListener: OnAngleListener? = null
    private var vectorListener: ((Float, Float) -> Unit)? = null
    private var dragListener: ((Float, Float) -> Unit)? = null
    private var releaseListener: OnReleaseListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var knobX = 0f
    private var knobY = 0f
    private var lastX = 0f
    private var lastY = 0f

    fun setOnAngleListener(listener: OnAngleListener?) {
        angleListener = listener
    }

    fun setOnVectorListener(listener: ((Float, Float) -> Unit)?) {
        vectorListener = listener
    }

    fun setOnDragListener(listener: ((Float, Float) -> Unit)?) {
        dragListener = listener
    }

    fun setOnReleaseListener(listener: OnReleaseListener?) {
        releaseListener = listener
    }

    /**
     * Touch handling and drawing both read this, so the knob's reach follows the view's current
     * size.
     */
    private val baseRadius get() = min(width, height) / 2f * 0.96f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!interactive) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                    // DOWN only records the start point, so the first delta is measured from where
                    // the finger landed.
                    dragListener?.invoke(event.x - lastX, event.y - lastY)
                }
                lastX = event.x
                lastY = event.y
                // A 200 px view gives a base radius of 96 and a reach of 57.6; a touch 115.2 px
                // right of centre is cut to 57.6 and reports the vector (1, 0).
                val reach = baseRadius * 0.6f
                var dx = event.x - width / 2f
                var dy = event.y - height / 2f
                val length = hypot(dx, dy)
                // The knob stays inside the base: longer pulls are cut to its reach.
                if (length > reach && length > 0f) {
                    // Scaling both axes by reach/length keeps the direction and puts the knob on
                    // the reach circle.
                    dx = dx * reach / length
                    dy = dy * reach / length
                }
                knobX = dx
                knobY = dy
                invalidate()
                // Both components stay within -1..1 because dx and dy are capped at the reach;
                // nothing is sent while the view has no size.
                if (reach > 0f) vectorListener?.invoke(dx / reach, dy / reach)
                // Negating dy turns screen y into world y, so a touch straight above the centre
                // gives pi/2. A touch exactly at the centre reports no angle.
                if (length > 0f) angleListener?.onAngle(atan2(-dy, dx))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The knob returns to the centre, but lastX and lastY keep the final point until
                // the next DOWN overwrites them.
                knobX = 0f
                knobY = 0f
                invalidate()
                releaseListener?.onRelease()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val r = baseRadius
        if (r <= 0f) return
        val s = skin
        paint.style = Paint.Style.FILL
        paint.shader = LinearGradient(cx, cy - r, cx, cy + r, s.baseTop, s.baseBottom, Shader.TileMode.CLAMP)
        canvas.drawCircle(cx, cy, r, paint)
        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = r * 0.04f
        paint.color = s.baseStroke
        canvas.drawCircle(cx, cy, r, paint)
        // The knob: an orb for ORB and GEM, a ring for RING, an orb with a pupil for EYE.
        val kx = cx + knobX
        val ky = cy + knobY
        // With the knob radius at 0.4 r and the reach at 0.6 r, the knob's edge can just touch the
        // base's edge.
        val kr = r * 0.4f
        paint.style = Paint.Style.FILL
        paint.shader = LinearGradient(kx, ky - kr, kx, ky + kr, s.knobTop, s.knobBottom, Shader.TileMode.CLAMP)
        // For RING the same gradient paints a thick stroke instead of a filled disc.
        if (s.knobShape == SnakeControllerSkin.KnobShape.RING) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = kr * 0.35f
        }
        canvas.drawCircle(kx, ky, kr, paint)
        paint.shader = null
        paint.style = Paint.Style.STROKE
        // The outline uses the base's stroke width, not the ring's wider one.
        paint.strokeWidth = r * 0.04f
        paint.color = s.knobStroke
        canvas.drawCircle(kx, ky, kr, paint)
        if (s.knobShape == SnakeControllerSkin.KnobShape.EYE) {
            paint.style = Paint.Style.FILL
            // The pupil uses the arrow colour at 30% of the knob radius.
            paint.color = s.arrow
            canvas.drawCircle(kx, ky, kr * 0.3f, paint)
        }
    }
}
