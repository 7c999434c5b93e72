/*
 * Binds item_media_in_pager. bind finds the one required imgIcon below a SquareIconLayout root and
 * wraps both, throwing a NullPointerException with the resource name if imgIcon is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.SquareIconLayout;

public final class ItemMediaInPagerBinding implements ViewBinding {
    private final SquareIconLayout rootView;

    public final ImageView imgIcon;

    private ItemMediaInPagerBinding(SquareIconLayout rootView, ImageView imgIcon) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
    }

    @Override
    public SquareIconLayout getRoot() {
        return rootView;
    }

    public static ItemMediaInPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMediaInPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_media_in_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMediaInPagerBinding bind(View rootView) {
        // With a single required view, the labeled block used elsewhere is not needed and the
        // missing case throws directly. findChildViewById skips the root itself, so imgIcon must
        // be a descendant.
        ImageView imgIcon = ViewBindings.findChildViewById(rootView, R.id.imgIcon);
        if (imgIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.imgIcon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a SquareIconLayout; otherwise this cast throws ClassCastException after
        // imgIcon was found.
        return new ItemMediaInPagerBinding((SquareIconLayout) rootView, imgIcon);
    }
}
