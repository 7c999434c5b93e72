/*
 * Binds a progress layout whose root is a LinearLayout and exposes its one required ProgressBar
 * child. Views come either from an existing tree through bind or from a fresh inflation that may
 * then be added to a parent. Both paths end in bind's lookup and check.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanbenix.adsmodule.AdsResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressLayoutBinding implements ViewBinding {
    public final ProgressBar progressBar;
    private final LinearLayout rootView;

    private ProgressLayoutBinding(LinearLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    /**
     * Fails fast with a NullPointerException naming the missing resource when the ProgressBar is
     * absent; the cast of the root throws ClassCastException if the root is not a LinearLayout.
     */
    public static ProgressLayoutBinding bind(View view) {
        int viewId = AdsResources.IdIds.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, viewId);
        if (progressBar != null) {
            return new ProgressLayoutBinding((LinearLayout) view, progressBar);
        } else {
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static ProgressLayoutBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ProgressLayoutBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AdsResources.LayoutIds.progressLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
