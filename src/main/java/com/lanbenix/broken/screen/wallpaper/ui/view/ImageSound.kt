/*
 * Image view that forces itself to a square one fifth of screenWidth on each side, whatever the
 * parent asks, and rounds its corners by half that side so it draws as a circle.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.lanbenix.broken.screen.wallpaper.extension.view.screenWidth
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

class ImageSound @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    private val screenWidth = context.resources.screenWidth

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is screenWidth / 10, half the side set in onMeasure. With a screenWidth of
        // 1080, the view is 216 by 216 and the radius is 108.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, (screenWidth / 10).toFloat()).build()
        this.shapeAppearanceModel = shapeAppearanceModel
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(screenWidth / 5, screenWidth / 5)
    }
}
