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
import com.lanbenix.languagepicker.dialog.LanguageDialog

fun Activity.isStatusBarDark(): Boolean {
    val tv = TypedValue()
    // A theme without windowLightStatusBar, or with it set false, counts as dark.
    return !theme.resolveAttribute(android.R.attr.windowLightStatusBar, tv, true) || tv.data == 0
}

inline fun <reified A : Activity> Context.restartActivity() {
    val intent = Intent(this, A::class.java).apply {
        // Clearing the task drops the back stack, so every screen is rebuilt in the newly chosen
        // language.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    startActivity(intent)
}

fun ComponentActivity.enableEdgeToEdge() {
    val isStatusBarDark = this.isStatusBarDark()
    if (isStatusBarDark) {
        // A dark status bar gets light icons on both bars; otherwise auto lets the system choose
        // icon contrast.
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

inline fun <reified A : Activity> FragmentActivity.showLanguagePickerDialog() {
    LanguageDialog
        .newInstance { language ->
            language?.let {
                val intent = Intent(this, A::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
            }
        }
        .show(supportFragmentManager, LanguageDialog.TAG)
}
