/*
 * Shows a small borderless dialog with a close icon and an underlined "manage subscription" text.
 * Tapping the text opens the store's subscriptions page for this app's package, and a toast
 * appears instead if no app can open it. The view binding is inflated lazily on first use in
 * onCreate, and the dialog can also be dismissed by tapping outside it.
 */
package com.solvenor.rollingapp.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import com.solvenor.rollingapp.R
import app.databinding.CongratsDialogBinding

class SubscriptionDialog(context: Context) :
        Dialog(context) {
        /**
         * Lazy, so inflation happens only when onCreate first reads binding.root.
         */
        private val binding by lazy {
                CongratsDialogBinding.inflate(layoutInflater)
        }

        private fun openSubscriptions() {
                try {
                        // The URL carries context.packageName, so the page opens scoped to this
                        // app.
                        context.startActivity(
                                Intent(Intent.ACTION_VIEW,
                                        Uri.parse(
                                                "https://play.google.com/store/account/subscriptions?package=${context.packageName}"
                                        )
                                )
                        )
                } catch (e: ActivityNotFoundException) {
                        // Catching ActivityNotFoundException keeps a device with no handler for
                        // ACTION_VIEW from crashing; the user sees this toast instead.
                        Toast.makeText(context, context.getString(R.string.can_t_open_this_page), Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // Must come before setContentView; requesting a window feature after content is
                // added throws.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(binding.root)
                setCanceledOnTouchOutside(true)
                // Called after setContentView so that the wrap-content size and the transparent
                // background apply to the dialog window.
                window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                val content = SpannableString(context.getString(R.string.manage_subscription))
                // The underline covers the whole string, from 0 to its length.
                content.setSpan(UnderlineSpan(), 0, content.length, 0)
                binding.tvManage.text = content
                binding.tvManage.setOnClickListener {
                        openSubscriptions()
                }
                binding.imgClose.setOnClickListener {
                        dismiss()
                }
        }
}
