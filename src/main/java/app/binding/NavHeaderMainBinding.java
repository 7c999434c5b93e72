/*
 * Binds the nav_header_main layout, whose root is a RelativeLayout holding a required ImageView
 * and a required TextView. inflate inflates the layout without attaching and passes the root to
 * bind, which finds both children by id, casts the root and builds the binding. A missing child
 * makes bind throw a NullPointerException naming that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class NavHeaderMainBinding implements ViewBinding {
    /**
     * Must be a RelativeLayout; bind casts to it after both lookups.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView tvAppName;

    private NavHeaderMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView tvAppName) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.tvAppName = tvAppName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's root, which bind needs.
        View root = inflater.inflate(R.layout.nav_header_main, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            // Checked first, so when both children are missing the message names imageView.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            return new NavHeaderMainBinding((RelativeLayout) rootView, imageView, tvAppName);
        }
        // Turns the id left by the break into a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
