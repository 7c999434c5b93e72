/*
 * Wraps an AlertDialog.Builder with a custom layout holding cancel and stop buttons. create()
 * inflates the layout once and attaches it to the builder. setOnStopClickListener then wires the
 * stop button, and show() builds a new AlertDialog from the builder each time. Both button
 * handlers dismiss whichever dialog was built last.
 */
package com.solvenor.rollingapp.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.solvenor.rollingapp.R

class StopConfirmDialog(
    val context: Context
) {

    var builder: AlertDialog.Builder = AlertDialog.Builder(context)

    var dialog: AlertDialog? = null
    private var contentView: View? = null

    private var cancelable: Boolean? = null

    companion object {
        fun create(context: Context): StopConfirmDialog {
            val dialog = StopConfirmDialog(context)
            dialog.setupView()
            return dialog
        }
    }

    /**
     * The layout is inflated and given to the builder only on the first call; later calls reuse
     * the same view.
     */
    private fun setupView() {
        if (contentView == null) {
            contentView = builder.context.let {
                LayoutInflater.from(it).inflate(R.layout.dialog_stop_confirm, null).apply {
                    builder.setView(this)
                }
            }
        }

        if (contentView?.parent != null) {
            (contentView?.parent as ViewGroup).removeView(contentView)
        }
        contentView?.findViewById<Button?>(R.id.btnCancel)?.setOnClickListener {
            dialog?.dismiss()
        }
    }

    /**
     * Has effect only after create(); before that contentView is null and nothing is wired.
     * Returns this for chaining.
     */
    fun setOnStopClickListener(onStopClickListener: () -> Unit): StopConfirmDialog {
        contentView?.findViewById<Button?>(R.id.btnStop)?.setOnClickListener {
            // The dialog is dismissed before the listener runs.
            dialog?.dismiss()
            onStopClickListener.invoke()
        }
        return this
    }

    fun show() {
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
        dialog = builder.create()

        // Disable the window title
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        cancelable?.let {
            dialog?.setCancelable(it)
        }
        dialog?.show()
    }

}
