/*
 * Wraps the root of the dialog_about_ads layout, a LinearLayout, and exposes no child views: bind
 * only checks for null and casts, so it looks up no ids and never reports a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvenor.rollingapp.R;

public final class DialogAboutAdsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogAboutAdsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAboutAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAboutAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_about_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAboutAdsBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a binding with a null root could be
        // built.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new DialogAboutAdsBinding((LinearLayout) rootView);
    }
}
