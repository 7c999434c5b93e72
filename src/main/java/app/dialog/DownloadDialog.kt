/*
 * Drives a progress popup built around one inflated content view. create() inflates the view once
 * and hands it to an AlertDialog.Builder. Each show() detaches that view from any earlier window,
 * then builds and displays a new full-width AlertDialog. Callers move that view between states
 * with resetToDownloading, setProgress, showFailed and showSuccess, which skip their view updates
 * when the view or a child is missing. The close buttons have to be wired with setOnCloseListener
 * after create().
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.DialogDownloadRollingBinding
import app.functions.ActionCallback
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.BackgroundRolling
import com.solvenor.rollingapp.utils.BackgroundUtils
import com.bumptech.glide.Glide

class DownloadDialog(context: Context) {
    var dialog: AlertDialog? = null
    var builder: AlertDialog.Builder? = AlertDialog.Builder(context)
    var view: View? = null
    /**
     * Kept separately from the builder so show() can reapply it to each newly created dialog.
     */
    var cancelable = false
    /**
     * Set by show() and cleared by dismiss(). isShowing reads only this flag, never the
     * AlertDialog itself.
     */
    private var shown = false
    val isShowing: Boolean
        get() = shown

    companion object {
        /**
         * Creates a new dialog with its content view attached to the builder.
         *
         * @param context the context in which the dialog should run
         * @return a new DownloadDialog for the given context
         */
        fun create(context: Context): DownloadDialog {
            val dialog = DownloadDialog(context)
            // Without this the builder has no content view, and every state method finds no
            // children to update.
            dialog.attachView()
            return dialog
        }
    }

    // Inflates the content view once and detaches it from any previous parent
    private fun attachView() {
        val builder = this.builder
        // The view is inflated at most once per instance, so repeated show() calls reuse the same
        // widgets with any progress or listeners already set on them.
        if (builder != null && view == null) {
            val context = builder.context
            val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = DialogDownloadRollingBinding.inflate(inflater).root
            builder.setView(view)
        }
        if (view != null) {
            // Android throws IllegalStateException when a child that already has a parent is added
            // again, so the view is removed from a previous dialog's window first.
            if (view!!.getParent() != null) {
                val viewGroup: ViewGroup = (view!!.getParent()) as ViewGroup
                viewGroup.removeView(view)
            }
        }
    }

    private fun onOkClicked(dialog: DownloadDialog, onClose: ActionCallback<Unit>, view: View?) {
        dialog.dismiss()
        onClose.invoke()
    }

    private fun onNextClicked(dialog: DownloadDialog, onClose: ActionCallback<Unit>, view: View?) {
        dialog.dismiss()
        onClose.invoke()
    }

    fun dismiss() {
        if (dialog != null) {
            dialog!!.dismiss()
            shown = false
        }
    }

    /**
     * Changes only the field and the builder, not an existing dialog, so the new value takes
     * effect at the next show().
     */
    fun withCancelable(cancelable: Boolean): DownloadDialog {
        this.cancelable = cancelable
        if (builder != null) {
            builder!!.setCancelable(cancelable)
        }
        return this
    }

    /**
     * Both the OK image and the Next text dismiss the dialog before calling onClose. If called
     * before create(), the view is null and no listener is set.
     */
    fun setOnCloseListener(onClose: ActionCallback<Unit>) {
        if (view != null) {
            val btnOk: ImageView? = view!!.findViewById(R.id.btnOk)
            btnOk?.setOnClickListener { view -> onOkClicked(this, onClose, view) }
            val tvNext: TextView? = view!!.findViewById(R.id.tvNext)
            tvNext?.setOnClickListener { view -> onNextClicked(this, onClose, view) }
        }
    }

    fun resetToDownloading() {
        val progressBar: ProgressBar? = view?.findViewById(R.id.progressBar)
        progressBar?.setProgress(0)
        val tvStatus: TextView? = view?.findViewById(R.id.tvStatus)
        tvStatus?.setText(R.string.downloading)
        val btnOk: ImageView? = view?.findViewById(R.id.btnOk)
        btnOk?.setClickable(true)
        btnOk?.setVisibility(View.VISIBLE)
        val tvNext: TextView? = view?.findViewById(R.id.tvNext)
        tvNext?.setClickable(false)
        tvNext?.setVisibility(View.GONE)
    }

    fun showFailed() {
        withCancelable(true)
        val tvStatus: TextView? = view?.findViewById(R.id.tvStatus)
        tvStatus?.setText(R.string.download_failed)
        val btnOk: ImageView? = view?.findViewById(R.id.btnOk)
        btnOk?.setClickable(true)
    }

    fun showSuccess() {
        withCancelable(true)
        val tvStatus: TextView? = view?.findViewById(R.id.tvStatus)
        tvStatus?.setText(R.string.download_successfully)
        val btnOk: ImageView? = view?.findViewById(R.id.btnOk)
        if (btnOk != null) {
            btnOk.setClickable(false)
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used for tvNext in
            // resetToDownloading.
            btnOk.setVisibility(View.INVISIBLE)
        }
        val tvNext: TextView? = view?.findViewById(R.id.tvNext)
        if (tvNext != null) {
            tvNext.setClickable(true)
            tvNext.setVisibility(View.VISIBLE)
        }
    }

    fun loadBackground(context: Context, backgroundRolling: BackgroundRolling): DownloadDialog {
        val imgIcon: ImageView? = view?.findViewById(R.id.imgIcon)
        if (imgIcon != null) {
            // The application context ties the Glide request to the app's lifecycle rather than to
            // an activity.
            Glide.with(context.applicationContext)
                .load(BackgroundUtils().getStorageReference(backgroundRolling)).into(imgIcon)
        }
        return this
    }

    fun setProgress(progress: Int) {
        val progressBar: ProgressBar? = view?.findViewById(R.id.progressBar)
        // ProgressBar clamps the value to its range. For example, with a max of 100, 150 shows as
        // 100.
        progressBar?.setProgress(progress)
    }

    fun show() {
        try {
            if (view != null) {
                if (view!!.getParent() != null) {
                    val viewGroup: ViewGroup = (view!!.getParent()) as ViewGroup
                    viewGroup.removeView(view)
                }
            }
            attachView()
        } catch (e: NullPointerException) {
            attachView()
        }
        dialog = if (builder != null) builder!!.create() else null
        if (dialog != null) {
            // A window feature must be requested before the dialog's content is created, so this
            // comes before show().
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        if (dialog != null) {
            val window: Window? = dialog!!.getWindow()
            if (window != null) {
                window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            }
        }
        if (dialog != null) {
            val window: Window? = dialog!!.getWindow()
            if (window != null) {
                // The transparent window background lets the layout's own background show instead
                // of the default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        if (dialog != null) {
            // The shown dialog uses the value set by withCancelable.
            dialog!!.setCancelable(cancelable)
        }
        if (dialog != null) dialog!!.show()
        shown = true
    }
}
