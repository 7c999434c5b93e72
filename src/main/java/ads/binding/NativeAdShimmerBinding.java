/*
 * Gives typed access to the views of the native ad layout that shows a media view inside a shimmer
 * placeholder, with no icon view. inflate routes through inflateWithParent to bind, and bind can
 * also wrap a tree already inflated. bind resolves seven child ids in order and throws on the
 * first absent one. altAdView and getRoot both give the same NativeAdView root object.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

public final class NativeAdShimmerBinding implements ViewBinding {
    /** The root view. */
    private final NativeAdView rootView;

    @NonNull public final TextView headlineView;

    @NonNull public final AppCompatButton ctaButton;

    @NonNull
    public final TextView bodyView;

    @NonNull public final MediaView mediaView;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull public final ConstraintLayout contentLayout;

    @NonNull public final ShimmerFrameLayout shimmerLayout;

    /**
     * Holds the same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final NativeAdView altAdView;

    private NativeAdShimmerBinding(@NonNull NativeAdView rootView, @NonNull TextView headlineView,
        @NonNull AppCompatButton ctaButton, @NonNull TextView bodyView, @NonNull
        MediaView mediaView, @NonNull ConstraintLayout containerLayout, @NonNull
        ConstraintLayout contentLayout, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull
        NativeAdView altAdView) {
        this.rootView = rootView;
        this.headlineView = headlineView;
        this.ctaButton = ctaButton;
        this.bodyView = bodyView;
        this.mediaView = mediaView;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.shimmerLayout = shimmerLayout;
        this.altAdView = altAdView;
    }

    /** Inflates the layout and returns a new instance of this class. */
    @NonNull
    public static NativeAdShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout attributes without parent LayoutParams, and
        // nothing is attached.
        return inflateWithParent(inflater, null, false);
    }

    /** Inflates the layout and returns a new instance of this class. */
    @NonNull
    public static NativeAdShimmerBinding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean addToParent) {
        // Inflating against the parent with attach set to false lets the parent create layout
        // params for the root, while attaching is left to the addView below, which runs only if
        // addToParent is true.
        View result = inflater.inflate(R.layout.native_ad_shimmer, parent, false);
        if (addToParent)
            parent.addView(result);
        return bind(result);
    }

    /** Finds and returns a new instance of this class with the given root. */
    @NonNull
    public static NativeAdShimmerBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the missing view.
        int id;
        // Lookups stop at the first missing view; if ad_media and ad_content are both absent, only
        // ad_media is reported since it comes first.
        missingId: {
            id = R.id.ad_headline;
            TextView headlineView = ViewBindings.findChildViewById(rootView, id);
            if (headlineView == null)
                break missingId;
            id = R.id.ad_call_to_action;
            AppCompatButton ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null)
                break missingId;
            id = R.id.ad_body;
            TextView bodyView = ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null)
                break missingId;
            id = R.id.ad_media;
            MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null)
                break missingId;
            // ad_container fills containerLayout and ad_content fills contentLayout, two different
            // ConstraintLayouts.
            id = R.id.ad_container;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null)
                break missingId;
            id = R.id.ad_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null)
                break missingId;
            id = R.id.shimmer_layout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null)
                break missingId;
            // altAdView is not looked up; it reuses the root, so both casts throw
            // ClassCastException if the root is not a NativeAdView.
            NativeAdView altAdView = (NativeAdView) rootView;
            return new NativeAdShimmerBinding((NativeAdView) rootView, headlineView, ctaButton, bodyView,
                mediaView, containerLayout, contentLayout, shimmerLayout, altAdView);
        }
        // getResourceName gives the full package:type/entry name, so a failed body lookup yields a
        // name ending in id/ad_body.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException here means the layout lacks one of the seven required ids, and it
        // reaches callers of inflate and inflateWithParent as well.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }
}
