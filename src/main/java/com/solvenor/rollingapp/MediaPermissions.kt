/*
 * Holds four single-permission sets for AddActivityNew, each tied to its own request code and to
 * an open method on that activity. A request function calls its open method directly when the
 * permission is held, and otherwise starts a system request. The answer comes back later through
 * AddActivityNew.onRequestPermissionsResult into handlePermissionResult. That function looks up
 * which open method to call by request code and runs it only when the grant succeeded.
 */
package com.solvenor.rollingapp

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

object MediaPermissions {

    /**
     * The request code, not the permission name, decides which list opens. The photo and video
     * legacy sets both hold READ_EXTERNAL_STORAGE and differ only by code, 4 versus 6.
     */
    private const val photoRequestCode = 4
    private const val photoApi33RequestCode = 5
    private const val videoRequestCode = 6
    private const val videoApi33RequestCode = 7

    private val photoPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val photoApi33Permissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES
    )

    private val videoPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val videoApi33Permissions = arrayOf(
        Manifest.permission.READ_MEDIA_VIDEO
    )

    /**
     * Called by AddActivityNew only on its 13-or-above, below-14 branch, matching the RequiresApi
     * mark on openPhotoListApi33.
     */
    fun requestPhotoApi33Permission(activity: AddActivityNew) {
        when {
            PermissionUtils.hasSelfPermissions(activity, *photoApi33Permissions) -> {
                activity.openPhotoListApi33()
            }
            else -> {
                // This call returns before the user answers; the result arrives later with code 5
                // through the activity forward.
                ActivityCompat.requestPermissions(
                    activity,
                    photoApi33Permissions,
                    photoApi33RequestCode
                )
            }
        }
    }

    fun requestPhotoPermission(activity: AddActivityNew) {
        when {
            PermissionUtils.hasSelfPermissions(activity, *photoPermissions) -> {
                activity.openPhotoList()
            }
            else -> {
                ActivityCompat.requestPermissions(
                    activity,
                    photoPermissions,
                    photoRequestCode
                )
            }
        }
    }

    fun requestVideoApi33Permission(activity: AddActivityNew) {
        when {
            PermissionUtils.hasSelfPermissions(activity, *videoApi33Permissions) -> {
                activity.openVideoListApi33()
            }
            else -> {
                ActivityCompat.requestPermissions(
                    activity,
                    videoApi33Permissions,
                    videoApi33RequestCode
                )
            }
        }
    }

    /**
     * Used on the branch below 13, where video access is covered by READ_EXTERNAL_STORAGE.
     */
    fun requestVideoPermission(activity: AddActivityNew) {
        when {
            PermissionUtils.hasSelfPermissions(activity, *videoPermissions) -> {
                activity.openVideoList()
            }
            else -> {
                ActivityCompat.requestPermissions(
                    activity,
                    videoPermissions,
                    videoRequestCode
                )
            }
        }
    }

    /**
     * For example, code 6 with all results granted calls openVideoList. The same code with a
     * denial does nothing, and there is no retry or message. Codes outside 4–7 are ignored.
     */
    fun handlePermissionResult(activity: AddActivityNew, requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            photoRequestCode -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    activity.openPhotoList()
                }
            }
            photoApi33RequestCode -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    activity.openPhotoListApi33()
                }
            }
            videoRequestCode -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    activity.openVideoList()
                }
            }
            videoApi33RequestCode -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    activity.openVideoListApi33()
                }
            }
        }
    }
}
