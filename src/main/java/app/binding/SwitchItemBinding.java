/*
 * Binds the switch_item layout to its ConstraintLayout root and three children: a switch, an image
 * and a text view. bind resolves them by id in that order and builds the binding only after all
 * three are found. inflate creates the view tree from the layout, attaches it to a parent first
 * when asked, and then defers to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.AppResources;

public final class SwitchItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final SwitchCompat switchSetting;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView text;

    private SwitchItemBinding(@NonNull ConstraintLayout root, @NonNull SwitchCompat switchSetting,
            @NonNull AppCompatImageView image, @NonNull TextView text) {
        this.root = root;
        this.switchSetting = switchSetting;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SwitchItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so a break leaves it at the one that failed. If the
        // switch and image are found but the text is not, id equals switch_text and its resource
        // name ends up in the message.
        missingId: {
            id = AppResources.Id.item_switch;
            SwitchCompat switchSetting = ViewBindings.findChildViewById(rootView, id);
            if (switchSetting == null) {
                break missingId;
            }

            id = AppResources.Id.switch_image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = AppResources.Id.switch_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast to ConstraintLayout,
            // which it must be.
            return new SwitchItemBinding((ConstraintLayout) rootView, switchSetting, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; attachment happens in the addView step.
        View root = inflater.inflate(AppResources.Layout.switch_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
