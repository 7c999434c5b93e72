/*
 * Self-contained banner widget. On construction it checks whether ads may be shown and hides
 * itself if not. Otherwise it inflates a container layout, builds an AdView sized to the screen
 * width and starts a load. The ad view is put into the container only after a successful load, and
 * a failed load hides the whole widget.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class MyBannerView extends FrameLayout {
    private static final String TAG = "MyBannerView";

    private FrameLayout adContainer;
    /**
     * Package-private and created in init only when ads are allowed, so it stays null while the
     * widget is hidden.
     */
    AdView adView;

    public MyBannerView(Context context) {
        super(context);
        init(null);
    }

    public MyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // Returning here leaves adContainer and adView null, so no other step of this class runs
        // for a hidden widget.
        if (!AdsInitializer.canShowAds(getContext())) {
            setVisibility(GONE);
            return;
        }
        inflate(getContext(), R.layout.layout_banner_ad, this);
        adContainer = findViewById(R.id.adFrame);
        adView = new AdView(getContext());
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(AdUnitIds.getBannerAdUnitId(getContext(), AdUnitIds.BannerAdUnit.BANNER_ADMOB_1));


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                setVisibility(GONE);
            }

            @Override
            public void onAdLoaded() {
                // Clearing first means a repeated onAdLoaded removes adView before adding it
                // again. Without this, adding a view that already has a parent would throw.
                getAdContainer(MyBannerView.this).removeAllViews();
                getAdContainer(MyBannerView.this).addView(adView);
            }
        });

        loadAd();
    }

    private void loadAd() {
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        AdSize adSize;
        try {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // The adaptive size call takes a width in dp, so the pixel width is divided by density
            // and truncated. For example, 1080 px at density 2.75 gives 392 dp.
            int outerWidth = (int) ((displayMetrics.widthPixels) / displayMetrics.density);
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), outerWidth);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the adaptive path falls back to the fixed smart banner size, so a
            // size is always returned.
            adSize = AdSize.SMART_BANNER;
        }
        return adSize;
    }


    static FrameLayout getAdContainer(MyBannerView myBannerView) {
        return myBannerView.adContainer;
    }

}
