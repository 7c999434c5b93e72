/*
 * Guards five SettingsActivityNew actions behind runtime permissions. Each *WithPermissionCheck
 * function runs its action immediately if the permission set is held. Otherwise it asks for that
 * set under its own request code. onRequestPermissionsResult maps the code back to the same
 * action, so the activity must forward its permission callback here.
 */
package com.solvenor.rollingapp.settings

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * These codes must stay distinct from one another, because the result handler uses them alone to
 * choose which action to resume.
 */
private const val REQUEST_CODE_STORAGE_READ_WRITE = 37
private const val REQUEST_CODE_STORAGE_READ = 38
private const val REQUEST_CODE_MEDIA_ACCESS = 39
private const val REQUEST_CODE_STORAGE_READ_LEGACY = 40
private const val REQUEST_CODE_MEDIA_ACCESS_LEGACY = 41

private val STORAGE_PERMISSIONS_READ_WRITE = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * This holds the same permission as STORAGE_PERMISSIONS_READ_LEGACY, but its own request code
 * routes the result to a different action.
 */
private val STORAGE_PERMISSIONS_READ = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)
private val MEDIA_PERMISSIONS = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_VIDEO
)

private val STORAGE_PERMISSIONS_READ_LEGACY = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * This holds the same permissions as MEDIA_PERMISSIONS and is told apart only by
 * REQUEST_CODE_MEDIA_ACCESS_LEGACY.
 */
private val MEDIA_PERMISSIONS_LEGACY = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_VIDEO
)

/**
 * An action runs only if verifyPermissions accepts every grant result. A denial does nothing, and
 * unrecognised codes fall through the when without effect.
 */
fun SettingsActivityNew.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_CODE_STORAGE_READ_WRITE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openAndroidLauncher()
            }
        }
        REQUEST_CODE_STORAGE_READ -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openBoxResizeActivity()
            }
        }
        REQUEST_CODE_MEDIA_ACCESS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openBoxResizeActivityApi33()
            }
        }
        REQUEST_CODE_STORAGE_READ_LEGACY -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openAndroidLauncherLegacy()
            }
        }
        REQUEST_CODE_MEDIA_ACCESS_LEGACY -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openAndroidLauncherApi33()
            }
        }
    }
}

/**
 * This path asks for both read and write storage access together, and both must be granted.
 */
fun SettingsActivityNew.openAndroidLauncherWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS_READ_WRITE)) {
        openAndroidLauncher()
    } else {
        ActivityCompat.requestPermissions(
            this,
            STORAGE_PERMISSIONS_READ_WRITE,
            REQUEST_CODE_STORAGE_READ_WRITE
        )
    }
}

fun SettingsActivityNew.openBoxResizeActivityWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS_READ)) {
        openBoxResizeActivity()
    } else {
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS_READ, REQUEST_CODE_STORAGE_READ)
    }
}

fun SettingsActivityNew.openBoxResizeActivityApi33WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *MEDIA_PERMISSIONS)) {
        openBoxResizeActivityApi33()
    } else {
        ActivityCompat.requestPermissions(this, MEDIA_PERMISSIONS, REQUEST_CODE_MEDIA_ACCESS)
    }
}

/**
 * This checks MEDIA_PERMISSIONS_LEGACY, so its grant resumes openAndroidLauncherApi33.
 */
fun SettingsActivityNew.openAndroidLauncherApi33WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *MEDIA_PERMISSIONS_LEGACY)) {
        openAndroidLauncherApi33()
    } else {
        ActivityCompat.requestPermissions(this, MEDIA_PERMISSIONS_LEGACY, REQUEST_CODE_MEDIA_ACCESS_LEGACY)
    }
}

fun SettingsActivityNew.openAndroidLauncherLegacyWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS_READ_LEGACY)) {
        openAndroidLauncherLegacy()
    } else {
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS_READ_LEGACY, REQUEST_CODE_STORAGE_READ_LEGACY)
    }
}
