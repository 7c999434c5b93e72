/*
 * Banner widget that reads an adPosition attribute and sends it in the ad request as the
 * "collapsible" network extra, asking for an ad that collapses toward the top or the bottom.
 * Construction first checks whether ads may be shown and hides the widget if not. It then reads
 * attributes, inflates the container, builds an AdView sized to the screen width and starts a
 * load. The view joins the container only after a successful load, and a failure hides the widget.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class MyCollapsibleBannerView extends FrameLayout {
    private static final String TAG = "MyCollapsibleBannerView";
    private static final String POSITION_TOP = "top";
    private static final String POSITION_BOTTOM = "bottom";

    private FrameLayout adContainer;
    AdView adView;
    /**
     * Only ever "top" or "bottom". It stays "bottom" when there are no attributes or reading them
     * fails.
     */
    private String position = POSITION_BOTTOM;

    public MyCollapsibleBannerView(Context context) {
        super(context);
        init(null);
    }

    public MyCollapsibleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyCollapsibleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Returning here leaves adContainer and adView null for a hidden widget.
        if (!AdsInitializer.INSTANCE.canShowAds(getContext())) {
            setVisibility(GONE);
            return;
        }
        if (attrs != null && getContext() != null) {
            TypedArray typedArray;
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyCollapsibleBannerView);
                // Attribute value 1 selects top. The default 0, used when the attribute is unset,
                // and any other value select bottom.
                int ad_position = typedArray.getInt(R.styleable.MyCollapsibleBannerView_adPosition, 0);
                if (ad_position == 1) {
                    position = POSITION_TOP;
                } else {
                    position = POSITION_BOTTOM;
                }
                typedArray.recycle();
            } catch (Exception e) {
                // After a failure here, position keeps its current value and the ad still loads.
                e.printStackTrace();
            }
        }

        inflate(getContext(), R.layout.layout_banner_ad, this);
        adContainer = findViewById(R.id.adFrame);
        adView = new AdView(getContext());
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(AdUnitIds.getBannerAdUnitId(getContext(), AdUnitIds.BannerAdUnit.COLLAPSIBLE_BANNER_ADMOB));

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                setVisibility(GONE);
            }

            @Override
            public void onAdLoaded() {
                // Removing the views first lets a repeated onAdLoaded re-add the same adView
                // without it already having a parent.
                getAdContainer(MyCollapsibleBannerView.this).removeAllViews();
                getAdContainer(MyCollapsibleBannerView.this).addView(adView);
            }
        });

        loadAd();
    }

    private void loadAd() {
        adView.loadAd(getAdRequest());
    }

    private AdRequest getAdRequest() {
        // A new bundle is built on each call from the position read in init. For example,
        // adPosition 1 attaches {"collapsible": "top"} for the AdMob adapter.
        Bundle extras = new Bundle();
        extras.putString("collapsible", position);
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    private AdSize getAdSize() {
        AdSize adSize;
        try {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // Pixel width divided by density gives the dp width the adaptive size call expects.
            // For example, 720 px at density 2.0 gives 360 dp.
            int outerWidth = (int) ((displayMetrics.widthPixels) / displayMetrics.density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), outerWidth);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the adaptive path falls back to the fixed smart banner size.
            adSize = AdSize.SMART_BANNER;
        }
        return adSize;
    }


    static FrameLayout getAdContainer(MyCollapsibleBannerView collapsibleBannerView) {
        return collapsibleBannerView.adContainer;
    }

}
