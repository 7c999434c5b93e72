/*
 * Shows a full-width guide dialog about linking an app, with 16dp side padding on a transparent
 * background. The got-it button only closes it. The link-now button closes it first and then runs
 * onLinkNow.
 */
package com.solvenor.rollingapp.emoji

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import app.binding.DialogLinkGuideBinding

class LinkAppDialog(
    context: Context,
    private val onLinkNow: () -> Unit,
) : Dialog(context) {

    private lateinit var binding: DialogLinkGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogLinkGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val dp = 16 * context.resources.displayMetrics.density
        window?.decorView?.setPadding(dp.toInt(), 0, dp.toInt(), 0)

        binding.btnGotIt.setOnClickListener { dismiss() }
        binding.btnLinkNow.setOnClickListener {
            dismiss()
            onLinkNow()
        }
    }
}
