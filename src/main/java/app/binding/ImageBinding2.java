/*
 * Binds the single_image layout, whose ConstraintLayout root holds one image view, to a typed
 * binding. inflate builds the view tree and passes it to bind. bind finds the image by id below
 * the root, or throws a NullPointerException naming the missing id's resource.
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

public final class ImageBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView image;

    private ImageBinding2(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageBinding2 bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break here means the image id was not found, so id is Id.image
        // when the message is built.
        missingId: {
            id = AppResources.Id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new ImageBinding2((ConstraintLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false, so parent only supplies layout params; attaching, when
        // requested, is done by the addView call below.
        View root = inflater.inflate(AppResources.Layout.single_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
