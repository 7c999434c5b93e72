/*
 * Reads the theme's background color and status-bar lightness, then uses both to pick a matching
 * SystemBarStyle for edge-to-edge display.
 */
package com.lanbenix.billing.ext

import android.app.Activity
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.lanbenix.billing.R

fun Activity.resolveThemeAttr(): Int {
    val typedValue = TypedValue()
    // Returns 0 when the attribute is missing; resolveRefs=true makes data hold the final value
    // rather than a reference.
    return if (theme.resolveAttribute(R.attr.colorBackground, typedValue, true)) {
        typedValue.data
    } else 0
}

// True when the theme resolves windowLightStatusBar and its value is false.
fun Activity.isLightStatusBar(): Boolean {
    val typedValue = TypedValue()
    return theme.resolveAttribute(android.R.attr.windowLightStatusBar, typedValue, true) &&
        typedValue.data == 0
}

fun ComponentActivity.applySystemBarStyle() {
    val bgColor = resolveThemeAttr()
    val style = if (isLightStatusBar()) {
        SystemBarStyle.dark(bgColor)
    } else {
        SystemBarStyle.light(bgColor, bgColor)
    }
    // Status and navigation bars get the same style, so both use the theme background.
    enableEdgeToEdge(style, style)
}
