/*
 * Opens the privacy policy or terms page through any app that handles a view intent for a web
 * address. When no such app exists, it shows a short toast instead.
 */
package com.lanbenix.billing.ext

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.lanbenix.billing.R

fun Context.openPrivacyPolicy() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://policies.example/privacy"),
            ),
        )
    } catch (e: ActivityNotFoundException) {
        // An ActivityNotFoundException means no installed app can handle the link, so the user
        // sees a toast instead of the app crashing.
        val privacyPolicyNotAvailable = getString(R.string.no_app_to_open_link)
        Toast.makeText(this, privacyPolicyNotAvailable, Toast.LENGTH_SHORT).show()
        e.printStackTrace()
    }
}

/**
 * Same flow as openPrivacyPolicy, but it points at the terms page and uses the same fallback
 * message.
 */
fun Context.openTerms() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://policies.example/terms"),
            ),
        )
    } catch (e: ActivityNotFoundException) {
        val termsOfServiceNotAvailable = getString(R.string.no_app_to_open_link)
        Toast.makeText(this, termsOfServiceNotAvailable, Toast.LENGTH_SHORT).show()
        e.printStackTrace()
    }
}
