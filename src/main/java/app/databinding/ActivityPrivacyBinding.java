package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Contains a View that can be used for binding
 */
public final class ActivityPrivacyBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * References views with an ID in the provided layout
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * Initialize a new instance of ActivityPrivacyBinding
     *
     * @param rootView main view
     * @param appBar   appBar
     * @param toolbar  toolbar
     * @param webView  webView
     **/
    private ActivityPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull WebView webView) {
        this.rootView = rootView;

        this.appBar = appBar;
        this.toolbar = toolbar;
        this.webView = webView;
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
     * @return ActivityPrivacyBinding
     */
    @NonNull
    public static ActivityPrivacyBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so the exception can name the missing view.
        int id;
        missingId:
        {
            // Checked in order appBar, toolbar, webView; only the first missing one is reported.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.appBar);
            if (appBar != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                    id = R.id.webView;
                    WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
                    if (webView != null) {
                        // The root must be a ConstraintLayout or the cast throws
                        // ClassCastException.
                        return new ActivityPrivacyBinding((ConstraintLayout) rootView, appBar, toolbar, webView);
                    }
                }
            }
            break missingId;
        }
        // Looks up the resource name of the failing ID so the error reads as a view name.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means the layout and this binding disagree on view IDs; no partial binding
        // is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ActivityPrivacyBinding
     */
    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ActivityPrivacyBinding
     */
    @NonNull
    public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the layout root, not the parent, is passed to
        // bind.
        View root = inflater.inflate(R.layout.activity_privacy, parent, false);
        // A null parent with attachToParent true makes addView throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
