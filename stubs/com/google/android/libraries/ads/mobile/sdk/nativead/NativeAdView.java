// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.libraries.ads.mobile.sdk.common.PlaceholderNativeAdView;

/** Holds the asset views of a native ad; registering an ad fills the media view with its image. */
public class NativeAdView extends PlaceholderNativeAdView {
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void registerNativeAd(NativeAd nativeAd, MediaView mediaView) {
        this.nativeAd = nativeAd;
        if (mediaView != null) {
            mediaView.setBackground(nativeAd.getMediaContent().getMainImage());
        }
    }
}
