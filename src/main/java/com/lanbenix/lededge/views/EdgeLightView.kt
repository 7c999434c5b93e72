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
    private var lockPortrait = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Locked to portrait, the edge is laid out for the upright screen whatever the rotation.
        if (lockPortrait) drawer.setSize(minOf(w, h), maxOf(w, h)) else drawer.setSize(w, h)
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

    fun setLockPortrait(lock: Boolean) {
        lockPortrait = lock
    }

    /** 0/1 plain (without/with the border), 2-9 the gradient styles. */
    fun setBorderMode(mode: Int) {
        drawer.setAnimMode(mode)
        invalidate()
    }

    fun setBorderCorners(top: Int, bottom: Int) {
        drawer.setEdgeInsets(top, bottom)
        invalidate()
    }

    fun setColors(context: Context, colors: IntArray) {
        drawer.setColors(colors)
        invalidate()
    }

    fun setNotchShape(show: Boolean, top: Int, bottom: Int, height: Int, radiusTop: Int, radiusBottom: Int) {
        drawer.setInfinityParams(show, top, bottom, height, radiusTop, radiusBottom)
        invalidate()
    }

    fun setHoleShape(shape: String?, x: Int, y: Int, radiusX: Int, radiusY: Int, corner: Int) {
        drawer.setHoleShape(shape, x, y, radiusX, radiusY, corner)
        invalidate()
    }

    fun setInfinityShape(shape: String?, width: Int, height: Int, radiusTop: Int, radiusBottom: Int) {
        drawer.setInfinityShape(shape, width, height, radiusTop, radiusBottom)
        invalidate()
    }

    /** Draws the gradient through [text] rendered with the font [fontId], stamped along the edge. */
    fun setTextShape(context: Context, text: String, fontId: Int) {
        drawer.setMode(text, IconUtils.createTextBitmap(context, text, fontId))
        invalidate()
    }
}
