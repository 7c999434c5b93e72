/*
 * Binds the card_item layout to typed references: the ConstraintLayout root plus a material card,
 * an image, a title text and a divider. Both inflate overloads end in bind, which finds the four
 * children by id below the root and returns a binding only when all of them are present. The
 * fields are final and set once in the private constructor, so a binding keeps referring to the
 * view tree it was made from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.core.AppResources;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final View divider;

    private CardItemBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
            @NonNull AppCompatImageView image, @NonNull TextView title,
            @NonNull View divider) {
        this.root = root;
        this.card = card;
        this.image = image;
        this.title = title;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block turns any failed lookup into a single exit. id is assigned just
        // before each search, so after a break it still holds the id that was not found. For
        // example, if card, image and title resolve but the divider does not, id is item_divider
        // and the message names that resource.
        missingId: {
            id = AppResources.Id.item_card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = AppResources.Id.item_image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = AppResources.Id.item_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = AppResources.Id.item_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast requires the root view to be a ConstraintLayout.
            return new CardItemBinding((ConstraintLayout) rootView, card, image, title, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.Layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
