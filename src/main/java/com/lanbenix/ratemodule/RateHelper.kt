/*
 * Provides the two exits from the rating flow. One opens an email chooser prefilled from string
 * resources; the other opens the app's store listing.
 */
package com.lanbenix.ratemodule

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

internal object RateHelper {

    /**
     * Builds "mailto:<feedbackEmail>?body=<encoded feedbackMessage>" and appends
     * "&subject=<encoded app label>" only when the label loaded and is non-empty; a failure to
     * load the label just drops the subject.
     */
    fun sendFeedbackEmail(context: Context) {
        val developerEmail = context.getString(AppResources.StringRes.feedbackEmail)
        val subject = context.getString(AppResources.StringRes.feedbackMessage)
        val mailto = "mailto:$developerEmail?body=${Uri.encode(subject)}"

        val appName = try {
            context.applicationInfo.loadLabel(context.packageManager).toString()
        } catch (e: Exception) {
            ""
        }
        val finalMailto = if (!TextUtils.isEmpty(appName)) {
            "$mailto&subject=${Uri.encode(appName)}"
        } else {
            mailto
        }
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(finalMailto)
        }
        context.startActivity(
            Intent.createChooser(
                emailIntent,
                context.getString(AppResources.StringRes.emailChooserTitle)
            )
        )
    }

    /**
     * An empty app id returns without doing anything; otherwise the Play Store app is tried first
     * with a market URI.
     */
    fun openStoreListing(context: Context, appId: String) {
        if (appId.isEmpty()) {
            return
        }
        val uri = Uri.parse("market://details?id=${appId}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Restricting the package means the market URI is handled by the store app or by nothing,
        // which raises ActivityNotFoundException and leads to the web page fallback.
        goToMarket.setPackage("com.android.vending")
        // NO_HISTORY drops the store screen once the user leaves it, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it in its own task separate from this app.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            val uri2 =
                Uri.parse("http://play.google.com/store/apps/details?id=$appId")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri2))
        }
    }
}
