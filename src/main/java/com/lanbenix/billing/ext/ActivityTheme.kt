package com.lanbenix.billing.ext

import android.app.Activity
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.lanbenix.billing.R

/**
 * Returns 0, which is fully transparent, when the theme does not define systemBarColor.
 */
fun Activity.getThemeAttrColor(): Int {
    val tv = TypedValue()
    return if (theme.resolveAttribute(R.attr.systemBarColor, tv, true)) tv.data else 0
}

/**
 * True when the theme's windowLightStatusBar attribute resolves to false.
 */
fun Activity.isLightStatusBar(): Boolean {
    val tv = TypedValue()
    // Also false when the attribute is not resolved at all, so themes without it take the
    // automatic branch.
    return theme.resolveAttribute(android.R.attr.windowLightStatusBar, tv, true) && tv.data == 0
}

/**
 * Status and navigation bars both use the theme colour.
 */
fun ComponentActivity.applyStatusBarStyle() {
    val color: Int = getThemeAttrColor()

    // SystemBarStyle.dark keeps the icons light whatever the system night mode is.
    if (isLightStatusBar()) {
        /**
         * status bar icons are light
         */
        enableEdgeToEdge(
            SystemBarStyle.dark(color),
            SystemBarStyle.dark(color)
        )
    } else {
        // Passing the same colour for both scrims keeps the bar colour fixed behind dark icons.
        enableEdgeToEdge(
            SystemBarStyle.light(color, color),
            SystemBarStyle.light(color, color)
        )
    }
}
