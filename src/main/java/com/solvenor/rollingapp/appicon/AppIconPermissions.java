/*
 * Runs the storage permission checks for AppIconActivity and opens the live wallpaper chooser once
 * they are held. Each request method launches at once if its permissions are already granted, or
 * else asks the system with its own request code. handlePermissionResult is fed from the
 * activity's onRequestPermissionsResult and resumes the same step only when all requested
 * permissions were granted.
 */
package com.solvenor.rollingapp.appicon;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AppIconPermissions {
    /**
     * These two codes let handlePermissionResult tell the results apart; any other code falls
     * through the switch untouched.
     */
    private static final int STORAGE_REQUEST_CODE = 5;
    private static final int READ_REQUEST_CODE = 6;
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] READ_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private AppIconPermissions() {
    }

    /**
     * A denied request, where verifyPermissions fails, does nothing.
     */
    static void handlePermissionResult(AppIconActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.launchLiveWallpaperPicker();
                }
                break;
            case READ_REQUEST_CODE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestLiveWallpaper();
                }
                break;
        }
    }

    static void requestStoragePermissions(AppIconActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.launchLiveWallpaperPicker();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    static void requestReadPermission(AppIconActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, READ_PERMISSIONS)) {
            activity.requestLiveWallpaper();
        } else {
            ActivityCompat.requestPermissions(activity, READ_PERMISSIONS, READ_REQUEST_CODE);
        }
    }
}
