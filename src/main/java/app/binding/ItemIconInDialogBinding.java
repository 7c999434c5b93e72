/*
 * Binds the item_icon_in_dialog layout, whose root is a SquareIconLayout holding two required
 * ImageViews, img and imgCheck. inflate passes the inflated root to bind, which finds both
 * children by id, casts the root and builds the binding, or throws a NullPointerException naming
 * the first missing child.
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

public final class ItemIconInDialogBinding implements ViewBinding {
    /**
     * Typed as SquareIconLayout; bind casts the root to it, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final SquareIconLayout rootView;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView imgCheck;

    private ItemIconInDialogBinding(@NonNull SquareIconLayout rootView, @NonNull ImageView img,
            @NonNull ImageView imgCheck) {
        this.rootView = rootView;
        this.img = img;
        this.imgCheck = imgCheck;
    }

    @Override
    @NonNull
    public SquareIconLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIconInDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIconInDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes inflate return the item root that bind expects.
        View root = inflater.inflate(R.layout.item_icon_in_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIconInDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its id.
        int id;
        // If img is missing, imgCheck is never looked up and the message names img.
        missingId: {
            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.imgCheck;
            ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
            if (imgCheck == null) {
                break missingId;
            }

            // Reached only when both lookups found views.
            return new ItemIconInDialogBinding((SquareIconLayout) rootView, img, imgCheck);
        }
        // The id recorded before the failed lookup becomes the resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
