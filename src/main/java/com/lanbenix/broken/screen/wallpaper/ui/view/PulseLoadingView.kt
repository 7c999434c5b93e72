/*
 * Draws a heartbeat-style line across the middle of the view and slides a highlighted stretch of
 * it from left to right in a loop. The path is built once, on the first onSizeChanged, and its
 * measured length sets the animator's range. For that reason startAnimation must run after layout:
 * before that, pathLength is 0 and the highlight never moves.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.lanbenix.broken.screen.wallpaper.extension.dipToPxTyped
import res.R

class PulseLoadingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var path: Path = Path()
    private var pathMeasure: PathMeasure? = null
    private var pathLength: Float = 0f
    private var animatedDistance: Float = 0f
    private var segmentLength: Float = 0f
    private var animator: ValueAnimator? = null
    private val segmentPath = Path()
    /**
     * Set once the first size change has built the path, and later size changes keep that first
     * path.
     */
    private var pathBuilt: Boolean = false

    init {
        strokePaint.apply {
            color = ContextCompat.getColor(context, R.color.pulse_line)
            strokeWidth = dipToPxTyped(2, context).toFloat()
            style = Paint.Style.STROKE
        }

        highlightPaint.apply {
            color = ContextCompat.getColor(context, R.color.pulse_highlight)
            strokeWidth = dipToPxTyped(2, context).toFloat()
            style = Paint.Style.STROKE
        }
    }

    private fun buildPath() {
        // Builds four equal cycles across the width. Each cycle is flat for a fifth, has a small
        // dip, runs flat to two fifths, then spikes up, down and up before returning flat. With a
        // width of 400, each cycle is 100 px, the dip is 20 px and the big spikes reach 40 px
        // either side of midY.
        val midY = height / 2f

        // Độ dài mỗi chu kỳ gợn sóng
        segmentLength = width / 4f
        path.reset()

        for (i in 0..3) {
            val startX = i * segmentLength
            // Only the first cycle uses moveTo, and later cycles start where the previous one
            // ended, so PathMeasure sees one continuous line.
            if (i == 0) path.moveTo(startX, midY) else path.lineTo(startX, midY)

            path.apply {
                lineTo(startX + segmentLength / 5, midY)
                lineTo(
                    startX + segmentLength / 5 + dipToPxTyped(2, context),
                    midY + segmentLength / 5
                )
                lineTo(startX + segmentLength / 5 + dipToPxTyped(4, context), midY)
                lineTo(startX + segmentLength * 2 / 5 + dipToPxTyped(4, context), midY)
                lineTo(
                    startX + segmentLength * 2 / 5 + dipToPxTyped(6, context),
                    midY - segmentLength / 5
                )
                lineTo(
                    startX + segmentLength * 2 / 5 + dipToPxTyped(12, context),
                    midY + segmentLength * 2 / 5
                )
                lineTo(
                    startX + segmentLength * 2 / 5 + dipToPxTyped(20, context),
                    midY - segmentLength * 2 / 5
                )
                lineTo(startX + segmentLength * 2 / 5 + dipToPxTyped(24, context), midY)
                lineTo(startX + segmentLength, midY)
            }
        }

        // Tạo đối tượng đo lường đường dẫn
        pathMeasure = PathMeasure(path, false)
        // Because the path is measured as open, this length is at least the view width.
        pathLength = pathMeasure!!.length
    }

    private fun updateAnimatedDistance(animation: ValueAnimator) {
        animatedDistance = (animation.animatedValue as Float)
        invalidate()
    }

    fun startAnimation() {
        // Runs linearly from 0 to pathLength every 2500 ms, restarting at 0 each pass until
        // cancelled.
        animator = ValueAnimator.ofFloat(0f, pathLength).apply {
            duration = 2500L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { updateAnimatedDistance(it) }
        }
        animator?.start()
    }

    fun stopAnimation() {
        animator?.cancel()
    }

    /**
     * The highlight is the piece of the path that is width long and ends at animatedDistance.
     * PathMeasure clamps the negative start to 0, so at distance 100 on a 400-wide view the piece
     * runs from 0 to 100 and grows in from the left.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Vẽ đường cố định khi xây dựng hoàn tất
        if (pathBuilt) canvas.drawPath(path, strokePaint)

        // Đặt lại segmentPath
        segmentPath.reset()

        // tại từng khoảng animatedDistance
        pathMeasure?.getSegment(
            animatedDistance - width, animatedDistance, segmentPath, true
        )

        //Vẽ một đoạn gợn sóng màu nổi bật
        canvas.drawPath(segmentPath, highlightPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (!pathBuilt) {
            buildPath()
            pathBuilt = true
        }
    }


}
