// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): the events that every
// stand-in full-screen ad's callback (app-open, interstitial, rewarded) receives.
package com.google.android.libraries.ads.mobile.sdk.common;

public interface FullScreenAdEvents {
    default void onAdShowedFullScreenContent() {
    }

    default void onAdDismissedFullScreenContent() {
    }

    default void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
    }

    default void onAdImpression() {
    }

    default void onAdClicked() {
    }

    default void onAdPaid(AdValue value) {
    }
}
