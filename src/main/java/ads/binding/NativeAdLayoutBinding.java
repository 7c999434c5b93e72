/*
 * Binds the full native-ad layout, whose root is a NativeAdView, to typed references for its seven
 * required children: icon, headline, call-to-action button, body, advertiser, image and ad-choices
 * container. bind walks the children in that fixed order and stops at the first one that is
 * absent. The inflate methods create the layout and route it through bind, so every binding
 * instance has all its fields non-null.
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
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeAdLayoutBinding implements ViewBinding {
    public final LinearLayout adChoicesContainer;
    public final AppCompatButton callToActionButton;
    /**
     * Kept private and reached through getRoot, which narrows the ViewBinding return type to
     * NativeAdView.
     */
    private final NativeAdView rootView;
    public final TextView headlineView;
    public final TextView bodyView;
    public final TextView advertiserView;
    public final ImageView iconView;
    public final ImageView imageView;

    private NativeAdLayoutBinding(NativeAdView rootView, ImageView iconView, TextView headlineView,
                                  AppCompatButton callToActionButton, TextView bodyView, TextView advertiserView,
                                  ImageView imageView, LinearLayout adChoicesContainer) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.headlineView = headlineView;
        this.callToActionButton = callToActionButton;
        this.bodyView = bodyView;
        this.advertiserView = advertiserView;
        this.imageView = imageView;
        this.adChoicesContainer = adChoicesContainer;
    }

    /**
     * viewId is reassigned just before each lookup, so when the nested checks fall through it
     * still holds the identifier that failed. For example, if the icon and headline are found but
     * the call-to-action button is not, the third check fails, viewId equals adCallToAction, and
     * the exception message names that resource.
     */
    public static NativeAdLayoutBinding bind(View view) {
        int viewId = AdsResources.IdIds.adIcon;
        ImageView iconView = ViewBindings.findChildViewById(view, viewId);
        if (iconView != null) {
            viewId = AdsResources.IdIds.adHeadline;
            TextView headlineView = ViewBindings.findChildViewById(view, viewId);
            if (headlineView != null) {
                viewId = AdsResources.IdIds.adCallToAction;
                AppCompatButton callToActionButton = ViewBindings.findChildViewById(view, viewId);
                if (callToActionButton != null) {
                    viewId = AdsResources.IdIds.adBody;
                    TextView bodyView = ViewBindings.findChildViewById(view, viewId);
                    if (bodyView != null) {
                        viewId = AdsResources.IdIds.adAdvertiser;
                        TextView advertiserView = ViewBindings.findChildViewById(view, viewId);
                        if (advertiserView != null) {
                            viewId = AdsResources.IdIds.adImage;
                            ImageView imageView = ViewBindings.findChildViewById(view, viewId);
                            if (imageView != null) {
                                viewId = AdsResources.IdIds.adChoicesContainer;
                                LinearLayout adChoicesContainer = ViewBindings.findChildViewById(view, viewId);
                                if (adChoicesContainer != null) {
                                    // The root is cast only after all seven children are found, so
                                    // a root of the wrong type raises ClassCastException rather
                                    // than the missing-view error.
                                    return new NativeAdLayoutBinding((NativeAdView) view, iconView, headlineView,
                                            callToActionButton, bodyView, advertiserView, imageView, adChoicesContainer);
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

    public static NativeAdLayoutBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static NativeAdLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, because inflating with true
        // would return the parent instead of the new root. The parent is still passed so the
        // root's layout parameters are generated for it. Passing attachToParent true with a null
        // parent throws at addView.
        View root = inflater.inflate(AdsResources.LayoutIds.nativeAdLayout, parent, false);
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
