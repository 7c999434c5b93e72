// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.nativead;

public abstract class NativeAdLoadResult {
    private NativeAdLoadResult() {
    }

    public static final class NativeAdSuccess extends NativeAdLoadResult {
        private final NativeAd ad;

        public NativeAdSuccess(NativeAd ad) {
            this.ad = ad;
        }

        public NativeAd getAd() {
            return ad;
        }
    }
}
