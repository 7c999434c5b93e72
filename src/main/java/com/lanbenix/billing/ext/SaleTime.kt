package com.lanbenix.billing.ext

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Calendar

/**
 * 00:00:00.000 local time of the given day; month is 1-based (11 is November).
 */
fun dateStartMillis(year: Int, month: Int, day: Int): Long =
    Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day, 0, 0, 0)
    }.timeInMillis

/**
 * 23:59:59.999 local time of the given day; month is 1-based.
 */
fun dateEndMillis(year: Int, month: Int, day: Int): Long =
    dateStartMillis(year, month, day) + 24 * 60 * 60 * 1000L - 1

/**
 * Milliseconds from now until this epoch time, and 0 once it has passed.
 */
fun Long.timeUntil(): Long = (this - System.currentTimeMillis()).coerceAtLeast(0L)

/**
 * Moves a view of a ConstraintLayout along its horizontal constraints (0 = start, 1 = end).
 */
fun setHorizontalBias(view: View, bias: Float) {
    (view.layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.horizontalBias = bias
        view.layoutParams = it
    }
}

/**
 * Gives a view of a ConstraintLayout the width:height ratio of the pair.
 */
fun setAspectRatio(view: View, ratio: Pair<Int, Int>) {
    (view.layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.dimensionRatio = "${ratio.first}:${ratio.second}"
        view.layoutParams = it
    }
}
