/*
 * Draws a round button whose outer ring fills clockwise from the top in proportion to a charge
 * clamped to 0..1, and turns a finger lift into a call to the fire listener. setCharge and setSkin
 * store their value and invalidate, so onDraw repaints from the stored charge, the skin (or fixed
 * fallback colours when none is set) and the pressed state that onTouchEvent keeps. One Paint,
 * RectF and Path are reused on every draw.
 */
package com.solvenor.rollingapp.shooter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.solvenor.rollingapp.snake.SnakeControllerSkin

/**
 * The round "nova" button of the shooter HUD: a ring fills with the charge (0..1), and a tap asks
 * for the special shot through the fire listener. It takes the colours of the controller skin.
 */
class ShooterSpecialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()
    private val bolt = Path()
    private var charge = 0f
    private var skin: SnakeControllerSkin? = null
    private var onFire: (() -> Unit)? = null

    fun setCharge(value: Float) {
        // Clamping keeps the arc sweep between 0 and 360 degrees: 1.5 draws a full ring and -0.2
        // draws none.
        charge = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun setOnFireListener(listener: () -> Unit) {
        onFire = listener
    }

    fun setSkin(skin: SnakeControllerSkin) {
        this.skin = skin
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> isPressed = true
            MotionEvent.ACTION_UP -> {
                isPressed = false
                // Going through performClick means accessibility clicks also reach the fire
                // listener.
                performClick()
            }
            MotionEvent.ACTION_CANCEL -> isPressed = false
        }
        // Returning true for every action keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        onFire?.invoke()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val s = skin
        val size = minOf(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        // A 100 px square gives a stroke of 8 and a radius of 42, so the centred stroke's outer
        // edge sits at 46, inside the view.
        val stroke = size * 0.08f
        val radius = size / 2f - stroke
        paint.style = Paint.Style.FILL
        paint.color = if (s == null) 0xCC1B2140.toInt() else if (isPressed) s.buttonPressed else s.button
        canvas.drawCircle(cx, cy, radius, paint)
        // The ring: the skin's stroke colour behind, the charge in the glow (or arrow) colour on top.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = s?.buttonStroke ?: 0x66FFFFFF
        canvas.drawCircle(cx, cy, radius, paint)
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        // A glow of 0 counts as unset and falls back to the arrow colour, then to a fixed colour
        // when there is no skin.
        paint.color = s?.glow?.takeIf { it != 0 } ?: s?.arrow ?: 0xFF8B6BFF.toInt()
        // Start angle -90 is twelve o'clock; a charge of 0.25 sweeps 90 degrees to three o'clock.
        canvas.drawArc(oval, -90f, 360f * charge, false, paint)
        // A lightning bolt, bright once the charge is full.
        val b = radius * 0.55f
        bolt.reset()
        bolt.moveTo(cx + b * 0.15f, cy - b)
        bolt.lineTo(cx - b * 0.45f, cy + b * 0.1f)
        bolt.lineTo(cx - b * 0.02f, cy + b * 0.1f)
        bolt.lineTo(cx - b * 0.15f, cy + b)
        bolt.lineTo(cx + b * 0.45f, cy - b * 0.1f)
        bolt.lineTo(cx + b * 0.02f, cy - b * 0.1f)
        bolt.close()
        paint.style = Paint.Style.FILL
        paint.color = s?.arrow ?: -0x1
        // Alpha is set after the colour because assigning color replaces alpha too; the bolt stays
        // at 110/255 until the charge reaches 1.
        paint.alpha = if (charge >= 1f) 255 else 110
        canvas.drawPath(bolt, paint)
        paint.alpha = 255
    }
}
