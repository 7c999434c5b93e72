package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.SquareIconLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Contains a View that can be used for binding
 */
public final class ItemIconInDialogBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final SquareIconLayout rootView;

    /**
     * References views with an ID in the provided layout
     */
    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView imgCheck;

    /**
     * Initialize a new instance of ItemIconInDialogBinding
     *
     * @param rootView main view
     * @param img      img
     * @param imgCheck imgCheck ImageView
     **/
    private ItemIconInDialogBinding(@NonNull SquareIconLayout rootView, @NonNull ImageView img, @NonNull ImageView imgCheck) {
        this.rootView = rootView;

        this.img = img;
        this.imgCheck = imgCheck;
    }

    /**
     * Gets main view of layout
     *
     * @return squareiconlayout
     */
    @Override
    @NonNull
    public SquareIconLayout getRoot() {
        return rootView;
    }

    /**
     * Binds values to its corresponding views
     *
     * @param rootView main root view
     * @return ItemIconInDialogBinding
     */
    @NonNull
    public static ItemIconInDialogBinding bind(@NonNull View rootView) {
        // Records the ID being looked up so the exception below can name the view that was
        // missing.
        int id;
        missingId:
        {
            // Lookups run in field order; the first absent ID wins and later ones are not checked.
            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, R.id.img);
            if (img != null) {
                id = R.id.imgCheck;
                ImageView imgCheck = ViewBindings.findChildViewById(rootView, R.id.imgCheck);
                if (imgCheck != null) {
                    // The cast requires the layout root to be a SquareIconLayout; another root
                    // type fails with ClassCastException.
                    return new ItemIconInDialogBinding((SquareIconLayout) rootView, img, imgCheck);
                }
            }
            break missingId;
        }
        // Resolves the numeric ID to its resource name for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ItemIconInDialogBinding
     */
    @NonNull
    public static ItemIconInDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ItemIconInDialogBinding
     */
    @NonNull
    public static ItemIconInDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the layout root itself; the parent only contributes
        // layout params.
        View root = inflater.inflate(R.layout.item_icon_in_dialog, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
