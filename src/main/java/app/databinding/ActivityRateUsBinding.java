package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbenix.adsmodule.MyNativeView;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Contains a View that can be used for binding
 */
public final class ActivityRateUsBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * References views with an ID in the provided layout
     */
    @NonNull
    public final LinearLayout contentRate;

    @NonNull
    public final MyNativeView lnAds;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Initialize a new instance of ActivityRateUsBinding
     *
     * @param rootView    main view
     * @param contentRate contentRate LinearLayout
     * @param lnAds       lnAds MyNativeView
     * @param toolbar     toolbar Toolbar
     **/
    private ActivityRateUsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentRate, @NonNull MyNativeView lnAds, @NonNull Toolbar toolbar) {
        this.rootView = rootView;

        this.contentRate = contentRate;
        this.lnAds = lnAds;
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
     * @return ActivityRateUsBinding
     */
    @NonNull
    public static ActivityRateUsBinding bind(@NonNull View rootView) {
        // Tracks the current ID so the exception can say which view was missing.
        int id;
        missingId:
        {
            // Order is contentRate, lnAds, toolbar; the first absent view is the one reported.
            id = R.id.contentRate;
            LinearLayout contentRate = ViewBindings.findChildViewById(rootView, R.id.contentRate);
            if (contentRate != null) {
                id = R.id.lnAds;
                MyNativeView lnAds = ViewBindings.findChildViewById(rootView, R.id.lnAds);
                if (lnAds != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        // The cast needs a ConstraintLayout root; other roots throw
                        // ClassCastException.
                        return new ActivityRateUsBinding((ConstraintLayout) rootView, contentRate, lnAds, toolbar);
                    }
                }
            }
            break missingId;
        }
        // Resolves the numeric ID to its name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ActivityRateUsBinding
     */
    @NonNull
    public static ActivityRateUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ActivityRateUsBinding
     */
    @NonNull
    public static ActivityRateUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind is handed the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_rate_us, parent, false);
        // parent must be non-null if attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
