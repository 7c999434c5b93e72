/*
 * Binds a FrameLayout root that must contain a FrameLayout child with the container identifier,
 * and exposes that child for callers to place content in. Both inflate paths create the layout
 * from adContainer and finish through bind.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanbenix.adsmodule.AdsResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdContainerBinding implements ViewBinding {
    public final FrameLayout containerView;
    private final FrameLayout rootView;

    private AdContainerBinding(FrameLayout rootView, FrameLayout containerView) {
        this.rootView = rootView;
        this.containerView = containerView;
    }

    /**
     * A missing child throws NullPointerException naming the container resource; a root that is
     * not a FrameLayout throws ClassCastException at the cast.
     */
    public static AdContainerBinding bind(View view) {
        int viewId = AdsResources.IdIds.container;
        FrameLayout containerView = ViewBindings.findChildViewById(view, viewId);
        if (containerView != null) {
            return new AdContainerBinding((FrameLayout) view, containerView);
        } else {
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static AdContainerBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static AdContainerBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the new root rather than the parent; when
        // attaching is requested, the root is added by hand.
        View root = inflater.inflate(AdsResources.LayoutIds.adContainer, parent, false);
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
