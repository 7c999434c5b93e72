/*
 * Keeps one loading dialog in a process-wide singleton. show builds an untitled,
 * transparent-backed loading dialog for the given Activity, first dismissing the held one if it
 * belongs to that Activity. dismiss closes the held dialog when showing; both catch exceptions
 * instead of passing them to callers.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Window
import resources.R

object ProgressDialogManager {
    private var dialog: Dialog? = null

    private fun isNull(`object`: Any?): Boolean {
        return `object` == null
    }

    /**
     * True only when a dialog is held, is showing, and has this exact context as owner.
     */
    private fun isShowingFor(context: Context): Boolean {
        return !isNull(dialog) && dialog!!.ownerActivity == context && dialog != null && dialog!!
            .isShowing
    }

    private fun createAndShow(context: Context) {
        // A finishing Activity gets no dialog and the earlier reference is kept.
        if (!isNull(context) && !(context as Activity).isFinishing) {
            dialog = Dialog(context)
            // The owner is what isShowingFor compares; the dialog's own context is a theme wrapper.
            dialog!!.setOwnerActivity(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(R.layout.dialog_loading)
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(true)
            if (!isNull(dialog!!.window)) {
                dialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
            dialog!!.show()
        }
    }

    fun dismiss() {
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog?.dismiss()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun show(context: Context) {
        try {
            if (isShowingFor(context)) {
                dismiss()
            }
            createAndShow(context)
        } catch (exception: Exception) {
            println(exception.message)
        }
    }
}
