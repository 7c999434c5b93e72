package com.lanbenix.broken.screen.wallpaper.extension

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.view.WindowInsets
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Returns the screen height in pixels.
 */
val Context.screenHeight
    get() = resources.displayMetrics.heightPixels

/**
 * Checks if the device is connected to a network.
 *
 * @return true if connected, false otherwise.
 */
val Context.isNetworkConnected: Boolean
    get() {
        // Uses the older active-network API; a missing service or no active network both give
        // false.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetwork = cm?.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

/**
 * Checks if a specific permission is granted.
 *
 * @param permission The permission to check.
 * @return true if the permission is granted, false otherwise.
 */
fun Context.hasPermission(permission: String): Boolean = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Checks if the device is in portrait mode.
 *
 * @return true if in portrait mode, false otherwise.
 */
val Context.isPortrait get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Returns the navigation bar height.
 */
@get:SuppressLint("WrongConstant")
val WindowInsetsCompat.navigationBarHeight: Int
    get() = if (SdkVersion.isAndroid13OrLater()) {
        // On T and later the typed insets API is used; only the bottom of the navigation bar inset
        // counts.
        getInsets(WindowInsets.Type.navigationBars()).bottom
    } else {
        // Stable insets stay the same whether the bars are shown or hidden.
        stableInsetBottom
    }

/**
 * Returns the status bar height.
 */
@get:SuppressLint("WrongConstant")
val WindowInsetsCompat.statusBarHeight: Int
    get() = if (SdkVersion.isAndroid13OrLater()) {
        // Only the top edge is read, which is where the status bar sits.
        getInsets(WindowInsets.Type.statusBars()).top
    } else {
        // Stable insets are used so the height does not drop to zero while the bar is hidden.
        stableInsetTop
    }
