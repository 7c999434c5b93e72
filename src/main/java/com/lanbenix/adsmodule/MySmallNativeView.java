/*
 * Compact native ad widget. Construction checks whether ads may be shown, inflates a container,
 * reads optional call-to-action and star styling, then requests a native ad. Each delivered ad
 * destroys the previous one and is shown in a small ad layout. populateAdView shows either a star
 * rating or one sponsor line, which takes the store text, else the advertiser, else nothing.
 * Detaching destroys the ad, and reattaching after an ad has been delivered calls reload.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class MySmallNativeView extends FrameLayout {
    private static final String TAG = "MySmallNativeView";

    private FrameLayout adContainer;
    private LinearLayout linearContainer;
    NativeAd nativeAd;
    private Drawable ctaBackground;
    private int ctaTextColor = Color.WHITE;
    private int starTintColor;
    /**
     * Set when the first ad is delivered and never reset. Only onAttachedToWindow checks it;
     * reload does not.
     */
    private boolean hasAd = false;

    public MySmallNativeView(Context context) {
        super(context);
        init(null);
    }

    public MySmallNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MySmallNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // Returning here leaves adContainer null; a later reload then catches the resulting
        // NullPointerException and loads nothing.
        if (!AdsInitializer.canShowAds(getContext())) {
            setVisibility(GONE);
            return;
        }
        inflate(getContext(), R.layout.layout_native_ad_container, this);
        adContainer = findViewById(R.id.adFrame);
        if (attrs != null && getContext() != null) {
            TypedArray typedArray;
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MySmallNativeView);
                ctaBackground = typedArray.getDrawable(R.styleable.MySmallNativeView_ctaBackground);
                ctaTextColor = typedArray.getColor(R.styleable.MySmallNativeView_ctaTextColor, Color.WHITE);
                starTintColor = typedArray.getColor(R.styleable.MySmallNativeView_starTintColor, 0);
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        loadAd3();
    }

    private void loadAd3() {
        requestAd();
    }

    private void showNativeAd(NativeAd admobNativeAd) {
        // The previous ad is destroyed before the new one replaces it, so only one ad is held at a
        // time.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        hasAd = true;
        nativeAd = admobNativeAd;
        if (adContainer != null) {
            NativeAdView adView = (NativeAdView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_small_native_ad_view, adContainer, false);
            if (adView != null) {
                adContainer.removeAllViews();
                try {
                    // If population throws, the view is not added, though nativeAd and hasAd are
                    // already updated.
                    populateAdView(admobNativeAd, adView);
                    adContainer.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void requestAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdUnitIds.getNativeAdUnitId(getContext(), AdUnitIds.NativeAdUnit.NATIVE_ADMOB_1));
        builder.forNativeAd(this::showNativeAd);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                setVisibility(GONE);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * True only when the store text is non-empty and the advertiser is null or empty. For example,
     * store "S" with advertiser "" gives true, and store "S" with advertiser "A" gives false.
     */
    private boolean isStoreOnly(NativeAd ad) {
        String store = ad.getStore();
        String advertiser = ad.getAdvertiser();
        return (!TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser));
    }

    private void populateAdView(NativeAd unifiedNativeAd, NativeAdView unifiedNativeAdView) {

        final TextView tvAppName = unifiedNativeAdView.findViewById(R.id.tv_app_name);
        final TextView tvSponsor = unifiedNativeAdView.findViewById(R.id.tv_sponsor);
        final AppCompatRatingBar rb = unifiedNativeAdView.findViewById(R.id.rating_bar);
        // Disabled so the bar only displays the rating and cannot be changed by touch.
        rb.setEnabled(false);
        final AppCompatButton btnCTA = unifiedNativeAdView.findViewById(R.id.btn_cta);
        final ImageView imgIcon = unifiedNativeAdView.findViewById(R.id.img_icon);
        final ConstraintLayout linearLayout = unifiedNativeAdView.findViewById(R.id.main_linear_native_ad);

        String store = unifiedNativeAd.getStore();
        String advertiser = unifiedNativeAd.getAdvertiser();
        String headline = unifiedNativeAd.getHeadline();
        String body = unifiedNativeAd.getBody();
        String cta = unifiedNativeAd.getCallToAction();
        Double starRating = unifiedNativeAd.getStarRating();
        NativeAd.Image icon = unifiedNativeAd.getIcon();
        // Headline and call-to-action views are always registered. The sponsor view is registered
        // below as the store view, as the advertiser view, or as neither.
        unifiedNativeAdView.setCallToActionView(btnCTA);
        unifiedNativeAdView.setHeadlineView(tvAppName);
        unifiedNativeAdView.setVisibility(VISIBLE);

        // The store text wins only when there is no advertiser. Otherwise a non-empty advertiser
        // replaces the store text and is registered instead. For example, store "S" with
        // advertiser "A" shows "A".
        if (isStoreOnly(unifiedNativeAd)) {
            unifiedNativeAdView.setStoreView(tvSponsor);
        } else if (!TextUtils.isEmpty(advertiser)) {
            store = advertiser;
            unifiedNativeAdView.setAdvertiserView(tvSponsor);
        } else {
            // Neither text is present, so the sponsor line is blank and no sponsor view is
            // registered.
            store = "";
        }

        tvAppName.setText(headline);
        btnCTA.setText(cta);

        if (ctaBackground != null) {
            btnCTA.setBackground(ctaBackground);
        }
        btnCTA.setTextColor(ctaTextColor);

        //  Set the secondary view to be the star rating if available.
        if (starRating != null && starRating > 0) {
            tvSponsor.setVisibility(GONE);
            rb.setVisibility(VISIBLE);
            rb.setRating(starRating.floatValue());
            unifiedNativeAdView.setStarRatingView(rb);
            // Tinting happens only when a non-zero starTintColor was read, and both progress
            // layers get the same color.
            if (starTintColor != 0) {
                rb.setProgressTintList(ColorStateList.valueOf(starTintColor));
                rb.setSecondaryProgressTintList(ColorStateList.valueOf(starTintColor));
            }
        } else {
            tvSponsor.setText(store);
            tvSponsor.setVisibility(VISIBLE);
            rb.setVisibility(GONE);
        }

        // With no icon, GONE collapses the icon's space instead of leaving a blank slot.
        if (icon != null) {
            imgIcon.setVisibility(VISIBLE);
            imgIcon.setImageDrawable(icon.getDrawable());
        } else {
            imgIcon.setVisibility(GONE);
        }

        // The ad is registered after all its views are set and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Hides the widget when ads are disabled. Otherwise it clears the container, shows the widget
     * and requests a new ad, even if no ad has arrived yet.
     */
    public void reload() {
        if (AdUnitIds.adsDisabled) {
            setVisibility(GONE);
            return;
        }
        try {
            adContainer.removeAllViews();
            setVisibility(VISIBLE);
            loadAd3();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An ad was delivered but later destroyed by a detach, so a fresh one is requested.
        if (hasAd && nativeAd == null) {
            reload();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Destroyed before super, then set to null so that the next attach reloads.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDetachedFromWindow();
    }


}
