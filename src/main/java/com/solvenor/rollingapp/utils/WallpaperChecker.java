package com.solvenor.rollingapp.utils;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

/**
 * Whether this app's live wallpaper is the one set, and whether a trip to the system
 * live-wallpaper picker changed it.
 */
public class WallpaperChecker {

    /** The wallpaper state taken before the picker opens. */
    public static class WallpaperSnapshot {
        private final boolean live;

        WallpaperSnapshot(boolean live) {
            this.live = live;
        }

        /** Whether this app's live wallpaper was already set. */
        public boolean isLive() {
            return live;
        }
    }

    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getPackageName().equals(context.getPackageName());
    }

    public static WallpaperSnapshot captureWallpaperState(Context context) {
        return new WallpaperSnapshot(isLiveWallpaperActive(context));
    }

    /**
     * The picker answered OK, or this app's wallpaper is set now and was not before (some pickers
     * answer CANCELED after setting it). With no snapshot, only the current state counts.
     */
    public static boolean isWallpaperChanged(Context context, WallpaperSnapshot snapshot, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            return true;
        }
        return isLiveWallpaperActive(context) && (snapshot == null || !snapshot.isLive());
    }
}
