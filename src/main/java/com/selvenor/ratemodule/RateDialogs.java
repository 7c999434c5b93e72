/*
 * Shows the rating prompt as an AlertDialog, either tied to an Activity or built from a plain
 * Context. In both forms the positive button stores true under the feedback key through
 * PrefsHelper and then calls the caller's FeedbackCallback. They differ only on the negative
 * button: the Activity form finishes the activity, while the Context form just dismisses the
 * dialog, since a plain Context has nothing to finish.
 */
package com.selvenor.ratemodule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class RateDialogs {

    private static void onPositiveActivityClick(Activity activity, FeedbackCallback callback, DialogInterface dialog, int width) {
        PrefsHelper.putBoolean(activity, FeedbackConstants.FEEDBACK_TYPE, true);
        callback.onFeedback();
    }

    private static void onNegativeActivityClick(Activity activity, DialogInterface dialog, int width) {
        // Closes the whole activity, not just the dialog, so choosing exit leaves the screen.
        activity.finish();
    }

    private static void onPositiveContextClick(Context context, FeedbackCallback callback, DialogInterface dialog, int width) {
        PrefsHelper.putBoolean(context, FeedbackConstants.FEEDBACK_TYPE, true);
        callback.onFeedback();
    }

    private static void onNegativeContextClick(DialogInterface dialog, int width) {
        dialog.dismiss();
    }

    /**
     * Labels come from string resources; the negative button uses the exit text because it ends
     * the activity.
     */
    public static void showRateDialog(Activity activity, FeedbackCallback callback) {
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.rate_dialog_icon)
                .setTitle(activity.getString(R.string.rate_dialog_title))
                .setMessage(activity.getString(R.string.rate_dialog_message))
                .setPositiveButton(activity.getString(R.string.rate_dialog_positive),
                        (dialog, width) -> onPositiveActivityClick(activity, callback, dialog, width))
                .setNegativeButton(activity.getString(R.string.rate_dialog_exit),
                        (dialog, width) -> onNegativeActivityClick(activity, dialog, width))
                .show();
    }

    /**
     * Here the negative button shows the cancel text and only dismisses the dialog, which leaves
     * the caller's screen in place.
     */
    public static void showRateDialogForContext(Context context, FeedbackCallback callback) {
        new AlertDialog.Builder(context)
                .setIcon(R.drawable.rate_dialog_icon)
                .setTitle(context.getString(R.string.rate_dialog_title))
                .setMessage(context.getString(R.string.rate_dialog_message))
                .setPositiveButton(context.getString(R.string.rate_dialog_positive),
                        (dialog, width) -> onPositiveContextClick(context, callback, dialog, width))
                .setNegativeButton(context.getString(R.string.rate_dialog_cancel),
                        (dialog, width) -> onNegativeContextClick(dialog, width))
                .show();
    }


    /**
     * Implemented by the caller to react once the user agrees; it runs after the preference write.
     */
    public interface FeedbackCallback {
        void onFeedback();
    }
}
