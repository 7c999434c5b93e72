/*
 * Converts a dp count to pixels by display density, truncating toward zero: 10 dp at density 2.75
 * gives 27.5, then 27.
 */
package com.lanbenix.billing.ext

import android.content.res.Resources
import android.util.TypedValue

fun Int.dpToPx(resources: Resources): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        resources.displayMetrics
    ).toInt()
