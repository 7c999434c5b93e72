// Stand-in for Google Mobile Ads (classic play-services-ads; no registry serves it): only the members the app calls.
package com.google.android.gms.ads.nativead;

/** A placeholder native ad: its headline is the word "Ad". */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private boolean destroyed;

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
