/*
 * Gives MainFragment a check-then-ask step before its photo, preview, video and wallpaper actions.
 * Each request method checks the permissions against the host activity and calls the fragment
 * action at once if all are held. Otherwise it calls the fragment's own requestPermissions with a
 * distinct code. The fragment forwards the answer to handleResult, which maps the code back to the
 * same action, so granted-now and granted-later end in one place, and denial does nothing.
 */
package com.solvenor.rollingapp;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission branching for {@link MainFragment}. Each branch re-dispatches to an existing
 * fragment handler once permission is confirmed.
 */
final class MainFragmentPermissions {

    /**
     * Codes 13 to 19 differ from the fragment's activity result codes and are matched only in
     * handleResult. Each pairs with one permission array below.
     */
    private static final int REQUEST_PHOTO = 13;
    private static final int REQUEST_PREVIEW = 14;
    private static final int REQUEST_PREVIEW_RETRY = 15;
    private static final int REQUEST_VIDEO = 16;
    private static final int REQUEST_VIDEO_RETRY = 17;
    private static final int REQUEST_WALLPAPER = 18;
    private static final int REQUEST_WALLPAPER_RETRY = 19;

    private static final String[] PHOTO_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * First preview and wallpaper requests ask for read and write storage. Their retry variants
     * ask for read only, so a retry can succeed without write access.
     */
    private static final String[] PREVIEW_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] PREVIEW_RETRY_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Android 13 media permission. It is requested under the video retry code, so a grant lands in
     * reopenVideoPicker.
     */
    private static final String[] VIDEO_MEDIA_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_VIDEO
    };
    private static final String[] WALLPAPER_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] WALLPAPER_RETRY_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private MainFragmentPermissions() {
    }

    /**
     * verifyPermissions must pass on the whole result array for the action to run. Unknown codes
     * reach the default branch and are ignored.
     */
    static void handleResult(MainFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHOTO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openPhotoPicker();
                }
                break;
            case REQUEST_PREVIEW:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openPreview();
                }
                break;
            case REQUEST_PREVIEW_RETRY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.reopenPreview();
                }
                break;
            case REQUEST_VIDEO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openVideoPicker();
                }
                break;
            case REQUEST_VIDEO_RETRY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.reopenVideoPicker();
                }
                break;
            case REQUEST_WALLPAPER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startLiveWallpaper();
                }
                break;
            case REQUEST_WALLPAPER_RETRY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.restartLiveWallpaper();
                }
                break;
            default:
                break;
        }
    }

    static void requestPhotoPermission(MainFragment fragment) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so these
        // methods must be called while it is attached, for example from a click.
        FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PHOTO_PERMISSIONS)) {
            fragment.openPhotoPicker();
        } else {
            // Requesting through the fragment rather than the activity makes the answer arrive in
            // MainFragment.onRequestPermissionsResult.
            fragment.requestPermissions(PHOTO_PERMISSIONS, REQUEST_PHOTO);
        }
    }

    static void requestPreviewPermission(MainFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PREVIEW_PERMISSIONS)) {
            fragment.openPreview();
        } else {
            fragment.requestPermissions(PREVIEW_PERMISSIONS, REQUEST_PREVIEW);
        }
    }

    /**
     * Same flow as requestPreviewPermission with read access only, ending in reopenPreview.
     */
    static void requestPreviewRetryPermission(MainFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PREVIEW_RETRY_PERMISSIONS)) {
            fragment.reopenPreview();
        } else {
            fragment.requestPermissions(PREVIEW_RETRY_PERMISSIONS, REQUEST_PREVIEW_RETRY);
        }
    }

    static void requestVideoMediaPermission(MainFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, VIDEO_MEDIA_PERMISSIONS)) {
            // If already granted it goes to reopenVideoPicker, matching the handleResult branch
            // for REQUEST_VIDEO_RETRY.
            fragment.reopenVideoPicker();
        } else {
            fragment.requestPermissions(VIDEO_MEDIA_PERMISSIONS, REQUEST_VIDEO_RETRY);
        }
    }

    static void requestVideoPermission(MainFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, VIDEO_PERMISSIONS)) {
            fragment.openVideoPicker();
        } else {
            fragment.requestPermissions(VIDEO_PERMISSIONS, REQUEST_VIDEO);
        }
    }

    static void requestWallpaperPermission(MainFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        // Both read and write must already be held to skip the dialog; if either is missing, the
        // whole array is requested.
        if (PermissionUtils.hasSelfPermissions(activity, WALLPAPER_PERMISSIONS)) {
            fragment.startLiveWallpaper();
        } else {
            fragment.requestPermissions(WALLPAPER_PERMISSIONS, REQUEST_WALLPAPER);
        }
    }

    static void requestWallpaperRetryPermission(MainFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, WALLPAPER_RETRY_PERMISSIONS)) {
            fragment.restartLiveWallpaper();
        } else {
            fragment.requestPermissions(WALLPAPER_RETRY_PERMISSIONS, REQUEST_WALLPAPER_RETRY);
        }
    }
}
