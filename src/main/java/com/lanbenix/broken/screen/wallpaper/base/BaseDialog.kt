package com.lanbenix.broken.screen.wallpaper.base

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window

/**
 * Base of the module's dialogs: no title bar, a transparent window that spans the screen's width.
 */
open class BaseDialog(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    protected fun initDialog() {
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
