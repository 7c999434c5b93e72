package com.solvenor.rollingapp.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Colors the last word of [appName] with the theme accent and the rest black. */
fun TextView.highlightAppName(appName: String) {
    val stringList = appName.split(" ")
    if (stringList.isEmpty()) return

    val colorSpannable = SpannableString(appName)

    val typedValue = TypedValue()
    // With resolveRefs true, data holds the final color value rather than a reference.
    context.theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)
    val color = typedValue.data

    // indexOf finds the first occurrence, so in "Roll Roll" the accent starts at 0 and covers the
    // whole name.
    val indexOfLastColor = appName.indexOf(stringList.last())

    colorSpannable.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.black)),
        0,
        indexOfLastColor,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    colorSpannable.setSpan(
        ForegroundColorSpan(color),
        indexOfLastColor,
        appName.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    text = colorSpannable
}
