/*
 * Opens the privacy policy or terms page in another app through ACTION_VIEW. When no app can
 * handle the link, it shows a short toast and prints the stack trace instead of crashing.
 */
package com.lanbenix.billing.ext

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.lanbenix.billing.R

fun Context.openPrivacyPolicy() {
    // Only ActivityNotFoundException is caught; the toast text comes from a string resource.
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://studio.example/privacy-policy")
            )
        )
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(
            this,
            getString(R.string.msg_could_not_open_link),
            Toast.LENGTH_SHORT
        )
            .show()
        e.printStackTrace()
    }
}

fun Context.openTermsOfService() {
    // Works like openPrivacyPolicy; only the URL differs.
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://studio.example/terms-of-service")
            )
        )
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(
            this,
            getString(R.string.msg_could_not_open_link),
            Toast.LENGTH_SHORT
        )
            .show()
        e.printStackTrace()
    }
}
