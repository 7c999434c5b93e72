/*
 * Storage permission gate for MainActivityNew's live wallpaper. requestReadWriteStorage needs read
 * and write access before applyLiveWallpaper, and requestReadStorage needs read access only before
 * retryLiveWallpaper. Each calls its action directly when the permissions are held. Otherwise it
 * requests them, and handlePermissionResult runs the action once every result comes back granted.
 */
package com.solvenor.rollingapp

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Private top-level names are scoped to this file, so they do not clash with the same names in
 * AddActivityPermissions.kt.
 */
private val firstPermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)
private const val firstRequestCode = 11

private val secondPermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)
private const val secondRequestCode = 12

fun MainActivityNew.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        firstRequestCode -> {
            val isGranted = PermissionUtils.verifyPermissions(*grantResults)
            if (isGranted) {
                applyLiveWallpaper()
            }
        }
        secondRequestCode -> {
            val isGranted = PermissionUtils.verifyPermissions(*grantResults)
            if (isGranted) {
                retryLiveWallpaper()
            }
        }
    }
}

fun MainActivityNew.requestReadWriteStorage() {
    if (PermissionUtils.hasSelfPermissions(this, *firstPermissions)) {
        applyLiveWallpaper()
        return
    }
    ActivityCompat.requestPermissions(this, firstPermissions, firstRequestCode)
}

fun MainActivityNew.requestReadStorage() {
    if (PermissionUtils.hasSelfPermissions(this, *secondPermissions)) {
        retryLiveWallpaper()
        return
    }
    ActivityCompat.requestPermissions(this, secondPermissions, secondRequestCode)
}
