/*
 * Binds the frame_container layout: a FrameLayout root with one required FrameLayout child. bind
 * resolves that child with a single lookup, and both inflate methods call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final FrameLayout frame;

    private FrameContainerBinding(@NonNull FrameLayout root, @NonNull FrameLayout frame) {
        this.root = root;
        this.frame = frame;
    }
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
    /**
     * With only one view to find, failure is a single early throw instead of a nested chain. The
     * child must be a descendant distinct from the root, because findChildViewById never tests the
     * root's own ID. The root must itself be a FrameLayout or the cast fails.
     */
    @NonNull
    public static FrameContainerBinding bind(@NonNull View root) {
        int id = AppResources.Id.frame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(root, id);
        if (frame == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FrameContainerBinding((FrameLayout) root, frame);
    }
    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static FrameContainerBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // Passing the parent without attaching gives the root layout params for that parent;
        // addView attaches it afterwards if asked.
        View root = inflater.inflate(AppResources.Layout.frame_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
