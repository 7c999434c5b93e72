/*
 * Shows one shared native ad inside a card. The static loadExitAd (or preload) fetches an ad into
 * a class-wide field, and each card built afterwards inflates its own layout and fills it from
 * that field. Construction drives everything: init checks AdsInitializer.canShowAds, reads
 * optional styling attributes, then calls refreshAd, which inflates a NativeAdView, binds the ad's
 * assets through populateAdView and adds it to the container. refreshAd runs only from init, so a
 * card created before the shared ad arrives stays GONE and is not updated when the ad loads. Every
 * card reads the same NativeAd object, and replacing it destroys the previous one.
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
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdCardView extends CardView {
    private static final String logTag = "q";
    // Shared ad, loaded ahead of time by loadExitAd()
    private static NativeAd exitNativeAd;
    private boolean ready = false;
    private FrameLayout adContainer;
    /**
     * Optional drawable for the call-to-action button; null keeps the layout's own background.
     */
    private Drawable buttonBackground;
    private int buttonTextColor = Color.WHITE;
    /**
     * Tint for the rating stars. 0 is the default when the attribute is absent and means the
     * RatingBar keeps its own tint, so a fully transparent color cannot be chosen.
     */
    private int starTintColor;

    public NativeAdCardView(Context context) {
        super(context);
        init(null);
    }

    public NativeAdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NativeAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Shared by all three constructors. attrs is null only from the single-argument constructor,
     * and then the styling fields keep their defaults.
     */
    private void init(AttributeSet attrs) {
        // When ads are not allowed, the card hides itself before inflating, so adContainer stays
        // null and nothing below runs.
        if (!AdsInitializer.canShowAds(getContext())) {
            setVisibility(GONE);
            return;
        }

        // Inflates the card layout with this view as parent, which is why findViewById on the next
        // line can find ad_container.
        inflate(getContext(), R.layout.native_ad_card, this);
        adContainer = findViewById(R.id.ad_container);

        if (attrs != null && getContext() != null) {
            // A failure while reading attributes is printed and ignored. Fields not yet assigned
            // keep their defaults, and the ad is still shown.
            try {
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NativeAdCardView);

                buttonBackground = a.getDrawable(R.styleable.NativeAdCardView_buttonBackground);
                buttonTextColor = a.getColor(R.styleable.NativeAdCardView_buttonTextColor, Color.WHITE);
                starTintColor = a.getColor(R.styleable.NativeAdCardView_starTintColor, 0);

                a.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs last so that populateAdView sees the styling values read above.
        refreshAd();
    }

    /**
     * Destroys the ad it replaces before storing the new one, so only one exit ad is held at a
     * time.
     */
    private static void replaceExitAd(NativeAd nativeAd) {
        NativeAd current = exitNativeAd;
        if (current != null) {
            current.destroy();
        }
        exitNativeAd = nativeAd;
    }

    /**
     * Starts an asynchronous request on the NATIVE_EXIT unit. The result lands in exitNativeAd
     * through replaceExitAd, and only cards constructed after that point display it. A failed load
     * is ignored and leaves any earlier ad in place.
     */
    public static void loadExitAd(Context context) {
        AdLoader.Builder builder = new AdLoader.Builder(context,
                AdUnitIds.getNativeAdUnitId(context, AdUnitIds.NativeAdUnit.NATIVE_EXIT));
        builder.forNativeAd(NativeAdCardView::replaceExitAd);
        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same as loadExitAd; calling it before cards are inflated is what lets those cards show an
     * ad.
     */
    public static void preload(Context context) {
        loadExitAd(context);
    }

    /**
     * Registers each asset view of the inflated layout with the NativeAdView, then copies the ad's
     * fields into them. A null field hides its view: INVISIBLE keeps the layout's spacing, while
     * the icon uses GONE. A view missing from the layout is skipped.
     */
    private void populateAdView(NativeAd ad, NativeAdView view) {
        MediaView mediaView = view.findViewById(R.id.ad_media);
        try {
            view.setMediaView(mediaView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One try covers all registrations, so an exception here stops the remaining setters. The
        // later branches then find null views and skip them.
        try {
            view.setHeadlineView(view.findViewById(R.id.ad_headline));
            view.setBodyView(view.findViewById(R.id.ad_body));
            view.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
            view.setIconView(view.findViewById(R.id.ad_icon));
            view.setPriceView(view.findViewById(R.id.ad_price));
            view.setStarRatingView(view.findViewById(R.id.ad_stars));
            view.setStoreView(view.findViewById(R.id.ad_store));
            view.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The headline has no null check; a missing view or a non-TextView is caught and printed.
        try {
            ((TextView) view.getHeadlineView()).setText(ad.getHeadline());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view.getBodyView() != null) {
            if (ad.getBody() == null) {
                view.getBodyView().setVisibility(INVISIBLE);
            } else {
                view.getBodyView().setVisibility(VISIBLE);
                ((TextView) view.getBodyView()).setText(ad.getBody());
            }
        }
        if (view.getCallToActionView() != null) {
            if (ad.getCallToAction() == null) {
                view.getCallToActionView().setVisibility(INVISIBLE);
            } else {
                view.getCallToActionView().setVisibility(VISIBLE);
                AppCompatButton button = (AppCompatButton) view.getCallToActionView();
                button.setText(ad.getCallToAction());
                // Without a background attribute, the button keeps the layout's background.
                if (buttonBackground != null) {
                    button.setBackground(buttonBackground);
                }
                // Applied even without a styled attribute: it defaults to white, also when the
                // view is created without attrs.
                button.setTextColor(buttonTextColor);
            }
        }
        if (view.getIconView() != null) {
            if (ad.getIcon() == null) {
                view.getIconView().setVisibility(GONE);
            } else {
                ((ImageView) view.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                view.getIconView().setVisibility(VISIBLE);
            }
        }
        if (view.getPriceView() != null) {
            if (ad.getPrice() == null) {
                view.getPriceView().setVisibility(INVISIBLE);
            } else {
                view.getPriceView().setVisibility(VISIBLE);
                ((TextView) view.getPriceView()).setText(ad.getPrice());
            }
        }
        if (view.getStoreView() != null) {
            if (ad.getStore() == null) {
                view.getStoreView().setVisibility(INVISIBLE);
            } else {
                view.getStoreView().setVisibility(VISIBLE);
                ((TextView) view.getStoreView()).setText(ad.getStore());
            }
        }
        if (view.getStarRatingView() != null) {
            if (ad.getStarRating() == null) {
                view.getStarRatingView().setVisibility(INVISIBLE);
            } else {
                ((RatingBar) view.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                // Tints both progress layers so that filled and partly filled stars use the same
                // color.
                if (starTintColor != 0) {
                    ((RatingBar) view.getStarRatingView()).setProgressTintList(
                            ColorStateList.valueOf(starTintColor));
                    ((RatingBar) view.getStarRatingView()).setSecondaryProgressTintList(
                            ColorStateList.valueOf(starTintColor));
                }
                view.getStarRatingView().setVisibility(VISIBLE);
            }
        }
        if (view.getAdvertiserView() != null) {
            if (ad.getAdvertiser() == null) {
                view.getAdvertiserView().setVisibility(INVISIBLE);
            } else {
                ((TextView) view.getAdvertiserView()).setText(ad.getAdvertiser());
                view.getAdvertiserView().setVisibility(VISIBLE);
            }
        }
        // Called after every asset view is registered and filled, so the ad is bound to the
        // complete set of views.
        view.setNativeAd(ad);
    }

    /**
     * Rebuilds the container's content from the shared ad. An absent ad hides the card, and so
     * does any exception while binding.
     */
    private void refreshAd() {
        if (exitNativeAd == null) {
            setVisibility(GONE);
            return;
        }

        // Null only if init returned before inflating, in which case the card is already GONE.
        if (adContainer == null) return;

        // attachToRoot is false, so the view gets the container's layout params but is added only
        // after it is populated.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(getContext())
                .inflate(R.layout.native_ad_view, adContainer, false);

        if (adView == null) {
            setVisibility(GONE);
            return;
        }

        // Clears any earlier ad view so the container holds at most one.
        adContainer.removeAllViews();
        try {
            populateAdView(exitNativeAd, adView);
            adContainer.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
            setVisibility(GONE);
        }
    }
}
