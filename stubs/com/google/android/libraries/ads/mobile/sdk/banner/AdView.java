// Stand-in for the Google Mobile Ads next-gen SDK (no registry serves it): only the members the app calls.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

/** A banner slot: a load completes on the main thread with a solid placeholder showing "Ad". */
public class AdView extends FrameLayout {
    private BannerAd bannerAd;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAd getAd() {
        return bannerAd;
    }

    public void loadAd(BannerAdRequest adRequest, AdLoadCallback<BannerAd> adLoadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(placeholder, new LayoutParams(adRequest.getAdSize().getWidthInPixels(getContext()),
                    adRequest.getAdSize().getHeightInPixels(getContext()), Gravity.CENTER));
            bannerAd = new BannerAd(adRequest.getAdUnitId(), placeholder);
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoaded(bannerAd);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        bannerAd = null;
    }
}
