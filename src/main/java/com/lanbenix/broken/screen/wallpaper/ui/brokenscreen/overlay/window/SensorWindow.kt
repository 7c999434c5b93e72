package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.window

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.ProgressDialogManager

/**
 * The short loading window shown over the crack screen while the paywall opens for a pro crack;
 * it closes itself after [SHOW_MS].
 */
class SensorWindow private constructor(private val context: Context) {

    fun show() {
        ProgressDialogManager.show(context)
        Handler(Looper.getMainLooper()).postDelayed({ ProgressDialogManager.dismiss() }, SHOW_MS)
    }

    companion object {
        private const val SHOW_MS = 1_000L

        fun getInstance(context: Context): SensorWindow = SensorWindow(context)
    }
}
