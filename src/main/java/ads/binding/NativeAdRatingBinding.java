/*
 * Gives typed access to the views of the native ad layout built around an icon, a star rating, a
 * price and an advertiser row. inflate and inflateWithParent finish in bind, which resolves nine
 * child ids in a fixed order and throws NullPointerException naming the first one not found.
 * Fields are final and set once in the private constructor, so a binding reflects the single tree
 * passed to bind, whose NativeAdView root getRoot returns.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.R;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

public final class NativeAdRatingBinding implements ViewBinding {
    /** The root view. */
    private final NativeAdView rootView;

    @NonNull public final TextView headlineView;

    @NonNull public final AppCompatButton ctaButton;

    @NonNull
    public final TextView bodyView;

    @NonNull
    public final ImageView iconView;

    /**
     * The generic lookup takes its type from this field, so the view with id ad_rating must be an
     * AppCompatRatingBar or a subclass, else the assignment in bind throws ClassCastException.
     */
    @NonNull public final AppCompatRatingBar ratingBar;

    /**
     * Filled from the ad_container id, while the shimmer bindings fill their contentLayout from
     * ad_content.
     */
    @NonNull public final ConstraintLayout contentLayout;

    @NonNull public final LinearLayout starsLayout;

    @NonNull
    public final LinearLayout advertiserLayout;

    @NonNull public final TextView priceView;

    private NativeAdRatingBinding(@NonNull NativeAdView rootView, @NonNull
        TextView headlineView, @NonNull AppCompatButton ctaButton, @NonNull
        TextView bodyView, @NonNull ImageView iconView, @NonNull AppCompatRatingBar ratingBar, @NonNull
        ConstraintLayout contentLayout, @NonNull LinearLayout starsLayout, @NonNull
        LinearLayout advertiserLayout, @NonNull TextView priceView) {
        this.rootView = rootView;
        this.headlineView = headlineView;
        this.ctaButton = ctaButton;
        this.bodyView = bodyView;
        this.iconView = iconView;
        this.ratingBar = ratingBar;
        this.contentLayout = contentLayout;
        this.starsLayout = starsLayout;
        this.advertiserLayout = advertiserLayout;
        this.priceView = priceView;
    }

    /** Inflates the layout and returns a new instance of this class. */
    @NonNull
    public static NativeAdRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent nothing is attached and the root's layout attributes get no parent
        // LayoutParams.
        return inflateWithParent(inflater, null, false);
    }

    /** Inflates the layout and returns a new instance of this class. */
    @NonNull
    public static NativeAdRatingBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable
        ViewGroup parent, boolean addToParent) {
        // Inflating against the parent with attach set to false lets the parent build layout
        // params for the root, while attaching waits for the addView that runs only when
        // addToParent is true.
        View result = inflater.inflate(R.layout.native_ad_rating, parent, false);
        // Only the addView call is conditional; without braces a second statement added here would
        // always run.
        if (addToParent)
            parent.addView(result);
        return bind(result);
    }

    /** Finds and returns a new instance of this class with the given root. */
    @NonNull
    public static NativeAdRatingBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the code after the block knows which view was
        // missing.
        int id;
        // Stops at the first missing view in this order; a layout lacking both ad_icon and
        // ad_price reports only ad_icon.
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
            id = R.id.ad_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null)
                break missingId;
            id = R.id.ad_rating;
            AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null)
                break missingId;
            id = R.id.ad_container;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null)
                break missingId;
            // The field starsLayout is filled from stars_layout here, while the guideline binding
            // fills its field of that name from rating_layout.
            id = R.id.stars_layout;
            LinearLayout starsLayout = ViewBindings.findChildViewById(rootView, id);
            if (starsLayout == null)
                break missingId;
            id = R.id.advertiser_layout;
            LinearLayout advertiserLayout = ViewBindings.findChildViewById(rootView, id);
            if (advertiserLayout == null)
                break missingId;
            id = R.id.ad_price;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null)
                break missingId;
            // The root must be a NativeAdView, or this cast throws ClassCastException after every
            // lookup has passed.
            return new NativeAdRatingBinding((NativeAdView) rootView, headlineView, ctaButton, bodyView,
                iconView, ratingBar, contentLayout, starsLayout, advertiserLayout, priceView);
        }
        // getResourceName gives the full package:type/entry name, so a failed price lookup yields
        // a name ending in id/ad_price.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException to match the fields' non-null contract; it surfaces
        // from inflate and inflateWithParent too, since both call bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }
}
