/*
 * Shows download progress as a view added to a caller's container, not as a window. Calls go
 * attachTo, then prepare to inflate, then show. Before prepare, the setters that touch views do
 * nothing. showCompleted marks the download done and reveals the apply button, while showFailed
 * hides it. dismiss removes the view and runs the close listener, where isConfirmed tells an apply
 * from a close.
 */
package com.lanbenix.lededge.ui.dialog

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.R
import com.bumptech.glide.Glide

/**
 * The download progress shown over the screen's container while a wallpaper downloads: preview,
 * progress and status; when the download completes the user may apply it. Closing it (apply, close
 * button or, when cancelable, a tap outside) runs the close listener.
 */
class DownloadProgressDialog(private val context: Context) {
    private var container: ViewGroup? = null
    private var view: View? = null
    private var cancelable = false
    private var downloadComplete = false
    private var confirmed = false
    private var onClose: (() -> Unit)? = null

    fun attachTo(container: ViewGroup?) {
        this.container = container
    }

    fun prepare() {
        // The container is used only for layout params here; the view is added later by show.
        val root = LayoutInflater.from(context).inflate(R.layout.download_progress_dialog, container, false)
        // A tap on the root, outside the buttons, closes the dialog only when setCancelable(true)
        // was called.
        root.setOnClickListener { if (cancelable) dismiss() }
        root.findViewById<View>(R.id.btnClose).setOnClickListener { dismiss() }
        root.findViewById<View>(R.id.btnApply).setOnClickListener {
            confirmed = true
            dismiss()
        }
        view = root
    }

    fun loadThumbnail(context: Context, uri: Uri) {
        view?.findViewById<ImageView>(R.id.imgPreview)?.let { Glide.with(context).load(uri).into(it) }
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setProgress(progress: Int) {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.progress = progress
    }

    fun show() {
        val root = view ?: return
        // Checking the parent keeps a second show from adding the same view twice.
        if (root.parent == null) container?.addView(root)
    }

    fun isShowing(): Boolean = view?.parent != null

    fun setOnCloseListener(onClose: () -> Unit) {
        this.onClose = onClose
    }

    fun isDownloadComplete(): Boolean = downloadComplete

    fun isConfirmed(): Boolean = confirmed

    fun showFailed() {
        view?.findViewById<TextView>(R.id.tvStatus)?.setText(R.string.download_failed)
        view?.findViewById<View>(R.id.btnApply)?.visibility = View.GONE
    }

    fun showCompleted() {
        downloadComplete = true
        view?.findViewById<TextView>(R.id.tvStatus)?.setText(R.string.download_completed)
        view?.findViewById<View>(R.id.btnApply)?.visibility = View.VISIBLE
    }

    fun dismiss() {
        val root = view ?: return
        // A dismiss while hidden returns before the listener, so the listener runs once for each
        // time the dialog is shown.
        if (root.parent == null) return
        container?.removeView(root)
        onClose?.invoke()
    }
}
