// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.appopen;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.PlaceholderFullScreenAd;

/** A placeholder full-screen ad: show() reports it shown, then dismissed. */
public final class AppOpenAd extends PlaceholderFullScreenAd<AppOpenAdEventCallback> {
    public AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public void show(Activity activity) {
        reportShownThenDismissed();
    }
}
