package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Contains a View that can be used for binding
 */
public final class ItemOnboardingBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * References views with an ID in the provided layout
     */
    @NonNull
    public final ImageView imgFeature;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvFeature;

    /**
     * Initialize a new instance of ItemOnboardingBinding
     *
     * @param rootView    main view
     * @param imgFeature  imgFeature ImageView
     * @param tvDescription tvDescription TextView
     * @param tvFeature   tvFeature TextView
     **/
    private ItemOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFeature, @NonNull TextView tvDescription, @NonNull TextView tvFeature) {
        this.rootView = rootView;

        this.imgFeature = imgFeature;
        this.tvDescription = tvDescription;
        this.tvFeature = tvFeature;
    }

    /**
     * Gets main view of layout
     *
     * @return linearlayout
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds values to its corresponding views
     *
     * @param rootView main root view
     * @return ItemOnboardingBinding
     */
    @NonNull
    public static ItemOnboardingBinding bind(@NonNull View rootView) {
        // Keeps the ID under lookup so a failure reports which view was missing.
        int id;
        missingId:
        {
            // Lookups go imgFeature, tvDescription, tvFeature; the first missing one is named.
            id = R.id.imgFeature;
            ImageView imgFeature = ViewBindings.findChildViewById(rootView, R.id.imgFeature);
            if (imgFeature != null) {
                id = R.id.tvDescription;
                TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
                if (tvDescription != null) {
                    id = R.id.tvFeature;
                    TextView tvFeature = ViewBindings.findChildViewById(rootView, R.id.tvFeature);
                    if (tvFeature != null) {
                        // The root must be a LinearLayout or the cast throws ClassCastException.
                        return new ItemOnboardingBinding((LinearLayout) rootView, imgFeature, tvDescription, tvFeature);
                    }
                }
            }
            break missingId;
        }
        // Resolves the numeric ID to its resource name for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ItemOnboardingBinding
     */
    @NonNull
    public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ItemOnboardingBinding
     */
    @NonNull
    public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind is given the layout root itself.
        View root = inflater.inflate(R.layout.item_onboarding, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
