/*
 * Runtime storage permission flow for AddActivityNew. Each request function runs its grant
 * callback at once when read access is already held, and otherwise asks the system under its own
 * request code. handlePermissionResult later maps that code back to the same callback, which runs
 * only if every result is granted.
 */
package com.solvenor.rollingapp

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val firstPermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)
/**
 * Codes 3 and 4 must differ so handlePermissionResult can tell the two flows apart, even though
 * both ask for the same permission. A denial or an unknown code does nothing.
 */
private const val firstRequestCode = 3

private val secondPermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)
private const val secondRequestCode = 4

fun AddActivityNew.requestLibraryAccess() {
    if (PermissionUtils.hasSelfPermissions(this, *firstPermissions)) {
        onLibraryAccessGranted()
        return
    }
    ActivityCompat.requestPermissions(this, firstPermissions, firstRequestCode)
}

fun AddActivityNew.requestMediaAccess() {
    if (PermissionUtils.hasSelfPermissions(this, *secondPermissions)) {
        onMediaAccessGranted()
        return
    }
    ActivityCompat.requestPermissions(this, secondPermissions, secondRequestCode)
}

fun AddActivityNew.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        firstRequestCode -> {
            val isGranted = PermissionUtils.verifyPermissions(*grantResults)
            if (isGranted) {
                onLibraryAccessGranted()
            }
        }
        secondRequestCode -> {
            val isGranted = PermissionUtils.verifyPermissions(*grantResults)
            if (isGranted) {
                onMediaAccessGranted()
            }
        }
    }
}
