// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** A placeholder native ad: its headline is the word "Ad" and its image a solid colour. */
public final class NativeAd {
    public enum NativeAdType { NATIVE, CUSTOM_NATIVE }

    public static final class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public static final class MediaContent {
        private final Drawable mainImage = new ColorDrawable(Color.LTGRAY);

        /**
         * Fixed false here; the SDK reports whether the ad has video.
         */
        public boolean getHasVideoContent() {
            return false;
        }

        public Drawable getMainImage() {
            return mainImage;
        }
    }

    private final String adUnitId;
    private final MediaContent mediaContent = new MediaContent();
    private boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Fixed "Ad" here, and the getters below give null, where the SDK returns the loaded ad's own
     * assets.
     */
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

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
