/*
 * Binds an adWrapper layout with a FrameLayout root and a required FrameLayout child under the
 * container identifier, which holds the wrapped content. Every creation path finishes in bind, so
 * a returned binding never lacks either view.
 */
package ads.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanbenix.adsmodule.AdsResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdWrapperBinding implements ViewBinding {
    public final FrameLayout containerView;
    private final FrameLayout rootView;

    private AdWrapperBinding(FrameLayout rootView, FrameLayout containerView) {
        this.rootView = rootView;
        this.containerView = containerView;
    }

    public static AdWrapperBinding bind(View view) {
        int viewId = AdsResources.IdIds.container;
        // A missing child ends binding with a NullPointerException carrying the container's
        // resource name; a root that is not a FrameLayout throws ClassCastException at the cast.
        FrameLayout containerView = ViewBindings.findChildViewById(view, viewId);
        if (containerView != null) {
            return new AdWrapperBinding((FrameLayout) view, containerView);
        } else {
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static AdWrapperBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static AdWrapperBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives this root instead of the parent; attachment, when
        // asked for, happens by hand afterwards.
        View root = inflater.inflate(AdsResources.LayoutIds.adWrapper, parent, false);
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
