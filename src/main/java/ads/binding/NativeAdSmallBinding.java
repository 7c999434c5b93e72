/*
 * Binds the compact native-ad layout, rooted at a NativeAdView, to seven required children that
 * are looked up in a fixed order and checked one by one. The first absent child ends the lookup
 * with a NullPointerException naming its resource. The inflation methods create the layout and
 * feed it to the same bind, so a returned binding always has every field set.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.lanbenix.adsmodule.AdsResources;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeAdSmallBinding implements ViewBinding {
    public final LinearLayout adChoicesContainer;
    public final AppCompatButton callToActionButton;
    private final NativeAdView rootView;
    public final MediaView mediaView;
    /**
     * Holds the view found under adBody, not under a headline identifier; bodyView in turn holds
     * the view found under adAdvertiser, and the constructor arguments follow this same mapping.
     */
    public final TextView headlineView;
    public final TextView bodyView;
    public final ImageView iconView;
    public final ImageView imageView;

    private NativeAdSmallBinding(NativeAdView rootView, AppCompatButton callToActionButton, TextView headlineView,
                                 MediaView mediaView, TextView bodyView, ImageView iconView, ImageView imageView,
                                 LinearLayout adChoicesContainer) {
        this.rootView = rootView;
        this.callToActionButton = callToActionButton;
        this.headlineView = headlineView;
        this.mediaView = mediaView;
        this.bodyView = bodyView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.adChoicesContainer = adChoicesContainer;
    }

    /**
     * Lookup order is call-to-action, adBody, adMedia, adAdvertiser, adSmallIcon, adSmallImage,
     * then adChoicesContainer. viewId always holds the identifier looked up most recently, so on
     * failure it names the first missing view. For a layout that lacks only adSmallImage, the five
     * earlier lookups succeed and the message names adSmallImage.
     */
    public static NativeAdSmallBinding bind(View view) {
        int viewId = AdsResources.IdIds.adCallToAction;
        AppCompatButton callToActionButton = ViewBindings.findChildViewById(view, viewId);
        if (callToActionButton != null) {
            viewId = AdsResources.IdIds.adBody;
            TextView headlineView = ViewBindings.findChildViewById(view, viewId);
            if (headlineView != null) {
                viewId = AdsResources.IdIds.adMedia;
                MediaView mediaView = ViewBindings.findChildViewById(view, viewId);
                if (mediaView != null) {
                    viewId = AdsResources.IdIds.adAdvertiser;
                    TextView bodyView = ViewBindings.findChildViewById(view, viewId);
                    if (bodyView != null) {
                        viewId = AdsResources.IdIds.adSmallIcon;
                        ImageView iconView = ViewBindings.findChildViewById(view, viewId);
                        if (iconView != null) {
                            viewId = AdsResources.IdIds.adSmallImage;
                            ImageView imageView = ViewBindings.findChildViewById(view, viewId);
                            if (imageView != null) {
                                viewId = AdsResources.IdIds.adChoicesContainer;
                                LinearLayout adChoicesContainer = ViewBindings.findChildViewById(view, viewId);
                                if (adChoicesContainer != null) {
                                    // The root is cast to NativeAdView only once every child is
                                    // present, so a wrong root type shows up as ClassCastException
                                    // after the lookups.
                                    return new NativeAdSmallBinding((NativeAdView) view, callToActionButton, headlineView,
                                            mediaView, bodyView, iconView, imageView, adChoicesContainer);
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

    public static NativeAdSmallBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static NativeAdSmallBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and then attaches by hand, since inflating with attachment would
        // return the parent instead of this root; a null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(AdsResources.LayoutIds.nativeAdSmall, parent, false);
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
