/*
 * Wraps an adRoot layout whose FrameLayout root serves as its own container, so no child lookup is
 * done and rootView and containerView are the same object.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanbenix.adsmodule.AdsResources;

import androidx.viewbinding.ViewBinding;

public final class AdRootBinding implements ViewBinding {
    public final FrameLayout containerView;
    private final FrameLayout rootView;

    private AdRootBinding(FrameLayout rootView, FrameLayout containerView) {
        this.rootView = rootView;
        this.containerView = containerView;
    }

    /**
     * Rejects a null view explicitly with a NullPointerException labelled rootView before the
     * cast; any non-null root that is not a FrameLayout fails the cast with ClassCastException.
     */
    public static AdRootBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            FrameLayout containerView = (FrameLayout) view;
            return new AdRootBinding(containerView, containerView);
        }
    }

    public static AdRootBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static AdRootBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the inflated root rather than the parent.
        View root = inflater.inflate(AdsResources.LayoutIds.adRoot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
