/*
 * Wraps the views of the exit native ad layout so callers reach its ad view and close button
 * through typed fields instead of repeated lookups. Both inflate overloads lead into bind, which
 * looks up each required child and fails at once if one is absent, so any instance holds non-null
 * views from one inflated tree.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyExitNativeView;
import com.lanbenix.adsmodule.R;

public final class ExitNativeAdBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final MyExitNativeView exitNativeView;

    @NonNull
    public final Button closeButton;

    private ExitNativeAdBinding(@NonNull ConstraintLayout rootView, @NonNull
        MyExitNativeView exitNativeView, @NonNull Button closeButton) {
        this.rootView = rootView;
        this.exitNativeView = exitNativeView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExitNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExitNativeAdBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent supply layout params for the
        // root's layout attributes, while attaching is left to the addView below, which runs only
        // when asked.
        View root = inflater.inflate(R.layout.exit_native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExitNativeAdBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still set to the missing
        // view; if btn_close is absent, id ends as R.id.btn_close and the error names it.
        missingId: {
            id = R.id.exit_native_view;
            MyExitNativeView exitNativeView = ViewBindings.findChildViewById(rootView, id);
            if (exitNativeView == null) {
                break missingId;
            }

            id = R.id.btn_close;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The layout's root must itself be a ConstraintLayout, or this cast throws
            // ClassCastException after both lookups have passed.
            return new ExitNativeAdBinding((ConstraintLayout) rootView, exitNativeView, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
