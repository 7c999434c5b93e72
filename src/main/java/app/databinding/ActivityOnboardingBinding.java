package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Contains a View that can be used for binding
 */
public final class ActivityOnboardingBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * References views with an ID in the provided layout
     */
    @NonNull
    public final AppCompatButton btnNext;

    @NonNull
    public final DotsIndicator indicator;

    @NonNull
    public final View mockViewAd;

    @NonNull
    public final MySmallNativeView nativeAds;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Initialize a new instance of ActivityOnboardingBinding
     *
     * @param rootView    main view
     * @param btnNext     btnNext AppCompatButton
     * @param indicator   indicator DotsIndicator
     * @param mockViewAd  mockViewAd View
     * @param nativeAds   nativeAds MySmallNativeView
     * @param viewPager   viewPager ViewPager2
     **/
    private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnNext, @NonNull DotsIndicator indicator, @NonNull View mockViewAd, @NonNull MySmallNativeView nativeAds, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;

        this.btnNext = btnNext;
        this.indicator = indicator;
        this.mockViewAd = mockViewAd;
        this.nativeAds = nativeAds;
        this.viewPager = viewPager;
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
     * @return ActivityOnboardingBinding
     */
    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so a failed lookup can report exactly which view
        // was absent from the layout.
        int id;
        // Every lookup that fails falls through to the break below; only a complete set of views
        // returns from inside this block.
        missingId:
        {
            // IDs are checked in a fixed order, so the first missing one is the one named in the
            // exception even if later ones are missing too.
            id = R.id.btnNext;
            AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, R.id.btnNext);
            if (btnNext != null) {
                id = R.id.indicator;
                DotsIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
                if (indicator != null) {
                    id = R.id.mockViewAd;
                    View mockViewAd = ViewBindings.findChildViewById(rootView, R.id.mockViewAd);
                    if (mockViewAd != null) {
                        id = R.id.nativeAds;
                        MySmallNativeView nativeAds = ViewBindings.findChildViewById(rootView, R.id.nativeAds);
                        if (nativeAds != null) {
                            id = R.id.viewPager;
                            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
                            if (viewPager != null) {
                                // The cast assumes the layout root is a ConstraintLayout; binding
                                // any other root throws ClassCastException instead of the
                                // missing-view error.
                                return new ActivityOnboardingBinding((ConstraintLayout) rootView, btnNext, indicator, mockViewAd, nativeAds, viewPager);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into its package-qualified name, so the message
        // names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException at bind time, not later when a field is
        // used, so every public field is non-null after a successful bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ActivityOnboardingBinding
     */
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ActivityOnboardingBinding
     */
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the returned root is the layout's own root, which
        // bind needs; parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws, even though the
        // parameter is marked nullable.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
