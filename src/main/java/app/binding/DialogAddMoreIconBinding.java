/*
 * Binds the views of the dialog_add_more_icon layout, whose root is a ConstraintLayout, to final
 * fields. inflate inflates that layout without attaching and passes its root to bind. bind looks
 * up six required children in field order, then calls the private constructor. If any child is
 * missing, bind throws a NullPointerException naming the first missing id, so no binding with a
 * null field is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class DialogAddMoreIconBinding implements ViewBinding {
    /**
     * The root passed to bind; it must be a ConstraintLayout or the final cast in bind throws
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final RecyclerView recyclerIcons;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvMove;

    @NonNull
    public final TextView tvNotify;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind after all six lookups succeeded.
     */
    private DialogAddMoreIconBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout ll,
            @NonNull RecyclerView recyclerIcons, @NonNull TextView tvCancel,
            @NonNull TextView tvMove, @NonNull TextView tvNotify, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ll = ll;
        this.recyclerIcons = recyclerIcons;
        this.tvCancel = tvCancel;
        this.tvMove = tvMove;
        this.tvNotify = tvNotify;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddMoreIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddMoreIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, which bind needs,
        // rather than parent.
        View root = inflater.inflate(R.layout.dialog_add_more_icon, parent, false);
        if (attachToParent) {
            // addView is called on parent, so attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddMoreIconBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            // Lookups run in field order; the first failing one ends the block with its id still
            // in id.
            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.recyclerIcons;
            RecyclerView recyclerIcons = ViewBindings.findChildViewById(rootView, id);
            if (recyclerIcons == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvMove;
            TextView tvMove = ViewBindings.findChildViewById(rootView, id);
            if (tvMove == null) {
                break missingId;
            }

            id = R.id.tvNotify;
            TextView tvNotify = ViewBindings.findChildViewById(rootView, id);
            if (tvNotify == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast happens only here, after every child lookup, so a wrong root type
            // surfaces only when all children exist.
            return new DialogAddMoreIconBinding((ConstraintLayout) rootView, ll, recyclerIcons,
                    tvCancel, tvMove, tvNotify, tvTitle);
        }
        // Converts the id left by the break into a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
