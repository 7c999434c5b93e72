/*
 * Icon support code for the app: it loads icon categories from a bundled JSON asset with Gson,
 * builds drawables from an icon's size and path data, and turns drawables or a type's name into
 * bitmaps. getIconCategories calls loadIconCategories and then inserts an empty "all icons"
 * category through insertClamped. Type strings are "-"-separated, and splitTypeParts and
 * getTypeName read them. createTextBitmap draws the name part that getTypeName returns.
 */
package com.lanbenix.lededge.ultis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lanbenix.lededge.models.Icon
import com.lanbenix.lededge.models.IconCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import res.AppResources

object IconUtils {
    const val textType = "text"
    private const val iconDataFile: String = "icon_data.json"

    /**
     * The one icon.size value fills all four numeric arguments of the factory call, along with the
     * icon's path data.
     */
    fun getIconDrawable(context: Context, icon: Icon): Drawable {
        return VectorDrawableFactory.getVectorDrawable(
            context,
            icon.size,
            icon.size,
            icon.size,
            icon.size,
            icon.paths
        )
    }

    fun getIconCategories(context: Context): List<IconCategory> {
        // A mutable copy is taken so the insert works whatever list the loader returns.
        return loadIconCategories(context).toMutableList().apply {
            // Extra category placed after the first loaded one, or appended if the list is shorter
            insertClamped(
                index = 1,
                element = IconCategory(
                    context.getString(AppResources.Strings.allIcons),
                    arrayListOf()
                )
            )
        }
    }

    /**
     * Only the exact string "line" is special-cased. Other strings split on every "-": "Bold-star"
     * gives ["Bold", "star"], and a string with no dash gives a one-element array.
     */
    fun splitTypeParts(type: String): Array<String> {
        return if (type == "line") arrayOf("Default", "line")
        else type.split("-").toTypedArray()
    }

    /**
     * The second part is returned only for exactly two parts: "Bold-star" gives "star", while
     * "line" and "a-b-c" give "name". Unlike splitTypeParts, "line" is not special-cased here.
     */
    fun getTypeName(type: String): String {
        return type.split("-").toTypedArray().let {
            if (it.size == 2) it[1] else "name"
        }
    }

    /**
     * The whole asset is read into memory. A missing file, bad JSON and an out-of-memory error all
     * give the same empty list.
     */
    fun loadIconCategories(context: Context): List<IconCategory> {
        return try {
            val assetManager = context.assets
            val jsonData = assetManager.open(iconDataFile).bufferedReader().use { it.readText() }
            // The anonymous TypeToken subclass keeps the List<IconCategory> element type that
            // erasure would otherwise drop.
            val type = object : TypeToken<List<IconCategory>>() {}.type
            // Gson returns null for an empty asset, so a blank file falls back to an empty list.
            Gson().fromJson<List<IconCategory>>(jsonData, type) ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * For an empty list, index 1 appends, so the new element lands at 0. A negative index is
     * passed on to add, which throws.
     */
    fun <T> MutableList<T>.insertClamped(index: Int, element: T) {
        if (index <= size) add(index, element) else add(element)
    }

    fun createTextBitmap(context: Context, type: String, fontId: Int): Bitmap? {
        val textType = getTypeName(type)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 25f
            color = Color.WHITE
            textAlign = Paint.Align.LEFT
            // If the font fails to load, the paint keeps its default typeface and drawing
            // continues.
            try {
                ResourcesCompat.getFont(context, fontId)?.let { typeface = it }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // ascent() is negative, so negating it gives the y offset that puts the tops of the glyphs
        // at row 0.
        val baseline = -textPaint.ascent()
        val width = (textPaint.measureText(textType) + 1.0f).toInt()

        // For an ascent of -23 and a descent of 6, a single character gets a height of 30. Longer
        // names get a square bitmap, with the text along its top.
        val height = if (textType.length == 1) {
            (textPaint.descent() + baseline + 1.0f).toInt()
        } else {
            width
        }

        // Bitmap.createBitmap throws on a zero dimension, so null is returned first.
        if (width == 0 || height == 0) return null

        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        canvas.drawText(textType, 0f, baseline, textPaint)
        return image
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is. Vector drawables are rendered into a new
     * bitmap at their intrinsic size. Any other drawable gives null.
     */
    fun toBitmap(drawable: Drawable): Bitmap? {
        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawableCompat -> vectorDrawableCompatToBitmap(drawable)
            is VectorDrawable -> vectorDrawableToBitmap(drawable)
            else -> null
        }
    }

    private fun vectorDrawableToBitmap(drawable: VectorDrawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        // The first argument gives the flags to clear, so anti-aliasing is switched off for every
        // paint used while drawing.
        val paintFlagsDrawFilter = PaintFlagsDrawFilter(
            Paint.ANTI_ALIAS_FLAG,
            0
        )
        val canvas = Canvas(bitmap)
        canvas.drawFilter = paintFlagsDrawFilter
        // A drawable's bounds start out empty, so without this call nothing would be drawn.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    private fun vectorDrawableCompatToBitmap(drawable: VectorDrawableCompat): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val paintFlagsDrawFilter = PaintFlagsDrawFilter(
            Paint.ANTI_ALIAS_FLAG,
            0
        )
        val canvas = Canvas(bitmap)
        canvas.drawFilter = paintFlagsDrawFilter
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
