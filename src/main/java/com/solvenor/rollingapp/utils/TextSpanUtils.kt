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

    // The last word is always the suffix after the last space, so the accent starts where it begins.
    val indexOfLastColor = appName.length - stringList.last().length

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
