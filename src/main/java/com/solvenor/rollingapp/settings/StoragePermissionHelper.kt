/*
 * Adds storage-permission steps to SettingsActivityNew. Each request function either runs its
 * action at once or asks for READ_EXTERNAL_STORAGE under its own request code. The result handler
 * then uses that code to choose which action runs after its check of the grant results.
 */
package com.solvenor.rollingapp.settings

import android.Manifest
import androidx.core.app.ActivityCompat
import s9.g_2

/**
 * Separate codes let onStoragePermissionResult tell the two flows apart, though both ask for the
 * same permission.
 */
private const val REQUEST_CODE_STORAGE = 24
private const val REQUEST_CODE_STORAGE_ALT = 25
private val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
private val STORAGE_PERMISSIONS_ALT = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

fun SettingsActivityNew.onStoragePermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE_STORAGE -> {
            if (g_2.f(*grantResults)) openBoxResize()
        }
        REQUEST_CODE_STORAGE_ALT -> {
            if (g_2.f(*grantResults)) openBoxResizer()
        }
    }
}

fun SettingsActivityNew.requestStorageAccess() = requestStoragePermission(
    REQUEST_CODE_STORAGE,
    STORAGE_PERMISSIONS,
    this::openBoxResize
)

fun SettingsActivityNew.requestStorageAccessAlt() = requestStoragePermission(
    REQUEST_CODE_STORAGE_ALT,
    STORAGE_PERMISSIONS_ALT,
    this::openBoxResizer
)

private fun SettingsActivityNew.requestStoragePermission(
    requestCode: Int,
    permissions: Array<String>,
    onGranted: () -> Unit
) {
    if (g_2.b(this, *permissions)) {
        // When this check passes, the action runs at once and no request is made.
        onGranted()
    } else {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }
}
