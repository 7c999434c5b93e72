package com.solvenor.rollingapp.settings

import android.Manifest
import androidx.core.app.ActivityCompat
import e8.g_2

private const val REQUEST_CODE_STORAGE_READ_WRITE = 37
private const val REQUEST_CODE_STORAGE_READ = 38
private const val REQUEST_CODE_MEDIA_ACCESS = 39
private const val REQUEST_CODE_STORAGE_READ_LEGACY = 40
private const val REQUEST_CODE_MEDIA_ACCESS_LEGACY = 41

private val STORAGE_PERMISSIONS_READ_WRITE = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private val STORAGE_PERMISSIONS_READ = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)
private val MEDIA_PERMISSIONS = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_VIDEO
)

/**
 * Same permission as STORAGE_PERMISSIONS_READ; the separate code picks which granted callback
 * runs.
 */
private val STORAGE_PERMISSIONS_READ_LEGACY = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * Same permissions as MEDIA_PERMISSIONS but under a separate request code, so the result routes to
 * the legacy callback.
 */
private val MEDIA_PERMISSIONS_LEGACY = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_VIDEO
)

fun SettingsActivityNew.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    // Unknown request codes are ignored, so codes 37 to 41 must stay distinct from any other
    // request issued by this activity.
    when (requestCode) {
        REQUEST_CODE_STORAGE_READ_WRITE -> {
            // An empty grantResults array arrives when the request is cancelled; the granted
            // callback runs only when the check accepts these results.
            if (g_2.f(*grantResults)) {
                onReadWriteStorageGranted()
            }
        }
        REQUEST_CODE_STORAGE_READ -> {
            if (g_2.f(*grantResults)) {
                onReadStorageGranted()
            }
        }
        REQUEST_CODE_MEDIA_ACCESS -> {
            if (g_2.f(*grantResults)) {
                onMediaAccessGranted()
            }
        }
        REQUEST_CODE_STORAGE_READ_LEGACY -> {
            if (g_2.f(*grantResults)) {
                onReadStorageLegacyGranted()
            }
        }
        REQUEST_CODE_MEDIA_ACCESS_LEGACY -> {
            if (g_2.f(*grantResults)) {
                onMediaAccessLegacyGranted()
            }
        }
    }
}

fun SettingsActivityNew.requestReadWriteStorage() {
    // Already-granted permissions skip the system dialog and call the granted callback directly,
    // so callers see the same callback either way.
    if (g_2.b(this, *STORAGE_PERMISSIONS_READ_WRITE)) {
        onReadWriteStorageGranted()
    } else {
        ActivityCompat.requestPermissions(
            this,
            STORAGE_PERMISSIONS_READ_WRITE,
            REQUEST_CODE_STORAGE_READ_WRITE
        )
    }
}

fun SettingsActivityNew.requestReadStorage() {
    if (g_2.b(this, *STORAGE_PERMISSIONS_READ)) {
        onReadStorageGranted()
    } else {
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS_READ, REQUEST_CODE_STORAGE_READ)
    }
}

fun SettingsActivityNew.requestMediaAccess() {
    if (g_2.b(this, *MEDIA_PERMISSIONS)) {
        onMediaAccessGranted()
    } else {
        ActivityCompat.requestPermissions(this, MEDIA_PERMISSIONS, REQUEST_CODE_MEDIA_ACCESS)
    }
}

fun SettingsActivityNew.requestMediaAccessLegacy() {
    if (g_2.b(this, *MEDIA_PERMISSIONS_LEGACY)) {
        onMediaAccessLegacyGranted()
    } else {
        ActivityCompat.requestPermissions(this, MEDIA_PERMISSIONS_LEGACY, REQUEST_CODE_MEDIA_ACCESS_LEGACY)
    }
}

fun SettingsActivityNew.requestReadStorageLegacy() {
    if (g_2.b(this, *STORAGE_PERMISSIONS_READ_LEGACY)) {
        onReadStorageLegacyGranted()
    } else {
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS_READ_LEGACY, REQUEST_CODE_STORAGE_READ_LEGACY)
    }
}
