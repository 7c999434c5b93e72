package com.solvenor.rollingapp.snake

import android.content.Context
import android.provider.Settings

/**
 * Whether the app may open overlay windows (the game-over and chest cards, the controller).
 */
object OverlayPermissionChecker {

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)
}
