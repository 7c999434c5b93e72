/*
 * Checks storage permissions for ListVideoActivity and calls its matching grant callback. The
 * callback runs at once when the permissions are already held, or after the system dialog answers.
 * Two request codes keep the read-and-write request apart from the read-only one.
 */
package com.solvenor.rollingapp.video;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.PermissionUtils;

final class StoragePermissions {

    /**
     * The permission result must reach onPermissionResult with the same code; otherwise the grant
     * callback never fires.
     */
    private static final int REQUEST_STORAGE = 9;
    private static final int REQUEST_READ_STORAGE = 10;
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] READ_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private StoragePermissions() {
    }

    /**
     * Unknown codes and denied results do nothing; the callback runs only when verifyPermissions
     * accepts grantResults.
     */
    static void onPermissionResult(ListVideoActivity activity, int reqCode, int[] grantResults) {
        switch (reqCode) {
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                }
                break;
            case REQUEST_READ_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onReadStoragePermissionGranted();
                }
                break;
        }
    }

    static void requestStoragePermissions(ListVideoActivity activity) {
        // When the permissions are already held, the callback runs synchronously before this
        // method returns.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }
    }

    static void requestReadStoragePermission(ListVideoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, READ_STORAGE_PERMISSIONS)) {
            activity.onReadStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, READ_STORAGE_PERMISSIONS, REQUEST_READ_STORAGE);
        }
    }

}
