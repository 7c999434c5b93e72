package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Contains a View that can be used for binding
 */
public final class ItemIconShapeBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * References views with an ID in the provided layout
     */
    @NonNull
    public final ImageView imgCircle;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final ImageView imgSquare;

    @NonNull
    public final TextView tvName;

    /**
     * Initialize a new instance of ItemIconShapeBinding
     *
     * @param rootView  main view
     * @param imgCircle imgCircle ImageView
     * @param imgIcon   imgIcon ImageView
     * @param imgSquare imgSquare ImageView
     * @param tvName    tvName TextView
     **/
    private ItemIconShapeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCircle, @NonNull ImageView imgIcon, @NonNull ImageView imgSquare, @NonNull TextView tvName) {
        this.rootView = rootView;

        this.imgCircle = imgCircle;
        this.imgIcon = imgIcon;
        this.imgSquare = imgSquare;
        this.tvName = tvName;
    }

    /**
     * Gets main view of layout
     *
     * @return relativelayout
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Binds values to its corresponding views
     *
     * @param rootView main root view
     * @return ItemIconShapeBinding
     */
    @NonNull
    public static ItemIconShapeBinding bind(@NonNull View rootView) {
        // Remembers which ID is being searched so a failure names it.
        int id;
        missingId:
        {
            // All four views are required; lookups stop at the first one absent and report that
            // ID.
            id = R.id.imgCircle;
            ImageView imgCircle = ViewBindings.findChildViewById(rootView, R.id.imgCircle);
            if (imgCircle != null) {
                id = R.id.imgIcon;
                ImageView imgIcon = ViewBindings.findChildViewById(rootView, R.id.imgIcon);
                if (imgIcon != null) {
                    id = R.id.imgSquare;
                    ImageView imgSquare = ViewBindings.findChildViewById(rootView, R.id.imgSquare);
                    if (imgSquare != null) {
                        id = R.id.tvName;
                        TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
                        if (tvName != null) {
                            // The root must be a RelativeLayout; any other root type throws
                            // ClassCastException.
                            return new ItemIconShapeBinding((RelativeLayout) rootView, imgCircle, imgIcon, imgSquare, tvName);
                        }
                    }
                }
            }
            break missingId;
        }
        // Turns the numeric ID into a resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ItemIconShapeBinding
     */
    @NonNull
    public static ItemIconShapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ItemIconShapeBinding
     */
    @NonNull
    public static ItemIconShapeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets the layout root; parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_icon_shape, parent, false);
        // Requires a non-null parent when attaching, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
