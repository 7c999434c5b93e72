package com.lanbenix.broken.screen.wallpaper.extension

import android.os.Build

object AppVersions {
    /**
     * From Android 14 a screen's exit animation is passed as ActivityOptions, since
     * overridePendingTransition is deprecated there.
     */
    fun useActivityOptionsAnimation(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    fun isSOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    fun isOreoOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
