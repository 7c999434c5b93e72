/*
 * Pairs three permission sets with their own request codes and with matching MainActivityNew
 * methods. Each request function calls that method at once when every permission in its set is
 * held, and asks the system otherwise. MainActivityNew must forward its permission results to
 * handlePermissionResult. That function maps the code back to the same method and calls it only
 * when all results are granted, so a denial does nothing.
 */
package com.solvenor.rollingapp

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

object MainPermissions {
    /**
     * handlePermissionResult dispatches on these codes alone, so they must stay distinct from each
     * other.
     */
    private const val storageRequestCode = 17

    private const val readStorageRequestCode = 18

    private const val mediaRequestCode = 19

    private val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private val readStoragePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Both media permissions are checked and requested together. If only one is granted,
     * verifyPermissions fails and requestLiveWallpaperTiramisu is not called.
     */
    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )

    // Permission handling logic
    fun handlePermissionResult(activity: MainActivityNew, requestCode: Int, grantResults: IntArray) {
        // Unknown codes match no branch and are ignored. For example, code 18 with every result
        // granted calls requestLiveWallpaperLegacy.
        when (requestCode) {
            storageRequestCode -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    activity.requestLiveWallpaper()
                }
            }
            readStorageRequestCode -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    activity.requestLiveWallpaperLegacy()
                }
            }
            mediaRequestCode -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    activity.requestLiveWallpaperTiramisu()
                }
            }
        }
    }

    /**
     * Needs both read and write; holding only read still triggers a request for the whole pair.
     */
    fun requestStoragePermission(activity: MainActivityNew) {
        when {
            PermissionUtils.hasSelfPermissions(activity, *storagePermissions) -> {
                activity.requestLiveWallpaper()
            }
            else -> {
                ActivityCompat.requestPermissions(
                    activity,
                    storagePermissions,
                    storageRequestCode
                )
            }
        }
    }

    fun requestReadStoragePermission(activity: MainActivityNew) {
        when {
            PermissionUtils.hasSelfPermissions(activity, *readStoragePermissions) -> {
                activity.requestLiveWallpaperLegacy()
            }
            else -> {
                ActivityCompat.requestPermissions(
                    activity,
                    readStoragePermissions,
                    readStorageRequestCode
                )
            }
        }
    }

    fun requestMediaPermission(activity: MainActivityNew) {
        when {
            PermissionUtils.hasSelfPermissions(activity, *mediaPermissions) -> {
                activity.requestLiveWallpaperTiramisu()
            }
            else -> {

                ActivityCompat.requestPermissions(activity, mediaPermissions, mediaRequestCode)
            }
        }
    }
}
