/*
 * Routes the add screen's storage and video permission needs. Each request method calls the
 * matching AddActivity handler straight away when the permission is already held; otherwise it
 * asks the system with its own request code. The system's answer must be passed back to
 * handleResult, which maps that code to the same handler, so both paths end in one callback. On
 * denial nothing happens.
 */
package com.solvenor.rollingapp;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission branching for {@link AddActivity}. Each branch re-dispatches to an existing
 * activity handler once permission is confirmed.
 */
final class AddPermissionHelper {

    /**
     * Request codes are the routing key in handleResult. The two storage codes ask for the same
     * permission but land in different activity handlers.
     */
    private static final int REQUEST_READ_STORAGE = 0;
    private static final int REQUEST_READ_STORAGE_SECOND = 1;
    private static final int REQUEST_VIDEO = 2;

    private static final String[] READ_STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final String[] READ_STORAGE_PERMISSIONS_SECOND = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_VIDEO
    };

    private AddPermissionHelper() {
    }

    /**
     * A grant is accepted only when verifyPermissions passes for the whole result array. On denial
     * or an unknown code the call returns without touching the activity.
     */
    static void handleResult(AddActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermissionGranted();
                }
                break;
            case REQUEST_READ_STORAGE_SECOND:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onSecondStoragePermissionGranted();
                }
                break;
            case REQUEST_VIDEO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onVideoPermissionGranted();
                }
                break;
            default:
                break;
        }
    }

    static void requestReadStorage(AddActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, READ_STORAGE_PERMISSIONS)) {
            activity.onStoragePermissionGranted();
        } else {
            // The answer arrives later, in the activity's permission result callback, not here.
            ActivityCompat.requestPermissions(activity, READ_STORAGE_PERMISSIONS, REQUEST_READ_STORAGE);
        }
    }

    static void requestReadStorageSecond(AddActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, READ_STORAGE_PERMISSIONS_SECOND)) {
            activity.onSecondStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, READ_STORAGE_PERMISSIONS_SECOND, REQUEST_READ_STORAGE_SECOND);
        }
    }

    static void requestVideoPermission(AddActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, VIDEO_PERMISSIONS)) {
            activity.onVideoPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, VIDEO_PERMISSIONS, REQUEST_VIDEO);
        }
    }
}
