/*
 * Gives typed access to the views of the native ad layout that holds a guideline, a rating bar and
 * a shimmer container. Callers either inflate the layout through inflate or inflateWithParent, or
 * wrap an existing tree with bind, and every path ends in bind. bind resolves nine child ids in a
 * fixed order and throws on the first one absent. Fields are final and set once in the private
 * constructor, so an instance stays tied to the one tree bind received, whose NativeAdView root
 * getRoot returns.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

public final class NativeAdGuidelineBinding implements ViewBinding {
    /** The root view. */
    private final NativeAdView rootView;

    @NonNull public final TextView headlineView;

    @NonNull public final TextView storeView;

    @NonNull public final AppCompatButton ctaButton;

    @NonNull
    public final TextView advertiserView;

    @NonNull public final MediaView mediaView;

    @NonNull public final RatingBar ratingBar;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final LinearLayout starsLayout;

    @NonNull public final Guideline guideline;

    private NativeAdGuidelineBinding(@NonNull NativeAdView rootView, @NonNull
        TextView headlineView, @NonNull TextView storeView, @NonNull AppCompatButton ctaButton, @NonNull
        TextView advertiserView, @NonNull MediaView mediaView, @NonNull RatingBar ratingBar, @NonNull
        ShimmerFrameLayout shimmerLayout, @NonNull LinearLayout starsLayout, @NonNull
        Guideline guideline) {
        this.rootView = rootView;
        this.headlineView = headlineView;
        this.storeView = storeView;
        this.ctaButton = ctaButton;
        this.advertiserView = advertiserView;
        this.mediaView = mediaView;
        this.ratingBar = ratingBar;
        this.shimmerLayout = shimmerLayout;
        this.starsLayout = starsLayout;
        this.guideline = guideline;
    }

    /** Inflates the layout and returns a new instance of this class. */
    @NonNull
    public static NativeAdGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout attributes get no parent LayoutParams, and nothing
        // is attached.
        return inflateWithParent(inflater, null, false);
    }

    /** Inflates the layout and returns a new instance of this class. */
    @NonNull
    public static NativeAdGuidelineBinding inflateWithParent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean addToParent) {
        // Inflating against the parent with attach set to false lets the parent build layout
        // params for the root, while attaching is left to the explicit addView, which runs only
        // when addToParent is true.
        View result = inflater.inflate(R.layout.native_ad_guideline, parent, false);
        if (addToParent)
            parent.addView(result);
        return bind(result);
    }

    /** Finds and returns a new instance of this class with the given root. */
    @NonNull
    public static NativeAdGuidelineBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing.
        int id;
        // Lookups run in a fixed order and stop at the first missing view; a layout lacking both
        // ad_rating and guideline reports only ad_rating, since it is checked first.
        missingId: {
            id = R.id.ad_headline;
            TextView headlineView = ViewBindings.findChildViewById(rootView, id);
            if (headlineView == null)
                break missingId;
            id = R.id.ad_store;
            TextView storeView = ViewBindings.findChildViewById(rootView, id);
            if (storeView == null)
                break missingId;
            id = R.id.ad_call_to_action;
            AppCompatButton ctaButton = ViewBindings.findChildViewById(rootView, id);
            if (ctaButton == null)
                break missingId;
            id = R.id.ad_body;
            // The field advertiserView is filled from the ad_body id; changing the id here changes
            // which view callers get.
            TextView advertiserView = ViewBindings.findChildViewById(rootView, id);
            if (advertiserView == null)
                break missingId;
            id = R.id.ad_media;
            MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null)
                break missingId;
            id = R.id.ad_rating;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null)
                break missingId;
            id = R.id.shimmer_layout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null)
                break missingId;
            id = R.id.rating_layout;
            // The field starsLayout is filled from the rating_layout id.
            LinearLayout starsLayout = ViewBindings.findChildViewById(rootView, id);
            if (starsLayout == null)
                break missingId;
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null)
                break missingId;
            // The root must itself be a NativeAdView; any other root type fails this cast with
            // ClassCastException after all nine lookups have passed.
            return new NativeAdGuidelineBinding((NativeAdView) rootView, headlineView, storeView, ctaButton,
                advertiserView, mediaView, ratingBar, shimmerLayout, starsLayout, guideline);
        }
        // getResourceName returns the full name in package:type/entry form, so a failed guideline
        // lookup yields a name ending in id/guideline.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException to match the fields' non-null contract; a caller that
        // wants to recover must catch it around inflate or bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }
}
