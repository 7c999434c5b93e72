/*
 * Shows a confirmation-style dialog built from a Builder. Callers set the title, message, button
 * texts, listeners, guide image and cancel behaviour, then call show, which constructs the dialog
 * holding that same Builder. Nothing is read from the Builder until onCreate, which runs on first
 * show and hides each optional view whose value is null or -1. Button taps run the matching
 * Builder listener and then dismiss the dialog. Any dismissal then reaches the dismiss listener
 * through handleDismiss.
 */
package com.lanbenix.broken.screen.wallpaper.ui.view.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.binding.ButtonsCardBinding
import com.lanbenix.broken.screen.wallpaper.base.BaseDialog
import com.lanbenix.broken.screen.wallpaper.extension.view.setGone
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisible
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisibleIf

/**
 * The builder is held by reference, so its values as they stand when onCreate runs decide the
 * layout.
 */
class AlertDialogCommon(context: Context, private val builder: Builder) :
    BaseDialog(context) {

    /**
     * Assigned in onCreate; reading it before the dialog is first shown throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ButtonsCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonsCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initDialog()
        setCancelable(builder.isCancelable)
        setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside)
        if (builder.title == null) {
            binding.tvTitle.setGone()
        } else {
            binding.tvTitle.setVisible()
            binding.tvTitle.text = builder.title
        }
        if (builder.message == null) {
            binding.tvMessage.setGone()
        } else {
            binding.tvMessage.setVisible()
            binding.tvMessage.text = builder.message
        }
        // The positive button is always visible; with no text set it falls back to the platform OK
        // string, so setPositiveButton(listener) alone yields an OK button.
        val okString = builder.positiveText ?: context.getString(android.R.string.ok)
        binding.btnPositive.text = okString
        if (builder.negativeText == null) {
            binding.btnNegative.setGone()
        } else {
            binding.btnNegative.setVisible()
            binding.btnNegative.text = builder.negativeText
        }

        val guideRes = builder.guideRes
        // -1 is the Builder default and means no guide; any other value goes to setImageResource,
        // so it must be a valid drawable resource id.
        binding.cvGuide.setVisibleIf(guideRes != -1)

        if (guideRes != -1) {
            binding.ivGuide.setImageResource(guideRes)
        }

        // The skip view appears only when a skip listener was set; its text comes from the layout,
        // not the Builder.
        binding.tvSkip.setVisibleIf(builder.skipListener != null)

        // Fires after every dismissal, whether from a button, back press or outside touch, so a
        // button's own listener always runs before the dismiss listener.
        setOnDismissListener { dialog: DialogInterface? ->
            handleDismiss(dialog)
        }

        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Each listener ignores repeated taps within 500 ms
        binding.btnPositive.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val now = SystemClock.elapsedRealtime()
                // elapsedRealtime counts milliseconds since boot, so with lastClickTime at 0 the
                // first tap passes; taps at 10000 and 10300 differ by 300, so the second is
                // dropped.
                if (now - lastClickTime > 500) {
                    lastClickTime = now
                    // The listener is optional; the dialog is dismissed after it returns, or at
                    // once when none is set.
                    builder.positiveListener?.onClick(v)
                    dismiss()
                }
            }
        })

        binding.btnNegative.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime > 500) {
                    lastClickTime = now
                    builder.negativeListener?.onClick(v)
                    dismiss()
                }
            }
        })

        binding.tvSkip.setOnClickListener(object : View.OnClickListener {
            var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime > 500) {
                    lastClickTime = now
                    builder.skipListener?.onClick(v)
                    dismiss()
                }
            }
        })
    }

    private fun handleDismiss(dialog: DialogInterface?) {
        // Forwards to the Builder's dismiss listener when one is set.
        builder.dismissListener?.onDismiss()
    }

    interface ButtonClickListener {
        fun onClick(view: View)
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Holds every setting the dialog reads in onCreate; each setter returns this same Builder for
     * chaining, and the Int overloads resolve string resources immediately through the stored
     * context.
     */
    class Builder {
        var title: String? = null
        var message: String? = null
        var positiveText: String? = null
        var negativeText: String? = null
        var positiveListener: ButtonClickListener? = null
        var negativeListener: ButtonClickListener? = null
        var skipListener: ButtonClickListener? = null
        var dismissListener: DismissListener? = null
        var isCancelable: Boolean = true
        var isCanceledOnTouchOutside: Boolean = false
        var guideRes = -1

        private val context: Context

        constructor(context: Context) {
            this.context = context
        }

        private fun create(): AlertDialogCommon {
            return AlertDialogCommon(this.context, this)
        }

        fun setMessage(messageId: Int): Builder {
            return setMessage(this.context.getString(messageId))
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        /**
         * Changes only the text; a listener set earlier stays attached.
         */
        fun setNegativeButton(textId: Int): Builder {
            this.negativeText = this.context.getString(textId)
            return this
        }

        fun setNegativeButton(textId: Int, listener: ButtonClickListener?): Builder {
            return setNegativeButton(this.context.getString(textId), listener)
        }

        fun setNegativeButton(text: String): Builder {
            this.negativeText = text
            return this
        }

        fun setNegativeButton(text: String, listener: ButtonClickListener?): Builder {
            this.negativeText = text
            this.negativeListener = listener
            return this
        }

        fun setOnDismissListener(listener: DismissListener?): Builder {
            this.dismissListener = listener
            return this
        }

        /**
         * Leaves positiveText untouched, so the button keeps the OK label unless text was set
         * elsewhere.
         */
        fun setPositiveButton(listener: ButtonClickListener?): Builder {
            this.positiveListener = listener
            return this
        }

        fun setPositiveButton(textId: Int): Builder {
            this.positiveText = this.context.getString(textId)
            return this
        }

        fun setPositiveButton(textId: Int, listener: ButtonClickListener?): Builder {
            return setPositiveButton(this.context.getString(textId), listener)
        }

        fun setPositiveButton(text: String, listener: ButtonClickListener?): Builder {
            this.positiveText = text
            this.positiveListener = listener
            return this
        }

        fun setSkipListener(listener: ButtonClickListener?): Builder {
            this.skipListener = listener
            return this
        }

        fun setTitle(titleId: Int): Builder {
            return setTitle(this.context.getString(titleId))
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * The context must be an Activity, or the cast throws ClassCastException; each call
         * creates a new dialog, and when the Activity is finishing it is returned without being
         * shown.
         */
        fun show(): AlertDialogCommon {
            val dialog: AlertDialogCommon = create()
            if (!(context as Activity).isFinishing) {
                dialog.show()
            }
            return dialog
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.isCancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder {
            this.isCanceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun setGuideRes(guideRes: Int): Builder {
            this.guideRes = guideRes
            return this
        }
    }
}
