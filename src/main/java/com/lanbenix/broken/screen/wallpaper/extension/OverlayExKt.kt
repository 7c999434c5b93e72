package com.lanbenix.broken.screen.wallpaper.extension

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager

/**
 * Whether the app may draw over other apps; always true below M, where no grant is needed.
 */
fun Context.canDrawOverlays(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)

@JvmName("canDrawOverlaysOf")
fun canDrawOverlays(context: Context): Boolean = context.canDrawOverlays()

/**
 * Adds a 1x1 invisible, untouchable overlay window, so that the app has a visible window while a
 * service brings an activity to the front. Returns null without the overlay permission.
 */
fun createOverlayView(context: Context): View? {
    if (!context.canDrawOverlays()) return null
    val windowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    } else {
        @Suppress("DEPRECATION")
        WindowManager.LayoutParams.TYPE_PHONE
    }
    val params = WindowManager.LayoutParams(
        1,
        1,
        windowType,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        PixelFormat.TRANSLUCENT,
    )
    val view = View(context)
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
    return view
}

fun removeOverlayView(context: Context, view: View?) {
    if (view?.parent != null) {
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(view)
    }
}
