/*
 * Binds the dialog_download_rolling layout. inflate builds the tree, and bind resolves six
 * required children in a fixed order: a constraint barrier, the OK and icon images, a progress bar
 * and two text views. It then wraps them with the ConstraintLayout root, and the first missing one
 * ends binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class DialogDownloadRollingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout helper view. bind requires it, so a layout without the barrier id cannot
     * be bound.
     */
    public final Barrier barrier;

    public final ImageView btnOk;

    public final ImageView imgIcon;

    public final ProgressBar progressBar;

    public final TextView tvNext;

    public final TextView tvStatus;

    private DialogDownloadRollingBinding(ConstraintLayout rootView, Barrier barrier, ImageView btnOk,
        ImageView imgIcon, ProgressBar progressBar, TextView tvNext, TextView tvStatus) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.btnOk = btnOk;
        this.imgIcon = imgIcon;
        this.progressBar = progressBar;
        this.tvNext = tvNext;
        this.tvStatus = tvStatus;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogDownloadRollingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDownloadRollingBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params;
        // attachToParent true then attaches the root by addView, which needs that parent to be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_download_rolling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDownloadRollingBinding bind(View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Each break leaves the block with id set to the lookup that returned null. With btnOk and
        // tvStatus both absent, only R.id.btnOk is reported, since tvStatus is never looked up.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.btnOk;
            ImageView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root. It runs after all six lookups, so a wrong
            // root type is reported as ClassCastException only when every child exists.
            return new DialogDownloadRollingBinding((ConstraintLayout) rootView, barrier, btnOk,
                imgIcon, progressBar, tvNext, tvStatus);
        }
        // getResourceName turns the failing numeric id into its full package:type/entry name, so
        // the exception message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
