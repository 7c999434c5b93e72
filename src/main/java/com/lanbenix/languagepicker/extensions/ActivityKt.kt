/*
 * Extension helpers for activity windows. They choose the edge-to-edge bar style from the theme's
 * light-status-bar flag, relaunch an activity as a fresh task, and show the language picker, which
 * relaunches a given activity once a language is chosen. enableEdgeToEdge relies on
 * isStatusBarDark. Both relaunch paths build the same clear-task intent.
 */
package com.lanbenix.languagepicker.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.solvenor.rollingapp.dialogs.LanguagePickerDialog

/**
 * The bar counts as dark when the attribute does not resolve or resolves to 0, which is false.
 */
fun Activity.isStatusBarDark(): Boolean {
    val tv = TypedValue()
    return !theme.resolveAttribute(android.R.attr.windowLightStatusBar, tv, true) || tv.data == 0
}

/**
 * NEW_TASK with CLEAR_TASK removes every activity in the task before A starts, so A is left as the
 * task's only activity.
 */
inline fun <reified A : Activity> Context.restartActivity() {
    val intent = Intent(this, A::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    startActivity(intent)
}

/**
 * The calls below pass named bar styles, so they resolve to the androidx enableEdgeToEdge rather
 * than this parameterless extension. A dark theme gets dark styles on transparent bars; otherwise
 * auto styles follow the system's light or dark mode.
 */
fun ComponentActivity.enableEdgeToEdge() {
    val isStatusBarDark = this.isStatusBarDark()
    if (isStatusBarDark) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
    } else {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
    }
}

/**
 * A null language from the dialog does nothing. Any chosen language clears the task and starts A.
 */
inline fun <reified A : Activity> FragmentActivity.showLanguagePickerDialog() {
    LanguagePickerDialog
        .createInstance { language ->
            language?.let {
                val intent = Intent(this, A::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
            }
        }
        .show(supportFragmentManager, LanguagePickerDialog.tag)
}

/** Paints the window behind the content (and so behind the edge-to-edge system bars). */
fun applyWindowColor(activity: Activity, @ColorRes colorRes: Int) {
    activity.window.decorView.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
}

/** Pads the view by the system bars' insets, so its content stays clear of them edge to edge. */
fun View.applySystemBarInsets() {
    // The insets are returned unconsumed, so child views still receive them. The padding is
    // replaced rather than added to, so any padding set earlier is overwritten.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        insets
    }
}
