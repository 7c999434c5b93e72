/*
 * Runs a two-step rating prompt. showRatePrompt asks whether the user likes the app; a yes opens a
 * thank-you dialog offering to rate now, remind later or decline. Each answer in the thank-you
 * dialog, and a no in the first one, is recorded through AppSettings.setRateApp, and that status
 * plus the postponement time decide whether the prompt appears again. It also holds Android
 * version checks and a helper that opens an app's store page.
 */
package com.solvenor.rollingapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvenor.rollingapp.R;

public class RateAppUtils {

    /**
     * Show the rate prompt dialog if the user has not answered yet and
     * more than an hour has passed since the last reminder
     * @param context The context to show the dialog in
     */
    public static void showRatePrompt(Context context) {
        int rateStatus = AppSettings.getRateApp();
        long countTime = System.currentTimeMillis();
        long savedTime = AppSettings.getCountTime();
        // Shown only while the status is 0 and more than 3,600,000 ms have passed since the last
        // postponement. With no postponement stored, savedTime is 0, so the first eligible call
        // shows the prompt.
        if (rateStatus == 0 && countTime - savedTime > 60 * 60 * 1000) {
            // Not cancelable, so the user must pick a button; each path ends in a setRateApp call.
            new MaterialDialog.Builder(context)
                    .cancelable(false)
                    .iconRes(R.mipmap.ic_launcher)
                    .title(context.getString(R.string.do_you_love_app, context.getString(R.string.app_name)))
                    .positiveText(R.string.yes_funny).onPositive((dialog1, which) -> showThankYouDialog(context, dialog1, which))
                    .negativeText(context.getString(R.string.no)).onNegative((dialog12, which) -> onRateDeclined(dialog12, which)).show();
        }
    }

    /**
     * Each check compares the running SDK level with the constant for that release.
     */
    public static boolean isAndroid10OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid11OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isAndroid14OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Handle Rate Now button click
     */
    private static void onRateNowClicked(Context context, MaterialDialog dialog, DialogAction which) {
        // Status 1 stops later prompts before the user leaves for the store.
        AppSettings.setRateApp(1);
        Toast.makeText(context, R.string.thank_support, Toast.LENGTH_LONG).show();
        // Opens the store page for this app's own package.
        openPlayStore(context, "com.solvenor.rollingapp");
    }

    /**
     * Handle Remind Me Later button click
     */
    private static void onRemindLaterClicked(MaterialDialog dialog, DialogAction which) {
        // Status 0 with a fresh timestamp makes showRatePrompt wait at least another hour.
        AppSettings.setRateApp(0);
        AppSettings.setCountTime(System.currentTimeMillis());
    }

    /**
     * Handle No Thanks button click
     */
    private static void onNoThanksClicked(MaterialDialog dialog, DialogAction which) {
        // Status -1 stops later prompts, the same as declining in the first dialog.
        AppSettings.setRateApp(-1);
    }

    /**
     * Show thank you dialog after user has pressed the love app button
     */
    private static void showThankYouDialog(Context context, MaterialDialog dialog, DialogAction which) {
        new MaterialDialog.Builder(context)
                .iconRes(R.mipmap.ic_launcher)
                .title(R.string.thank_you)
                .content(context.getString(R.string.rate_thank_content, context.getString(R.string.app_name)))
                .positiveText(R.string.rate_it_now).onPositive((dialog1, which1) -> onRateNowClicked(context, dialog1, which1))
                .negativeText(R.string.remind_me_later)
                .onNegative((dialog12, which12) -> onRemindLaterClicked(dialog12, which12))
                .neutralText(R.string.no_thanks).onNeutral((dialog13, which13) -> onNoThanksClicked(dialog13, which13))
                .cancelable(false).show();
    }

    /**
     * Handle rate declined
     */
    private static void onRateDeclined(MaterialDialog dialog, DialogAction which) {
        AppSettings.setRateApp(-1);
    }

    /**
     * Open play store to rate app
     */
    public static void openPlayStore(Context context, String packageName) {
        // The market scheme opens the store app; the web page below is used when no activity
        // handles it.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task.
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No market app installed: fall back to the web store page
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
