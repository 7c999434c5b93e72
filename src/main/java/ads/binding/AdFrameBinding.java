/*
 * Binds an adFrame layout: a FrameLayout root with a required FrameLayout child under the
 * container identifier, which callers fill with content. Inflation and direct binding both end in
 * bind, so a returned instance always has both fields set.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanbenix.adsmodule.AdsResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdFrameBinding implements ViewBinding {
    public final FrameLayout containerView;
    private final FrameLayout rootView;

    private AdFrameBinding(FrameLayout rootView, FrameLayout containerView) {
        this.rootView = rootView;
        this.containerView = containerView;
    }

    public static AdFrameBinding bind(View view) {
        int viewId = AdsResources.IdIds.container;
        // The child is searched for under the root. If it is absent, a NullPointerException
        // carries the container's resource name; a root of another type throws ClassCastException
        // at the cast.
        FrameLayout containerView = ViewBindings.findChildViewById(view, viewId);
        if (containerView != null) {
            return new AdFrameBinding((FrameLayout) view, containerView);
        } else {
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static AdFrameBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static AdFrameBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the new root; adding it to the parent is done by
        // hand.
        View root = inflater.inflate(AdsResources.LayoutIds.adFrame, parent, false);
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
