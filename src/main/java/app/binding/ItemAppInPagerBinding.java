/*
 * Gives typed access to the single ImageView in the item_app_in_pager layout. inflate creates the
 * layout and hands its root to bind. bind finds the icon by id and wraps it with the root, or
 * throws with the id's resource name if the icon is absent. Instances come only from bind, because
 * the constructor is private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.SquareIconLayout;

public final class ItemAppInPagerBinding implements ViewBinding {
    @NonNull
    private final SquareIconLayout rootView;

    @NonNull
    public final ImageView imgIcon;

    private ItemAppInPagerBinding(@NonNull final SquareIconLayout rootView, @NonNull final ImageView imgIcon) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
    }

    @Override
    @NonNull
    public SquareIconLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAppInPagerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAppInPagerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so that the inflated root itself, not parent, reaches bind. If
        // attachToParent is true, parent must be non-null, since addView is then called on it.
        final View root = inflater.inflate(R.layout.item_app_in_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAppInPagerBinding bind(@NonNull final View rootView) {
        // A failed lookup leaves the block with id set to the missing view, which is reported below.
        int id;
        missingId: {
            id = R.id.imgIcon;
            final ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            // The root is cast to SquareIconLayout, so binding a tree whose root is any other
            // class throws ClassCastException instead of returning.
            return new ItemAppInPagerBinding((SquareIconLayout) rootView, imgIcon);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        // getResourceName yields "package:type/entry", so the message ends in "id/imgIcon".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
