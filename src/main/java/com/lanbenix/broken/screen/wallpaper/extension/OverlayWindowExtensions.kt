package com.lanbenix.broken.screen.wallpaper.extension

import android.content.Context
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager

/** Whether the app may open overlay windows. */
fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

/**
 * Opens a 1-pixel, untouchable, transparent overlay window; while an app shows one it may start
 * an activity from the background. Returns the window's view, or null when it cannot be opened.
 */
fun createOverlayView(context: Context): View? {
    if (!canDrawOverlays(context)) return null
    val view = View(context.applicationContext)
    val params = WindowManager.LayoutParams(
        1, 1,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        PixelFormat.TRANSPARENT
    ).apply { gravity = Gravity.TOP or Gravity.START }
    return try {
        context.getSystemService(WindowManager::class.java).addView(view, params)
        view
    } catch (e: RuntimeException) {
        e.printStackTrace()
        null
    }
}

/** Closes a window opened by [createOverlayView]; null or already closed views are ignored. */
fun removeOverlayView(context: Context, view: View?) {
    if (view == null || !view.isAttachedToWindow) return
    try {
        context.getSystemService(WindowManager::class.java).removeView(view)
    } catch (e: RuntimeException) {
        e.printStackTrace()
    }
}
