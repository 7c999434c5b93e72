// Stand-in for the Google Mobile Ads SDKs (no registry serves them): the asset views that the
// classic and the next-gen stand-in NativeAdView both hold.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the asset views of a native ad. */
public class PlaceholderNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View starRatingView;
    private View advertiserView;
    private View storeView;

    public PlaceholderNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    /**
     * Each setter here only stores the view, unlike the SDK's NativeAdView, which also registers
     * that asset view so taps on it are handled as ad clicks.
     */
    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View starRatingView) {
        this.starRatingView = starRatingView;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View advertiserView) {
        this.advertiserView = advertiserView;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setStoreView(View storeView) {
        this.storeView = storeView;
    }
}
