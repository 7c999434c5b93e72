package com.solvenor.rollingapp.launcher.util

import android.app.Activity
import android.widget.Toast
import androidx.annotation.StringRes

/** Short messages that screens show the user. */
object DrawerAnimations {
    @JvmStatic
    fun showMessage(activity: Activity, @StringRes message: Int) {
        Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
