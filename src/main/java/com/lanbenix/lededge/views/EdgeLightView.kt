package com.lanbenix.lededge.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.lanbenix.lededge.edgelight.EdgeLightDrawer
import com.lanbenix.lededge.models.ColorSet
import com.lanbenix.lededge.models.Icon
import com.lanbenix.lededge.ultis.IconUtils

/**
 * A view that shows the moving edge light of [EdgeLightDrawer] around its own bounds, redrawing
 * every frame while it is shown.
 */
class EdgeLightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val drawer = EdgeLightDrawer(context)
    private var sized = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawer.setSize(w, h)
        sized = w > 0 && h > 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!sized) return
        drawer.draw(canvas)
        if (isShown) postInvalidateOnAnimation()
    }

    /** Draws the gradient as a plain stroke. */
    fun showLineBorder() {
        drawer.setMode("line", null)
        invalidate()
    }

    /** Draws the gradient through the icon stamped along the edge; [shape] names the mode. */
    fun showIconBorder(context: Context, shape: String, icon: Icon) {
        drawer.setMode(shape, IconUtils.toBitmap(IconUtils.getIconDrawable(context, icon)))
        invalidate()
    }

    fun setColorSet(colorSet: ColorSet) {
        drawer.setColors(colorSet.toArray())
        invalidate()
    }

    fun setBorderWidth(width: Int) {
        drawer.setStrokeWidth(width)
        invalidate()
    }

    fun setSpeed(speed: Int) {
        drawer.setSpeed(speed.toFloat())
    }
}
