package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenix.adsmodule.MyBannerView;
import com.google.android.material.tabs.TabLayout;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Contains a View that can be used for binding
 */
public final class ActivitySelectBackgroundBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * References views with an ID in the provided layout
     */
    @NonNull
    public final MyBannerView lnAds;

    @NonNull
    public final RecyclerView recyclerBackground;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Initialize a new instance of ActivitySelectBackgroundBinding
     *
     * @param rootView             main view
     * @param lnAds                lnAds MyBannerView
     * @param recyclerBackground   recyclerBackground RecyclerView
     * @param tabLayout            tabLayout TabLayout
     * @param toolbar              toolbar Toolbar
     **/
    private ActivitySelectBackgroundBinding(@NonNull ConstraintLayout rootView, @NonNull MyBannerView lnAds, @NonNull RecyclerView recyclerBackground, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;

        this.lnAds = lnAds;
        this.recyclerBackground = recyclerBackground;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    /**
     * Gets main view of layout
     *
     * @return constraintlayout
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds values to its corresponding views
     *
     * @param rootView main root view
     * @return ActivitySelectBackgroundBinding
     */
    @NonNull
    public static ActivitySelectBackgroundBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so the error can name the missing view.
        int id;
        missingId:
        {
            // Checked in order lnAds, recyclerBackground, tabLayout, toolbar; only the first
            // absent one is reported.
            id = R.id.lnAds;
            MyBannerView lnAds = ViewBindings.findChildViewById(rootView, R.id.lnAds);
            if (lnAds != null) {
                id = R.id.recyclerBackground;
                RecyclerView recyclerBackground = ViewBindings.findChildViewById(rootView, R.id.recyclerBackground);
                if (recyclerBackground != null) {
                    id = R.id.tabLayout;
                    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
                    if (tabLayout != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            // Requires the layout root to be a ConstraintLayout, or the cast
                            // throws ClassCastException.
                            return new ActivitySelectBackgroundBinding((ConstraintLayout) rootView, lnAds, recyclerBackground, tabLayout, toolbar);
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing ID to its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returning a partial binding, so all four fields are always set on
        // success.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ActivitySelectBackgroundBinding
     */
    @NonNull
    public static ActivitySelectBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ActivitySelectBackgroundBinding
     */
    @NonNull
    public static ActivitySelectBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the layout root; parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_select_background, parent, false);
        // When attaching, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
