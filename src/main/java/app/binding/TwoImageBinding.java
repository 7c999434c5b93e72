/*
 * Binds the two_image layout to its ConstraintLayout root and two image views. The first image is
 * found by the first_image id and the second by the plain image id, the same id the single-image
 * and card-image bindings use for their image. inflate and bind follow the same flow as the other
 * bindings: inflate the layout, then resolve the children by id or fail naming the missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.AppResources;

public final class TwoImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView firstImage;

    @NonNull
    public final AppCompatImageView secondImage;

    private TwoImageBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView firstImage,
            @NonNull AppCompatImageView secondImage) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TwoImageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run first_image, then image. id keeps the last id tried, so if only the second
        // view is missing, the message names the image resource.
        missingId: {
            id = AppResources.Id.first_image;
            AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = AppResources.Id.image;
            AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout for this cast to succeed.
            return new TwoImageBinding((ConstraintLayout) rootView, firstImage, secondImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TwoImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.Layout.two_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
