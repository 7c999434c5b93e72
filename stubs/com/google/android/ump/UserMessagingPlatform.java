// Stand-in for the User Messaging Platform (UMP) consent SDK (no registry serves it): only the members the app calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers as for a user outside any consent region: consent is not required, so no form is
 * shown and ads may be requested.
 */
public final class UserMessagingPlatform {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ConsentInformation consentInformation = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            handler.post(onSuccess::onConsentInfoUpdateSuccess);
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    /** No form is required, so the listener is told at once, with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                         ConsentForm.OnConsentFormDismissedListener listener) {
        handler.post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        handler.post(() -> listener.onConsentFormDismissed(null));
    }
}
