/*
 * Binds the sound_item layout to its ConstraintLayout root and one child view of type ImageSound,
 * found by the sound id. Callers inflate the layout or pass an existing view to bind. Either way,
 * the returned binding holds both references for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.broken.screen.wallpaper.ui.view.ImageSound;

import app.core.AppResources;

public final class SoundItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageSound sound;

    private SoundItemBinding(@NonNull ConstraintLayout root, @NonNull ImageSound sound) {
        this.root = root;
        this.sound = sound;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SoundItemBinding bind(@NonNull View rootView) {
        int id;
        // If the lookup returns null, control jumps past the return, and the resource name of the
        // sound id goes into the exception message.
        missingId: {
            id = AppResources.Id.sound;
            ImageSound sound = ViewBindings.findChildViewById(rootView, id);
            if (sound == null) {
                break missingId;
            }

            return new SoundItemBinding((ConstraintLayout) rootView, sound);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SoundItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, so the root gets no layout params from a container and
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SoundItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.Layout.sound_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
