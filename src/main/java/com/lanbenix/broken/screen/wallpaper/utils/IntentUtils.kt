/*
 * Helpers that open other apps or an in-app web page from a Context, such as the store's developer
 * page, an email composer and a share chooser.
 */
package com.lanbenix.broken.screen.wallpaper.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanbenix.broken.screen.wallpaper.ui.webview.WebViewActivity

object IntentUtils {

    /**
     * Stores the policy URL under the same extra key that WebViewActivity reads, so the two key
     * strings must stay identical.
     */
    private fun putPrivacyPolicyExtra(it: Intent) {
        it.putExtra(
            "EXTRA_PRIVACY_POLICY",
            "https://policy.example/privacy-policy"
        )
    }

    fun openDeveloperPage(
        context: Context, devId: String
    ) {
        // Tries the store app's market scheme first. If no activity handles it, this falls back to
        // the web store page for the same developer id. An exception from the fallback propagates
        // to the caller.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://dev?id=$devId")
                )
            )
        } catch (ex: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=$devId")
                )
            )
        }
    }

    fun openPrivacyPolicy(context: Context) {
        WebViewActivity.start(context) {
            putPrivacyPolicyExtra(it)
        }
    }

    fun requestFeedback(
        context: Context,
        onFeedbackComplete: () -> Unit
    ) {
    }

    fun sendFeedbackEmail(
        context: Context, emailFeedback: String
    ) {
        // The given string is used as the whole data URI, scheme included. Failures to start the
        // activity are not caught here.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(emailFeedback)
        context.startActivity(intent)
    }

    fun shareText(context: Context, shareTitle: String, shareMessage: String) {
        // Wraps the plain-text send in a chooser with an empty title. Any exception while starting
        // it is printed and then swallowed.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, shareTitle)
                putExtra(Intent.EXTRA_TEXT, shareMessage)
            }
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    ""
                )
            )
        } catch (e: Exception) {
            println(e.message)
        }
    }
}
