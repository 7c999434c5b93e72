package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;

/**
 * Contains a View that can be used for binding
 */
public final class ItemIconLabelBinding implements ViewBinding {

    /**
     * Holds reference to main view
     */
    @NonNull
    private final TextView rootView;

    /**
     * Initialize a new instance of ItemIconLabelBinding
     *
     * @param rootView - main view
     **/
    private ItemIconLabelBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    /**
     * Gets main view of layout
     *
     * @return textview
     */
    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Binds values to its corresponding views
     *
     * @param rootView - main root view
     * @return ItemIconLabelBinding
     */
    @NonNull
    public static ItemIconLabelBinding bind(@NonNull View rootView) {
        // This layout has no child views with IDs, so the only check is on the root itself; a null
        // root fails here with a plain message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root must be a TextView; any other view type throws ClassCastException.
        return new ItemIconLabelBinding((TextView) rootView);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @return ItemIconLabelBinding
     */
    @NonNull
    public static ItemIconLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates layout and binds values to its corresponding views
     *
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @param attachToParent true if attached
     * @return ItemIconLabelBinding
     */
    @NonNull
    public static ItemIconLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the TextView root; parent, if given, only provides
        // layout params.
        View root = inflater.inflate(R.layout.item_icon_label, parent, false);
        // parent must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
