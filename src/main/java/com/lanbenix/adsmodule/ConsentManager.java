/*
 * Gathers ad consent through the User Messaging Platform and answers questions about the consent
 * state it holds. Each gather call first decides whether to look up the App Set ID, which is
 * accepted as a consent sync id only after a format check. It then requests a consent info update
 * and, on success, loads and shows the consent form if one is required. The outcome of the request
 * or form, with a null error on success, reaches handleFormResult, which reports onCanRequestAds
 * when ads are allowed and always reports onConsentGatheringComplete. One shared instance holds
 * the ConsentInformation that every query method reads.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.appset.AppSet;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Handles the Google Mobile Ads consent flow.
 */
public final class ConsentManager {

    private static final String LOG_TAG = "GMAConsentManager";
    /**
     * Upper bound on the App Set ID lookup; if no answer arrives within 3000 ms, the flow
     * continues with a null sync id.
     */
    private static final long CONSENT_TIMEOUT_MS = 3000;
    /**
     * Accepts 22 to 150 characters from the listed set; a 21-character id, or one containing a
     * space, fails and is not sent.
     */
    private static final Pattern CONSENT_SYNC_ID_PATTERN =
            Pattern.compile("^[0-9a-zA-Z+.=/_\\-$,{}]{22,150}$");

    // Receives the result of the consent request or form; the error is null on success
    public interface FormResultCallback {
        void onResult(FormError error);
    }

    // Callbacks of the consent gathering flow
    public interface ConsentCallback {
        void onConsentGatheringComplete();
        void onCanRequestAds();
    }

    private interface SyncIdCallback {
        void onResolved(String syncId);
    }

    /**
     * Created by the first getInstance call; contexts passed to later calls are ignored.
     */
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Looks up the App Set ID to use as consent sync id; reports null on timeout, failure or an invalid id.
     */
    private void resolveAppSetId(Activity activity, SyncIdCallback syncIdCallback) {
        // Shared by the timeout, success, failure and exception paths so that syncIdCallback runs
        // at most once, whichever path finishes first.
        final AtomicBoolean handled = new AtomicBoolean(false);
        // Posting to the main looper makes the timeout run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeoutRunnable =
                () -> {
                    if (handled.compareAndSet(false, true)) {
                        Log.w(LOG_TAG, "App Set ID lookup timed out; continuing without consent sync id.");
                        syncIdCallback.onResolved(null);
                    }
                };

        // The timer starts before the lookup, so a task that never completes still resolves with
        // null after the timeout.
        handler.postDelayed(timeoutRunnable, CONSENT_TIMEOUT_MS);
        try {
            AppSet.getClient(activity.getApplicationContext())
                    .getAppSetIdInfo()
                    .addOnSuccessListener(info -> {
                        // Cancels the timeout; if the timeout already fired, the compareAndSet
                        // below fails and this late result is dropped.
                        handler.removeCallbacks(timeoutRunnable);
                        if (!handled.compareAndSet(false, true)) {
                            return;
                        }
                        // A null info object leaves id null, which fails validation and resolves
                        // as null.
                        String id = null;
                        if (info != null) {
                            id = info.getId();
                        }
                        if (isValidConsentSyncId(id)) {
                            syncIdCallback.onResolved(id);
                        } else {
                            Log.w(LOG_TAG, "App Set ID is not a valid consent sync id; skipping sync.");
                            syncIdCallback.onResolved(null);
                        }
                    })
                    .addOnFailureListener(
                            e -> {
                                handler.removeCallbacks(timeoutRunnable);
                                if (handled.compareAndSet(false, true)) {
                                    Log.w(LOG_TAG, "Failed to resolve App Set ID: " + e.getMessage());
                                    syncIdCallback.onResolved(null);
                                }
                            });
        } catch (Throwable e) {
            // Catches errors thrown synchronously while starting the lookup, which neither
            // listener would report.
            handler.removeCallbacks(timeoutRunnable);
            if (handled.compareAndSet(false, true)) {
                Log.w(LOG_TAG, "App Set ID unavailable: " + e.getMessage());
                syncIdCallback.onResolved(null);
            }
        }
    }

    private void requestConsentWithOptionalSyncId(Activity activity,
                                                  String testDeviceId,
                                                  boolean shouldSyncSubscriptionAppSetIds,
                                                  FormResultCallback formCallback) {
        // Without syncing, the lookup and the activity-state check in continueConsentFlow are both
        // skipped.
        if (!shouldSyncSubscriptionAppSetIds) {
            requestConsentInfoUpdate(activity, testDeviceId, null, formCallback);
            return;
        }
        // The continuation runs only after the lookup resolves, up to the timeout later, so the
        // activity may have closed by then.
        resolveAppSetId(activity, appSetId ->
                continueConsentFlow(activity, formCallback, testDeviceId, appSetId));
    }

    public static ConsentManager getInstance(Context context) {
        // No locking is done here, so the instance is created lazily on the first call.
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    private static boolean isValidConsentSyncId(String value) {
        return value != null && CONSENT_SYNC_ID_PATTERN.matcher(value).matches();
    }

    private void continueConsentFlow(Activity activity,
                                     FormResultCallback formCallback,
                                     String testDeviceId,
                                     String consentSyncId) {
        // A finishing or destroyed activity ends the flow with a null error, which
        // handleFormResult treats like success and still reports completion.
        if (activity.isFinishing() || activity.isDestroyed()) {
            formCallback.onResult(null);
            return;
        }
        requestConsentInfoUpdate(activity, testDeviceId, consentSyncId, formCallback);
    }

    private void handleFormResult(ConsentCallback consentCallback, FormError error) {
        if (error != null) {
            // The error is only logged; the callbacks below still run.
            Log.w(LOG_TAG, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
        // Uses the consent state after the request or form, so a user who declines gets only
        // onConsentGatheringComplete.
        if (canRequestAds()) {
            consentCallback.onCanRequestAds();
        }
        consentCallback.onConsentGatheringComplete();
    }

    private void requestConsentInfoUpdate(
            Activity activity,
            String testDeviceId,
            String consentSyncId,
            FormResultCallback formCallback) {
        // A non-empty testDeviceId forces EEA geography and registers that hashed device; null or
        // empty gives default debug settings.
        ConsentDebugSettings debugSettings =
                (testDeviceId != null && !testDeviceId.isEmpty())
                        ? new ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId(testDeviceId)
                        .build()
                        : new ConsentDebugSettings.Builder(activity).build();

        ConsentRequestParameters.Builder paramsBuilder =
                new ConsentRequestParameters.Builder()
                        .setConsentDebugSettings(debugSettings);
        // A null id, from syncing turned off or a failed lookup, sends the request without a sync
        // id.
        if (consentSyncId != null) {
            paramsBuilder.setConsentSyncId(consentSyncId);
        }

        ConsentRequestParameters params = paramsBuilder.build();
        // On success the form step reports its own error, or null when the form was dismissed or
        // not needed; on failure the request error goes straight to formCallback.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // Request succeeded -> load and show the form if required.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity, formCallback::onResult);
                },
                formCallback::onResult  // Request failed -> report the error
        );
    }

    /**
     * Returns true if ads can be requested or no consent form is available.
     */
    public boolean isConsentSatisfied() {
        // Equivalent to canRequestAds() or no consent form being available.
        return canRequestAds() || !canRequestAds() && !isConsentFormAvailable();
    }

    /**
     * Returns true if ads can be requested.
     */
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /**
     * Gathers consent, using the App Set ID as consent sync id, and shows the form if required.
     */
    public void gatherConsent(Activity activity, String testDeviceId, ConsentCallback consentCallback) {
        // Sync is turned on by default.
        gatherConsentWithDebug(activity, testDeviceId, true, consentCallback);
    }

    /**
     * Gathers consent; the flag chooses whether the App Set ID is used as consent sync id.
     */
    public void gatherConsentWithDebug(Activity activity,
                                       String testDeviceId,
                                       boolean shouldSyncSubscriptionAppSetIds,
                                       ConsentCallback consentCallback) {
        // The consent result arrives later through handleFormResult.
        requestConsentWithOptionalSyncId(activity, testDeviceId, shouldSyncSubscriptionAppSetIds,
                error -> handleFormResult(consentCallback, error));
        // Reads the consent state held at call time, so onCanRequestAds can fire here and again
        // when handleFormResult runs.
        if (canRequestAds()) {
            consentCallback.onCanRequestAds();
        }
    }

    /**
     * Returns true if a consent form is available.
     */
    public boolean isConsentFormAvailable() {
        return consentInformation.isConsentFormAvailable();
    }

    /**
     * Returns true if the privacy options form is required.
     */
    public boolean isPrivacyOptionsRequired() {
        // Any status other than REQUIRED yields false.
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Shows the privacy options form to the user.
     */
    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // The listener receives the form's dismissal result, with an error when the form could not
        // be shown.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }
}
