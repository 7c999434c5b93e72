/*
 * Routes storage permission requests from SettingsActivity: each request method runs its matching
 * activity action at once when PermissionChecks.hasAll reports the permissions held, and otherwise
 * asks for them with its own request code. The activity must pass its permission result callback
 * to onRequestPermissionsResult, where the code picks the same action and runs it only if
 * PermissionChecks.allGranted accepts the results. Unknown codes do nothing.
 */
package com.solvenor.rollingapp.settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.PermissionChecks;

final class StoragePermissionHelper2 {

    /**
     * Distinct codes let the result callback tell the four requests apart.
     */
    private static final int photosRequestCode = 20;
    private static final int videosRequestCode = 21;
    private static final int appsRequestCode   = 22;
    private static final int fullRequestCode   = 23;

    private static final String[] readStoragePermissions           = { "android.permission.READ_EXTERNAL_STORAGE" };
    /**
     * Only the videos request also asks for write access; the other three lists hold read access
     * alone.
     */
    private static final String[] readWriteStoragePermissions      = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
    private static final String[] readStoragePermissionsAlt        = { "android.permission.READ_EXTERNAL_STORAGE" };
    private static final String[] readStoragePermissionsExtra      = { "android.permission.READ_EXTERNAL_STORAGE" };

    private StoragePermissionHelper2() {}

    /**
     * Only the request code and the grant results are read; the names of the permissions are not
     * checked here.
     */
    static void onRequestPermissionsResult(@NonNull SettingsActivity activity, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case photosRequestCode: if (PermissionChecks.allGranted(grantResults)) activity.pickImageFromGallery(); break;
            case videosRequestCode: if (PermissionChecks.allGranted(grantResults)) activity.openLauncher(); break;
            case appsRequestCode:   if (PermissionChecks.allGranted(grantResults)) activity.returnToLauncher(); break;
            case fullRequestCode:  if (PermissionChecks.allGranted(grantResults)) activity.onFullPermissionGranted(); break;
            default: // Do nothing.
        }
    }

    static void requestPhotosPermission(@NonNull SettingsActivity activity) {
        if (PermissionChecks.hasAll(activity, readStoragePermissions)) {
            activity.pickImageFromGallery();
        } else {
            ActivityCompat.requestPermissions(activity, readStoragePermissions, photosRequestCode);
        }
    }

    static void requestVideosPermission(@NonNull SettingsActivity activity) {
        // When the permissions are already held, the action runs right away and no result callback
        // follows.
        if (PermissionChecks.hasAll(activity, readWriteStoragePermissions)) {
            activity.openLauncher();
        } else {
            ActivityCompat.requestPermissions(activity, readWriteStoragePermissions, videosRequestCode);
        }
    }

    static void requestAppsPermission(@NonNull SettingsActivity activity) {
        if (PermissionChecks.hasAll(activity, readStoragePermissionsAlt)) {
            activity.returnToLauncher();
        } else {
            ActivityCompat.requestPermissions(activity, readStoragePermissionsAlt, appsRequestCode);
        }
    }

    static void requestFullPermission(@NonNull SettingsActivity activity) {
        if (PermissionChecks.hasAll(activity, readStoragePermissionsExtra)) {
            activity.onFullPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, readStoragePermissionsExtra, fullRequestCode);
        }
    }
}
