// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.os.Bundle;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

/**
 * Carries an ad unit id, banner size and extras bundle set through the Builder, whose extras start
 * as an empty Bundle.
 */
public final class BannerAdRequest extends AdRequest {
    private final AdSize adSize;
    private final Bundle googleExtrasBundle;

    private BannerAdRequest(String adUnitId, AdSize adSize, Bundle googleExtrasBundle) {
        super(adUnitId);
        this.adSize = adSize;
        this.googleExtrasBundle = googleExtrasBundle;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public Bundle getGoogleExtrasBundle() {
        return googleExtrasBundle;
    }

    public static final class Builder extends AdRequest.Builder {
        private final AdSize adSize;
        private Bundle googleExtrasBundle = new Bundle();

        public Builder(String adUnitId, AdSize adSize) {
            super(adUnitId);
            this.adSize = adSize;
        }

        public Builder setGoogleExtrasBundle(Bundle googleExtrasBundle) {
            this.googleExtrasBundle = googleExtrasBundle;
            return this;
        }

        @Override
        public BannerAdRequest build() {
            return new BannerAdRequest(adUnitId, adSize, googleExtrasBundle);
        }
    }
}
