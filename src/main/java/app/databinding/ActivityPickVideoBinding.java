package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Contains a View that can be used for binding
 */
public final class ActivityPickVideoBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * References views with an ID in the provided layout
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final MyBannerView lnAds;

    @NonNull
    public final RecyclerView recyclerVideo;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvMove;

    @NonNull
    public final TextView tvTitle;

    /**
     * Initialize a new instance of ActivityPickVideoBinding
     *
     * @param rootView      main view
     * @param layout        layout RelativeLayout
     * @param lnAds         lnAds MyBannerView
     * @param recyclerVideo recyclerVideo RecyclerView
     * @param toolbar       toolbar Toolbar
     * @param tvMove        tvMove TextView
     * @param tvTitle       tvTitle TextView
     **/
    private ActivityPickVideoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout, @NonNull MyBannerView lnAds, @NonNull RecyclerView recyclerVideo, @NonNull Toolbar toolbar, @NonNull TextView tvMove, @NonNull TextView tvTitle) {
        this.rootView = rootView;

        this.layout = layout;
        this.lnAds = lnAds;
        this.recyclerVideo = recyclerVideo;
        this.toolbar = toolbar;
        this.tvMove = tvMove;
        this.tvTitle = tvTitle;
    }

    /**
     * Gets main view of layout
     *
     * @return relativelayout
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Binds values to its corresponding views
     *
     * @param rootView main root view
     * @return ActivityPickVideoBinding
     */
    @NonNull
    public static ActivityPickVideoBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a non-RelativeLayout root throws
        // ClassCastException before any missing-view check.
        RelativeLayout layout = (RelativeLayout) rootView;
        // Tracks the ID under lookup so a failure can report which view was absent.
        int id;
        missingId:
        {
            // The root RelativeLayout is itself the layout field, so only the five children are
            // searched here, in this order; the first missing one is reported.
            id = R.id.lnAds;
            MyBannerView lnAds = ViewBindings.findChildViewById(rootView, R.id.lnAds);
            if (lnAds != null) {
                id = R.id.recyclerVideo;
                RecyclerView recyclerVideo = ViewBindings.findChildViewById(rootView, R.id.recyclerVideo);
                if (recyclerVideo != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        id = R.id.tvMove;
                        TextView tvMove = ViewBindings.findChildViewById(rootView, R.id.tvMove);
                        if (tvMove != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                            if (tvTitle != null) {
                                // The same RelativeLayout is passed as both root and layout, so
                                // getRoot() and the layout field refer to one view.
                                return new ActivityPickVideoBinding(layout, layout, lnAds, recyclerVideo, toolbar, tvMove, tvTitle);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ActivityPickVideoBinding
     */
    @NonNull
    public static ActivityPickVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ActivityPickVideoBinding
     */
    @NonNull
    public static ActivityPickVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind gets the layout root; attachment, if asked for,
        // happens next.
        View root = inflater.inflate(R.layout.activity_pick_video, parent, false);
        // Requires a non-null parent whenever attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
