// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): what every stand-in
// full-screen ad (app-open, interstitial, rewarded) shares.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Handler;
import android.os.Looper;

/** A placeholder full-screen ad: showing it reports it shown, then dismissed. */
public abstract class PlaceholderFullScreenAd<C extends FullScreenAdEvents> {
    private final String adUnitId;
    private C adEventCallback;

    protected PlaceholderFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public C getAdEventCallback() {
        return adEventCallback;
    }

    public void setAdEventCallback(C adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    protected void reportShownThenDismissed() {
        C callback = adEventCallback;
        if (callback == null) {
            return;
        }
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}
