/*
 * Draws four horizontally centred dots and, while running, lights one of them in the active color.
 * The lit dot steps along every quarter of a one-second infinite loop. The animator is built in
 * init but only runs after start(). Each tick picks a color mask and redraws, and stop() or detach
 * cancels it and returns every dot to the inactive color.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import app.core.AppResources
import com.lanbenix.broken.screen.wallpaper.extension.dipToPxTyped
import kotlin.jvm.JvmOverloads

class FourDotsLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private var animator: ValueAnimator? = null
    private var dotRadius = dipToPxTyped(7, context)
    private var dotSpacing = dipToPxTyped(20, context)
    /**
     * Holds color resource IDs, which onDraw resolves to colors.
     */
    private var dotColors = IntArray(4) { AppResources.Color2.dotInactive }

    init {
        setupAnimator()
    }

    private fun resetColors() {
        dotColors = IntArray(4) { AppResources.Color2.dotInactive }
        invalidate()
    }

    private fun setupAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { updateFrame(it) }
        }
    }

    private fun updateFrame(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        pickColorSet(progress)
        invalidate()
    }

    private fun pickColorSet(progress: Float) {
        val yellow = AppResources.Color2.dotInactive
        val green = AppResources.Color2.dotActive

        val maskList = listOf(
            intArrayOf(yellow, green, yellow, yellow),
            intArrayOf(yellow, yellow, green, yellow),
            intArrayOf(yellow, yellow, yellow, green),
            intArrayOf(green, yellow, yellow, yellow)
        )

        // Maps progress to a quarter. For example, 0.3 gives 1.2, truncated to 1, so the third dot
        // is lit. The modulo folds a progress of exactly 1 back to the first mask.
        val index = (progress * maskList.size).toInt() % maskList.size
        dotColors = maskList[index]
    }

    fun start() {
        animator?.start()
    }

    fun stop() {
        animator?.cancel()
        resetColors()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        // The row width is 8 radii plus 3 gaps. With 7dp and 20dp that is 116dp, so the first
        // centre sits 51dp left of the view centre and each next one is 34dp further right.
        var startX =
            width / 2f - (dotRadius * 8 + dotSpacing * 3) / 2 + dotRadius

        for (i in 0..3) {
            paint.color = ContextCompat.getColor(context, dotColors[i])
            canvas.drawCircle(startX, centerY, dotRadius.toFloat(), paint)
            startX += dotRadius * 2 + dotSpacing
        }
    }
}
