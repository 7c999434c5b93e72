/*
 * Colors an app name in two parts: everything before its last space-separated word in a fixed
 * black color resource, and the last word in the theme's colorPrimary. For example, "Language
 * Picker App" is black from 0 to 16, including the space, and primary from 16 to 19.
 */
package com.lanbenix.languagepicker.extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import resources.R

fun TextView.setColoredAppName(appName: String) {
    val words = appName.split(" ").takeIf { it.isNotEmpty() } ?: return
    val spannable = SpannableString(appName)

    val typedValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
    val colorPrimary = typedValue.data
    // The last word always ends the name, so its start is measured back from the end.
    val startIndexColorPrimary = appName.length - words.last().length

    // For a one-word name the start index is 0, so this black span is empty and the whole name
    // takes the primary color.
    spannable.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.azlp_black)), 0,
        startIndexColorPrimary, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    spannable.setSpan(
        ForegroundColorSpan(colorPrimary), startIndexColorPrimary, appName.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    text = spannable
}
