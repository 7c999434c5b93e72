package com.solvenor.rollingapp.launcher.viewutil

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Dialogs that screens open on the user's behalf. */
object ItemLauncher {
    /** Asks the user to confirm; [onConfirm] runs on the positive button only. */
    @JvmStatic
    fun showConfirmDialog(
        activity: Activity,
        title: String,
        message: String,
        onConfirm: (DialogInterface, Int) -> Unit,
    ) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, onConfirm)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
