/*
 * Binds the lp_dialog_language_picker layout, whose resource name differs from this class's name,
 * to typed fields for six of its views. inflate creates the view tree and passes its root to bind.
 * bind looks up each snake_case id, stores the result under a camelCase field, and returns a new
 * instance only when all six are found. Otherwise it throws, naming the first absent id. The
 * private constructor keeps bind as the sole factory, so no field of an instance is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class LanguagePickerDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llBtn;

    @NonNull
    public final RecyclerView rcLanguage;

    @NonNull
    public final TextView txtCancel;

    @NonNull
    public final TextView txtConfirm;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final RelativeLayout viewExit;

    /**
     * Stores its arguments without checking them; the non-null guarantee comes from the null tests
     * in bind, which is the only caller.
     */
    private LanguagePickerDialogBinding(@NonNull final FrameLayout rootView, @NonNull final LinearLayout llBtn,
            @NonNull final RecyclerView rcLanguage, @NonNull final TextView txtCancel,
            @NonNull final TextView txtConfirm, @NonNull final TextView txtTitle,
            @NonNull final RelativeLayout viewExit) {
        this.rootView = rootView;
        this.llBtn = llBtn;
        this.rcLanguage = rcLanguage;
        this.txtCancel = txtCancel;
        this.txtConfirm = txtConfirm;
        this.txtTitle = txtTitle;
        this.viewExit = viewExit;
    }

    /**
     * Returns the FrameLayout root that bind cast the given view to, so a layout with a different
     * root class fails in bind with ClassCastException.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguagePickerDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no LayoutParams until the caller
        // adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguagePickerDialogBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not parent. The
        // separate addView requires a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.lp_dialog_language_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguagePickerDialogBinding bind(@NonNull final View rootView) {
        // A failed lookup leaves the block with id set to the missing view, which is reported below.
        int id;
        // Ids are checked from ll_btn through view_exit in the order written. If both txt_cancel
        // and view_exit are absent, the block exits at txt_cancel, and view_exit is never searched
        // for.
        missingId: {
            id = R.id.ll_btn;
            final LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
            if (llBtn == null) {
                break missingId;
            }

            id = R.id.rc_language;
            final RecyclerView rcLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rcLanguage == null) {
                break missingId;
            }

            id = R.id.txt_cancel;
            final TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
            if (txtCancel == null) {
                break missingId;
            }

            id = R.id.txt_confirm;
            final TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
            if (txtConfirm == null) {
                break missingId;
            }

            id = R.id.txt_title;
            final TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.view_exit;
            final RelativeLayout viewExit = ViewBindings.findChildViewById(rootView, id);
            if (viewExit == null) {
                break missingId;
            }

            // Arguments are passed by position. Three of them are TextViews, so swapping
            // txtCancel, txtConfirm or txtTitle here would still compile but bind the wrong views.
            return new LanguagePickerDialogBinding((FrameLayout) rootView, llBtn, rcLanguage,
                    txtCancel, txtConfirm, txtTitle, viewExit);
        }
        // For the example above, the message ends in "id/txt_cancel", the entry part of the
        // "package:type/entry" name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
