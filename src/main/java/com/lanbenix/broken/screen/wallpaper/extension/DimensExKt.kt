package com.lanbenix.broken.screen.wallpaper.extension

import android.content.Context
import android.util.TypedValue
import android.view.View

/*
 * Convenience functions for dealing with size conversions.
 */

/**
 * Multiplies a dp size by the display density.
 *
 * @param dp The size in dp to convert.
 * @return The size in px.
 */
inline fun Context.dpInPx(dp: Float): Float = dp * resources.displayMetrics.density

/**
 * Multiplies a dp size by the display density of the view's context.
 *
 * @param dp The size in dp to convert.
 * @return The size in px.
 */
inline fun View.dpInPx(dp: Float): Float = dp * context.resources.displayMetrics.density

/**
 * Converts a dp value to px and returns it as an integer.
 *
 * @receiver The Context to use for dimension metrics.
 * @param dp The dp value to convert.
 * @return The converted px value as an integer.
 */
fun Context.dpToPxInt(dp: Int): Int = dpInPx(dp.toFloat()).toInt()

/**
 * Converts a dp value to px and returns it as an integer using the View's Context.
 *
 * @receiver The View to use for dimension metrics.
 * @param dp The dp value to convert.
 * @return The converted px value as an integer.
 */
fun View.dpToPxInt(dp: Int): Int = dpInPx(dp.toFloat()).toInt()

/**
 * Converts a dp value to px using a Float parameter.
 *
 * @receiver The Context to use for dimension metrics.
 * @param dp The dp value to convert.
 * @return The converted px value.
 */
fun Context.dpToPx(dp: Float): Float = dpInPx(dp)

/**
 * Converts a dp value to px using the View's Context.
 *
 * @receiver The View to use for dimension metrics.
 * @param dp The dp value to convert.
 * @return The converted px value.
 */
fun View.dpToPx(dp: Float): Float = dpInPx(dp)

/**
 * Converts a dp value to px, truncated to an integer.
 *
 * @receiver The Context to use for dimension metrics.
 * @param dp The dp value to convert.
 * @return The converted px value.
 */
fun Context.dpToPx(dp: Int): Int = dpInPx(dp.toFloat()).toInt()

/**
 * Converts a dp value to px, truncated to an integer, with the View's Context.
 *
 * @receiver The View to use for dimension metrics.
 * @param dp The dp value to convert.
 * @return The converted px value.
 */
fun View.dpToPx(dp: Int): Int = dpInPx(dp.toFloat()).toInt()

/**
 * Converts a px value to dp.
 *
 * @param px The px value to convert.
 * @param context The Context to use for dimension metrics.
 * @return The converted dp value.
 */
fun pxToDp(
    px: Float,
    context: Context,
) = px / context.resources.displayMetrics.density

/**
 * Converts a Float dp value to px.
 *
 * @param dp The dp value to convert.
 * @param context The Context to use for dimension metrics.
 * @return The converted px value.
 */
fun floatDpToPx(
    dp: Float,
    context: Context,
) = dp * context.resources.displayMetrics.density

/**
 * Converts a given dip to pixels using the provided Context.
 *
 * @param dip The dip value to convert.
 * @param context The Context to use for dimension metrics.
 * @return The converted pixel value.
 */
fun dipToPxTyped(
    dip: Int,
    context: Context,
) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dip.toFloat(),
    context.resources.displayMetrics,
).toInt()
