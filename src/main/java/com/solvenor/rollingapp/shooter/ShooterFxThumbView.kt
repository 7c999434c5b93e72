package com.solvenor.rollingapp.shooter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/**
 * Animated thumbnail of one option in the shooter lists: a bullet flying up (category 0), an
 * engine flame (category 1) or a kill effect playing over and over (category 2), drawn with the
 * game's own renderers through [ShooterIconFactory].
 */
class ShooterFxThumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val fx = ShooterIconFactory.AdditiveFxCanvas()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val startTime = SystemClock.uptimeMillis()
    private var category = -1
    private var kind = 0

    fun setEffect(category: Int, kind: Int) {
        this.category = category
        this.kind = kind
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (category < 0) return
        val time = (SystemClock.uptimeMillis() - startTime) / 1000f
        val size = minOf(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        fx.canvas = canvas
        when (category) {
            // A shot crosses the thumbnail from bottom to top in 1.25 s.
            0 -> ShooterIconFactory.drawBullet(fx, kind, cx, height * (1.2f - 1.4f * (time * 0.8f % 1f)),
                0f, -1f, size * 0.9f, 0.3f)
            // The flame trails down from the top third, flickering with time.
            1 -> ParticleRenderer.renderEffect(kind, fx, cx, size * 0.3f, 0f, 1f, size * 0.085f * 1.6f, time,
                1f, 0, 1f)
            // The effect plays over 1.2 s and starts again.
            else -> ShooterIconFactory.drawEffect(canvas, paint, kind, cx, cy, size * 0.42f, time / 1.2f % 1f,
                ShooterIconFactory.DEFAULT_COLOR, 7)
        }
        fx.canvas = null
        if (isShown) postInvalidateOnAnimation()
    }
}
