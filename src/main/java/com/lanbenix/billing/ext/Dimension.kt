/*
 * Converts whole dp to screen pixels using display density; toInt truncates, so 4.5 becomes 4.
 */
package com.lanbenix.billing.ext

import android.content.res.Resources
import android.util.TypedValue

fun dpToPx(dp: Int, resources: Resources): Int {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics,
    )
    return px.toInt()
}
