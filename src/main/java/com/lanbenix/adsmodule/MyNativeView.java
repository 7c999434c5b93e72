/*
 * Native ad widget. On construction it checks whether ads may be shown, inflates a container,
 * reads optional styling attributes and requests one native ad. The loader hands each ad to
 * showNativeAd, which destroys the previous ad and keeps the new one. It then inflates a fresh ad
 * view, and populateAdView fills it, hiding the assets the ad lacks before registering the ad. A
 * failed load hides the widget. Detaching destroys and drops the ad, and reattaching after an ad
 * has once arrived calls reload to fetch a new one.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class MyNativeView extends FrameLayout {
    private static final String TAG = "MyNativeView";

    /**
     * The ad currently held. It is set by showNativeAd and is destroyed and set to null in
     * onDetachedFromWindow.
     */
    NativeAd nativeAd;
    private NativeAdLayout adContainer;
    /**
     * Text color of the call-to-action button. It stays white unless the ctaTextColor attribute
     * gives another color.
     */
    private int ctaTextColor = Color.WHITE;

    /**
     * The value 0 means no tint: populateAdView tints the stars only when this is non-zero.
     */
    private int starTintColor;
    private Drawable ctaBackground;
    /**
     * Set when the first ad is delivered and never reset. reload does nothing while it is false.
     */
    private boolean hasAd = false;
    private com.facebook.ads.NativeAd facebookNativeAd;


    public MyNativeView(Context context) {
        super(context);
        init(null);
    }

    public MyNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        // Returning here leaves adContainer null and hasAd false, so reload also returns early for
        // this widget.
        if (!AdsInitializer.canShowAds(getContext())) {
            setVisibility(GONE);
            return;
        }
        inflate(getContext(), R.layout.layout_native_ad_container, this);
        adContainer = findViewById(R.id.adFrame);
        // Attributes are optional; without them ctaTextColor stays white, starTintColor 0 and
        // ctaBackground null.
        if (attrs != null && getContext() != null) {
            TypedArray typedArray;
            try {
                typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyNativeView);
                ctaBackground = typedArray.getDrawable(R.styleable.MyNativeView_ctaBackground);
                ctaTextColor = typedArray.getColor(R.styleable.MyNativeView_ctaTextColor, Color.WHITE);
                starTintColor = typedArray.getColor(R.styleable.MyNativeView_starTintColor, 0);
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        loadAd();
    }

    private void loadAd() {
        requestAd();
    }

    private void showNativeAd(NativeAd admobNativeAd) {
        // The previous ad is destroyed before its reference is replaced, so only the newly
        // delivered ad stays held.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        hasAd = true;
        nativeAd = admobNativeAd;
        if (adContainer != null) {
            // Inflated with attachToRoot false, so it takes its layout params from adContainer but
            // is added only after population succeeds.
            NativeAdView adView = (NativeAdView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_native_ad_view, adContainer, false);
            if (adView != null) {
                adContainer.removeAllViews();
                try {
                    // If population throws, the view is not added and the container stays empty,
                    // while nativeAd and hasAd are already set.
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
        // The loader calls showNativeAd with each ad it loads.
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

    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        // Each group of bindings has its own try block, so a missing or wrongly typed view does
        // not stop the later steps.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        try {
            adView.setMediaView(mediaView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set other ad assets.
        try {
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hide each optional asset that the ad does not provide.
        if (adView.getBodyView() != null) {
            // Body, call-to-action, price, store, rating and advertiser are hidden with INVISIBLE
            // and keep their layout space. Only the icon uses GONE and gives up its space.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(VISIBLE);
                AppCompatButton mButtonView = (AppCompatButton) adView.getCallToActionView();
                mButtonView.setText(nativeAd.getCallToAction());
                // With no ctaBackground attribute, the button keeps the background from its
                // layout.
                if (ctaBackground != null) {
                    mButtonView.setBackground(ctaBackground);
                }
                mButtonView.setTextColor(ctaTextColor);
            }
        }

        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(VISIBLE);
            }
        }

        if (adView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                // Both the progress and the secondary progress are tinted, so full and partial
                // stars match.
                if (starTintColor != 0) {
                    ((RatingBar) adView.getStarRatingView()).setProgressTintList(ColorStateList.valueOf(starTintColor));
                    ((RatingBar) adView.getStarRatingView()).setSecondaryProgressTintList(ColorStateList.valueOf(starTintColor));
                }
                adView.getStarRatingView().setVisibility(VISIBLE);
            }
        }

        if (adView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(VISIBLE);
            }
        }
        // The ad is registered only after every asset view has been set and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Hides the widget when ads are disabled. Does nothing before the first ad has arrived.
     * Otherwise it clears the container, makes the widget visible again and requests a new ad.
     */
    public void reload() {
        if (AdUnitIds.adsDisabled) {
            setVisibility(GONE);
            return;
        }
        if (!hasAd) return;
        try {
            adContainer.removeAllViews();
            setVisibility(VISIBLE);
            loadAd();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // hasAd true with nativeAd null means an earlier detach destroyed the ad, so a new one is
        // requested on reattach.
        if (hasAd && nativeAd == null) {
            reload();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Setting the reference to null after destroying the ad is what lets onAttachedToWindow
        // detect that a reload is needed.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDetachedFromWindow();
    }


}
