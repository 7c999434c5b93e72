/*
 * Gates each media or wallpaper action of a MainFragment behind Android runtime permissions. Each
 * request method checks its permission set with PermissionsDispatcher's PermissionUtils and either
 * runs the fragment action at once or asks the fragment to request the missing permissions under a
 * request code. handlePermissionResult later maps that code back to the same action, so every
 * action has a matching permission array, request code and switch case. The class keeps no state
 * between the two calls; the request code alone links a request to its result.
 */
package com.solvenor.rollingapp;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    /**
     * Each permission array is passed both to the granted check and to the request, so the check
     * and the system dialog always cover the same permissions.
     */
    private static final String[] PHOTO_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are the granular media permissions from API 33, while
     * the plain and legacy arrays rely on READ_EXTERNAL_STORAGE; the caller chooses which variant
     * to invoke.
     */
    private static final String[] PHOTO_MEDIA_PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * The launcher variant here asks for write access as well as read, unlike the legacy variant
     * below, which asks for read only.
     */
    private static final String[] LAUNCHER_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] LAUNCHER_LEGACY_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final String[] LAUNCHER_MEDIA_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };
    private static final String[] VIDEO_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] VIDEO_MEDIA_PERMISSIONS = {Manifest.permission.READ_MEDIA_VIDEO};
    private static final String[] WALLPAPER_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] WALLPAPER_LEGACY_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final String[] WALLPAPER_MEDIA_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
    };

    /**
     * Request codes 20 to 29 identify which action a permission result belongs to; each must be
     * unique within this class because the switch in handlePermissionResult dispatches on them.
     */
    private static final int REQUEST_PHOTO = 20;
    private static final int REQUEST_PHOTO_MEDIA = 21;
    private static final int REQUEST_LAUNCHER_PERMISSION = 22;
    private static final int REQUEST_LAUNCHER_LEGACY = 23;
    private static final int REQUEST_LAUNCHER_MEDIA = 24;
    private static final int REQUEST_VIDEO = 25;
    private static final int REQUEST_VIDEO_MEDIA = 26;
    private static final int REQUEST_WALLPAPER = 27;
    private static final int REQUEST_WALLPAPER_LEGACY = 28;
    private static final int REQUEST_WALLPAPER_MEDIA = 29;

    /**
     * Private constructor keeps this a static-only helper.
     */
    private PermissionHelper() {
    }

    /**
     * If READ_EXTERNAL_STORAGE is already granted, the photo picker opens immediately; otherwise
     * the action is deferred until the permission result arrives with code 20.
     */
    static void requestPhotoPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), PHOTO_PERMISSIONS)) {
            fragment.openPhotoPicker();
        } else {
            // The request is made on the fragment, not the activity, so the result comes back
            // through the fragment; it takes effect only if that result is handed to
            // handlePermissionResult.
            fragment.requestPermissions(PHOTO_PERMISSIONS, REQUEST_PHOTO);
        }
    }

    static void requestPhotoMediaPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), PHOTO_MEDIA_PERMISSIONS)) {
            fragment.openPhotoPickerMedia();
        } else {
            fragment.requestPermissions(PHOTO_MEDIA_PERMISSIONS, REQUEST_PHOTO_MEDIA);
        }
    }

    /**
     * hasSelfPermissions passes only when both read and write are granted, so having one of them
     * still triggers a request for both.
     */
    static void requestLauncherPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), LAUNCHER_PERMISSIONS)) {
            fragment.openLauncher();
        } else {
            fragment.requestPermissions(LAUNCHER_PERMISSIONS, REQUEST_LAUNCHER_PERMISSION);
        }
    }

    static void requestLauncherLegacyPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), LAUNCHER_LEGACY_PERMISSIONS)) {
            fragment.openLauncherLegacy();
        } else {
            fragment.requestPermissions(LAUNCHER_LEGACY_PERMISSIONS, REQUEST_LAUNCHER_LEGACY);
        }
    }

    static void requestLauncherMediaPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), LAUNCHER_MEDIA_PERMISSIONS)) {
            fragment.openLauncherMedia();
        } else {
            fragment.requestPermissions(LAUNCHER_MEDIA_PERMISSIONS, REQUEST_LAUNCHER_MEDIA);
        }
    }

    /**
     * The video, wallpaper and launcher methods follow the same check-then-request pattern as the
     * photo method, each with its own array and code.
     */
    static void requestVideoPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), VIDEO_PERMISSIONS)) {
            fragment.openVideos();
        } else {
            fragment.requestPermissions(VIDEO_PERMISSIONS, REQUEST_VIDEO);
        }
    }

    static void requestVideoMediaPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), VIDEO_MEDIA_PERMISSIONS)) {
            fragment.openVideosMedia();
        } else {
            fragment.requestPermissions(VIDEO_MEDIA_PERMISSIONS, REQUEST_VIDEO_MEDIA);
        }
    }

    static void requestWallpaperPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), WALLPAPER_PERMISSIONS)) {
            fragment.setLiveWallpaper();
        } else {
            fragment.requestPermissions(WALLPAPER_PERMISSIONS, REQUEST_WALLPAPER);
        }
    }

    static void requestWallpaperLegacyPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), WALLPAPER_LEGACY_PERMISSIONS)) {
            fragment.setLiveWallpaperLegacy();
        } else {
            fragment.requestPermissions(WALLPAPER_LEGACY_PERMISSIONS, REQUEST_WALLPAPER_LEGACY);
        }
    }

    static void requestWallpaperMediaPermission(@NonNull MainFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), WALLPAPER_MEDIA_PERMISSIONS)) {
            fragment.setLiveWallpaperMedia();
        } else {
            fragment.requestPermissions(WALLPAPER_MEDIA_PERMISSIONS, REQUEST_WALLPAPER_MEDIA);
        }
    }

    /**
     * Resumes the action deferred by a request method, but only when every entry in grantResults
     * is granted. For example, requestVideoPermission without access sends code 25; if the user
     * grants it, grantResults is one granted entry, case REQUEST_VIDEO matches and openVideos
     * runs.
     */
    static void handlePermissionResult(@NonNull MainFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHOTO:
                // When the user denies the request, nothing runs and no message is shown; the user
                // has to trigger the action again to be asked again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openPhotoPicker();
                }
                break;
            case REQUEST_PHOTO_MEDIA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openPhotoPickerMedia();
                }
                break;
            case REQUEST_LAUNCHER_PERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openLauncher();
                }
                break;
            case REQUEST_LAUNCHER_LEGACY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openLauncherLegacy();
                }
                break;
            case REQUEST_LAUNCHER_MEDIA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openLauncherMedia();
                }
                break;
            case REQUEST_VIDEO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openVideos();
                }
                break;
            case REQUEST_VIDEO_MEDIA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.openVideosMedia();
                }
                break;
            // With two permissions requested, denying either one makes verifyPermissions false, so
            // the wallpaper is not set.
            case REQUEST_WALLPAPER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.setLiveWallpaper();
                }
                break;
            case REQUEST_WALLPAPER_LEGACY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.setLiveWallpaperLegacy();
                }
                break;
            case REQUEST_WALLPAPER_MEDIA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.setLiveWallpaperMedia();
                }
                break;
            // Codes from requests made elsewhere in the fragment fall through here and are
            // ignored.
            default:
                break;
        }
    }
}
