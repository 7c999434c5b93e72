/*
 * Shows an untitled, non-cancelable dialog holding the module's loading layout, and dismisses the
 * one shown last.
 */
package com.lanbenix.adsmodule

import android.app.Dialog
import android.content.Context
import android.view.Window

class LoadingDialog(var context: Context) {
    private var dialog: Dialog? = null

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun showDialog() {
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses don't close it, so only dismissDialog does.
            setCancelable(false)
            setContentView(AdsResources.IntegerIds.loadingLayout)
            show()
        }
    }
}
