/*
 * Wraps comparisons of Build.VERSION.SDK_INT against fixed API levels, so version-specific code
 * can be gated with one call. Every check is inclusive: on API 31, isAndroid12OrLater and
 * isAndroid11OrLater return true while isAndroid13OrLater returns false.
 */
package com.lanbenix.broken.screen.wallpaper.extension;

import android.os.Build;

public final class SdkVersion {

    /**
     * Returns true whatever the device's API level is.
     */
    public static final boolean getAlwaysTrue() {
        return true;
    }

    public static final boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static final boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static final boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /**
     * No check exists for level 32, so on API 32 this returns false while isAndroid12OrLater
     * returns true.
     */
    public static final boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static final boolean isAndroid14OrLater() {
        return Build.VERSION.SDK_INT >= 34;
    }

    public static final boolean isAndroidNougatOrLater() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static final boolean isAndroidOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
