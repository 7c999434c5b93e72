// Stand-in for Google Mobile Ads (classic play-services-ads; no registry serves it): only the members the app calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.common.PlaceholderNativeAdView;

/** Holds the asset views of a native ad; setting the ad fills the media view with its image. */
public class NativeAdView extends PlaceholderNativeAdView {
    private View priceView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View priceView) {
        this.priceView = priceView;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (mediaView != null) {
            mediaView.setBackground(nativeAd.getMainImage());
        }
    }
}
