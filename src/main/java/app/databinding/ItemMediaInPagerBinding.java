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
public final class ItemMediaInPagerBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final SquareIconLayout rootView;

    /**
     * References views with an ID in the provided layout
     */
    @NonNull
    public final ImageView imgIcon;

    /**
     * Initialize a new instance of ItemMediaInPagerBinding
     *
     * @param rootView main view
     * @param imgIcon  imgIcon ImageView
     **/
    private ItemMediaInPagerBinding(@NonNull SquareIconLayout rootView, @NonNull ImageView imgIcon) {
        this.rootView = rootView;

        this.imgIcon = imgIcon;
    }

    /**
     * Gets main view of layout
     *
     * @return SquareIconLayout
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
     * @return ItemMediaInPagerBinding
     */
    @NonNull
    public static ItemMediaInPagerBinding bind(@NonNull View rootView) {
        // Records the one ID looked up so a failure can name it.
        int id;
        missingId:
        {
            // imgIcon is the only required child; its absence throws at once.
            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, R.id.imgIcon);
            if (imgIcon != null) {
                // The root must be a SquareIconLayout; other types throw ClassCastException.
                return new ItemMediaInPagerBinding((SquareIconLayout) rootView, imgIcon);
            }
            break missingId;
        }
        // Gives the resource name of the missing ID instead of its raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ItemMediaInPagerBinding
     */
    @NonNull
    public static ItemMediaInPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ItemMediaInPagerBinding
     */
    @NonNull
    public static ItemMediaInPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root is what bind receives.
        View root = inflater.inflate(R.layout.item_media_in_pager, parent, false);
        // addView needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
