// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.view.View;

public final class BannerAd {
    private final String adUnitId;
    private final View view;

    BannerAd(String adUnitId, View view) {
        this.adUnitId = adUnitId;
        this.view = view;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public View getView() {
        return view;
    }
}
