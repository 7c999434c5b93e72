package com.lanbenix.lededge.ultis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.PathParser
import com.lanbenix.lededge.models.Paths

/**
 * Builds a drawable from the vector path data of an icon in assets/icon_data.json.
 */
object VectorDrawableFactory {
    /**
     * Draws [paths] (given in a viewport of viewportWidth × viewportHeight) into a width × height
     * bitmap; a path without a fill color is drawn white.
     */
    fun getVectorDrawable(
        context: Context,
        width: Int,
        height: Int,
        viewportWidth: Int,
        viewportHeight: Int,
        paths: List<Paths>
    ): Drawable {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(width / viewportWidth.coerceAtLeast(1).toFloat(), height / viewportHeight.coerceAtLeast(1).toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        for (p in paths) {
            val data = p.pathData ?: continue
            paint.color = p.fillColor?.let { Color.parseColor(it) } ?: Color.WHITE
            canvas.drawPath(PathParser.createPathFromPathData(data), paint)
        }
        return BitmapDrawable(context.resources, bitmap)
    }
}
