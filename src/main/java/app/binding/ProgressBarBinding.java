/*
 * Binds the progress_bar_layout layout: a ConstraintLayout root containing one required
 * ProgressBar. bind resolves it with a single lookup, and both inflate methods call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ProgressBar progressBar;

    private ProgressBarBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    /**
     * A single lookup means a single early throw. The ProgressBar must be a descendant of the
     * root, because findChildViewById does not check the root itself, and the root must be a
     * ConstraintLayout or the final cast fails.
     */
    @NonNull
    public static ProgressBarBinding bind(@NonNull View root) {
        int id = AppResources.Id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
        if (progressBar == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ProgressBarBinding((ConstraintLayout) root, progressBar);
    }
    @NonNull
    public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached with default layout params.
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static ProgressBarBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // Passing the parent while not attaching lets the root get that parent's layout params;
        // attaching is a separate step.
        View root = inflater.inflate(AppResources.Layout.progress_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
