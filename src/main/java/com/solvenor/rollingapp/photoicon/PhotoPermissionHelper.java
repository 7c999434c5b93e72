/*
 * Checks storage permissions for ListPhotoActivity and, once they are granted, opens its
 * live-wallpaper preview. It does this either at once, when already granted, or later from the
 * permission result. Request codes 7 and 8 tell the two requests apart when onPermissionResult
 * routes the result back.
 */
package com.solvenor.rollingapp.photoicon;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Holds only static methods; the private constructor blocks instances.
 */
final class PhotoPermissionHelper {

    private static final int REQUEST_CODE_STORAGE = 7;
    private static final int REQUEST_CODE_READ = 8;

    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] READ_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private PhotoPermissionHelper() {
    }

    /**
     * Acts only when verifyPermissions reports every requested permission granted; unknown request
     * codes fall through to default, and a denial does nothing.
     */
    static void onPermissionResult(ListPhotoActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openLiveWallpaperPreview();
                }
                break;
            case REQUEST_CODE_READ:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onReadPermissionGranted();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for read and write storage together; if both are already held, the preview opens at
     * once without a dialog.
     */
    static void requestStoragePermissions(ListPhotoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.openLiveWallpaperPreview();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
        }
    }

    /**
     * Asks only for read access; onReadPermissionGranted in turn opens the wallpaper preview.
     */
    static void requestReadPermission(ListPhotoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, READ_PERMISSIONS)) {
            activity.onReadPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, READ_PERMISSIONS, REQUEST_CODE_READ);
        }
    }
}
