package com.lanbenix.broken.screen.wallpaper.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lanbenix.broken.screen.wallpaper.ui.webview.WebViewActivity

object IntentHelper {
    private fun putPrivacyPolicyExtra(intent: Intent) {
        intent.putExtra(
            "EXTRA_PRIVACY_POLICY",
            "https://policy.example/privacy-policy"
        )
    }

    fun openDeveloperPage(context: Context, devId: String) {
        openStorePage(context, "dev?id=$devId")
    }

    private fun openStorePage(context: Context, page: String) {
        try {
            val myIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://$page"))
            context.startActivity(myIntent)
        } catch (e: ActivityNotFoundException) {
            // Reached only when no activity handles the market scheme; if the https fallback also
            // fails, the caller gets no signal.
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/$page")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                println(e.message)
            }
        }
    }

    fun openPrivacyPolicy(context: Context) {
        WebViewActivity.start(context) { putPrivacyPolicyExtra(it) }
    }

    fun sendFeedbackEmail(context: Context, emailFeedback: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // The caller's string becomes the whole URI, so it must already carry its scheme, such as
        // mailto:.
        emailIntent.data = Uri.parse(emailFeedback)
        try {
            context.startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            println(e.message)
        }
    }

    fun shareApp(context: Context, shareTitle: String, shareMessage: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            // The catch takes any Exception, not only ActivityNotFoundException.
            context.startActivity(Intent.createChooser(intent, ""))
        } catch (e: Exception) {
            println(e.message)
        }
    }

    /**
     * Opens the app's store page, as openDeveloperPage opens the developer's, then reports the
     * rate flow complete.
     */
    fun requestFeedback(context: Context, onFeedbackComplete: () -> Unit) {
        openStorePage(context, "details?id=${context.packageName}")
        // Runs right after the launch attempt, whether or not a store page opened.
        onFeedbackComplete()
    }
}
