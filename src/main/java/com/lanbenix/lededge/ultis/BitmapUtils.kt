/*
 * Standalone bitmap helpers that load an asset into a Bitmap, render a View into a new ARGB_8888
 * bitmap, and scale a bitmap to cover a target size with its center kept.
 */
package com.lanbenix.lededge.ultis

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.Log
import android.view.View
import java.io.IOException
import java.io.InputStream
import kotlin.math.max

object BitmapUtils {
    /**
     * Returns null if the asset cannot be opened or BitmapFactory cannot decode it. An IOException
     * is printed rather than thrown, and the stream is closed in every case.
     */
    fun loadBitmap(am: AssetManager, fileName: String): Bitmap? {
        var bitmap: Bitmap? = null
        var `is`: InputStream? = null
        try {
            `is` = am.open(fileName)
            bitmap = BitmapFactory.decodeStream(`is`)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                `is`?.close()
            } catch (e: IOException) {
                Log.e("fileManager", "loadBitmap: error closing input stream")
                e.printStackTrace()
            }
        }
        return bitmap
    }

    fun captureView(v: View): Bitmap? {
        // Bitmap.createBitmap throws if the view's width or height is 0, so the view must already
        // be measured and laid out.
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(c)
        return b
    }

    fun scaleToFit(source: Bitmap, width: Int, height: Int): Bitmap? {
        var width = width
        var height = height
        val srcWidth = source.width
        val srcHeight = source.height
        // Sources of 64×64 or smaller, and a zero target size, return the original bitmap
        // unscaled.
        if (srcWidth <= 64 && srcHeight <= 64) {
            return source
        }
        if (width == 0 || height == 0) {
            return source
        }
        val wf = width.toFloat()
        val hf = height.toFloat()
        val wsf = srcWidth.toFloat()
        val hsf = srcHeight.toFloat()
        // Taking the larger ratio makes the image cover the target, with the overflow cropped
        // evenly. For example, a 200×100 source into 100×100 gives scale 1, dx -50 and dy 0, so 50
        // px is cut from each side.
        val scale = max(wf / wsf, hf / hsf)
        val scaledW = wsf * scale
        val scaledH = hsf * scale
        val dx = (wf - scaledW) / 2
        val dy = (hf - scaledH) / 2
        val dstF = RectF(dx, dy, dx + scaledW, dy + scaledH)
        val dst: Bitmap?
        val config = source.config // will set this to src config
        // Returns null instead of a bitmap when the source reports no config.
        if (config != null) {
            dst = Bitmap.createBitmap(width, height, config)
        } else {
            return null
        }
        val canvas = Canvas(dst)
        canvas.drawBitmap(source, null, dstF, null)
        return dst
    }
}
