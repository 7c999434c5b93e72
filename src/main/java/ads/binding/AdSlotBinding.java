/*
 * Binds an adSlot layout: a FrameLayout root that must hold a FrameLayout child under the
 * container identifier, exposed so callers can place content in it. The inflate methods and direct
 * binding all pass through bind, so both fields of a result are always non-null.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanbenix.adsmodule.AdsResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdSlotBinding implements ViewBinding {
    public final FrameLayout containerView;
    private final FrameLayout rootView;

    private AdSlotBinding(FrameLayout rootView, FrameLayout containerView) {
        this.rootView = rootView;
        this.containerView = containerView;
    }

    public static AdSlotBinding bind(View view) {
        int viewId = AdsResources.IdIds.container;
        // Looked up under the root; if it is absent, the resource name of the container goes into
        // the NullPointerException, and a root of another type fails the cast with
        // ClassCastException.
        FrameLayout containerView = ViewBindings.findChildViewById(view, viewId);
        if (containerView != null) {
            return new AdSlotBinding((FrameLayout) view, containerView);
        } else {
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static AdSlotBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static AdSlotBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind sees the new root and not the parent.
        View root = inflater.inflate(AdsResources.LayoutIds.adSlot, parent, false);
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
