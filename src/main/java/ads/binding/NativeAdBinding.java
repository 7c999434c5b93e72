/*
 * Binds the native-ad layout that pairs a MediaView with rating and extras views, all under a
 * NativeAdView root. bind requires eight children in a fixed order: headline, call-to-action,
 * body, media, advertiser, rating bar, extras layout and guideline. It stops at the first absent
 * one with a NullPointerException naming it. The inflate methods build the layout and route it
 * through bind, so every field of a returned binding is non-null.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;

import com.lanbenix.adsmodule.AdsResources;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeAdBinding implements ViewBinding {
    public final AppCompatButton callToActionButton;
    /**
     * A ConstraintLayout Guideline that is still a required child: a layout without it fails
     * binding even when the seven other views exist.
     */
    public final Guideline guideline;
    public final LinearLayout extrasLayout;
    public final MediaView mediaView;
    private final NativeAdView rootView;
    public final RatingBar ratingBar;
    public final TextView advertiserView;
    public final TextView bodyView;
    public final TextView headlineView;

    private NativeAdBinding(NativeAdView rootView, TextView headlineView, AppCompatButton callToActionButton,
                            TextView bodyView, MediaView mediaView, TextView advertiserView, RatingBar ratingBar,
                            LinearLayout extrasLayout, Guideline guideline) {
        this.rootView = rootView;
        this.headlineView = headlineView;
        this.callToActionButton = callToActionButton;
        this.bodyView = bodyView;
        this.mediaView = mediaView;
        this.advertiserView = advertiserView;
        this.ratingBar = ratingBar;
        this.extrasLayout = extrasLayout;
        this.guideline = guideline;
    }

    /**
     * viewId is overwritten before each lookup, so after the nested checks fall through it carries
     * the identifier that was not found. Example: headline, call-to-action, body and media are
     * found but the advertiser is missing; the fifth check fails, viewId is adAdvertiser, and
     * getResourceName turns it into the name shown in the exception.
     */
    public static NativeAdBinding bind(View view) {
        int viewId = AdsResources.IdIds.adHeadline;
        TextView headlineView = ViewBindings.findChildViewById(view, viewId);
        if (headlineView != null) {
            viewId = AdsResources.IdIds.adCallToAction;
            AppCompatButton callToActionButton = ViewBindings.findChildViewById(view, viewId);
            if (callToActionButton != null) {
                viewId = AdsResources.IdIds.adBody;
                TextView bodyView = ViewBindings.findChildViewById(view, viewId);
                if (bodyView != null) {
                    viewId = AdsResources.IdIds.adMedia;
                    MediaView mediaView = ViewBindings.findChildViewById(view, viewId);
                    if (mediaView != null) {
                        viewId = AdsResources.IdIds.adAdvertiser;
                        TextView advertiserView = ViewBindings.findChildViewById(view, viewId);
                        if (advertiserView != null) {
                            viewId = AdsResources.IdIds.adRating;
                            RatingBar ratingBar = ViewBindings.findChildViewById(view, viewId);
                            if (ratingBar != null) {
                                viewId = AdsResources.IdIds.adExtras;
                                LinearLayout extrasLayout = ViewBindings.findChildViewById(view, viewId);
                                if (extrasLayout != null) {
                                    viewId = AdsResources.IdIds.guideline;
                                    Guideline guideline = ViewBindings.findChildViewById(view, viewId);
                                    if (guideline != null) {
                                        // The root is cast to NativeAdView only after all eight
                                        // lookups succeed, so a wrong root type raises
                                        // ClassCastException instead of the missing-view error.
                                        return new NativeAdBinding((NativeAdView) view, headlineView, callToActionButton,
                                                bodyView, mediaView, advertiserView, ratingBar, extrasLayout, guideline);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NativeAdBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static NativeAdBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then attaches by hand, because inflating with attachment
        // returns the parent instead of this root. The parent is still passed so the layout
        // parameters suit it, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(AdsResources.LayoutIds.nativeAd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public NativeAdView getRoot() {
        return rootView;
    }
}
