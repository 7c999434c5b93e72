/*
 * Colors a TextView's text in two parts: the first space-separated word in black and everything
 * after it in the theme's colorAccent.
 */
package com.solvenor.rollingapp.utils

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.highlightAppName(appName: String) {
    val parts = appName.split(" ")
    if (parts.isEmpty()) return

    val text = SpannableString(appName)

    val typedValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)
    // The resolved attribute data is used directly as the color value.
    val accentColor = typedValue.data


    val blackStart = 0
    val firstWord = parts.first()
    val firstWordStartIndex = appName.indexOf(firstWord)
    // Example: "Roll Launcher" splits so that "Roll" sits at index 0. Black then covers 0..4, and
    // the accent span covers 4..13, including the space.
    val blackEnd = firstWordStartIndex + firstWord.length

    text.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.black)),
        blackStart, blackEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    val accentStart = blackEnd
    val accentEnd = appName.length
    text.setSpan(
        ForegroundColorSpan(accentColor),
        accentStart, accentEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    this.text = text
}
