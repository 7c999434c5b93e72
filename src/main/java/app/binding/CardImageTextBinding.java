/*
 * Binds the card_image_text layout, exposing a CardView, an AppCompatImageView and a TextView
 * under a ConstraintLayout root. bind looks them up in that order and throws on the first one
 * absent. The two inflate methods create the tree and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardImageTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final CardView card;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final TextView text;

    private CardImageTextBinding(@NonNull ConstraintLayout root, @NonNull CardView card, @NonNull AppCompatImageView image, @NonNull TextView text) {
        this.root = root;
        this.card = card;
        this.image = image;
        this.text = text;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    /**
     * findChildViewById searches below the root only, so all three IDs must belong to descendants;
     * the root itself is taken by cast.
     */
    @NonNull
    public static CardImageTextBinding bind(@NonNull View root) {
        int id = AppResources.Id.item_card;
        CardView card = (CardView) ViewBindings.findChildViewById(root, id);
        if (card != null) {
            id = AppResources.Id.item_image;
            AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (image != null) {
                // label_text is also looked up by other bindings in this package, but each lookup
                // is scoped to the given root, so the shared ID only has to be unique within this
                // layout.
                id = AppResources.Id.label_text;
                TextView text = (TextView) ViewBindings.findChildViewById(root, id);
                if (text != null) {
                    return new CardImageTextBinding((ConstraintLayout) root, card, image, text);
                }
            }
        }
        // id is the ID of the failed lookup; with the card found but no image, it is item_image.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static CardImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static CardImageTextBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // The parent supplies layout params for the root during inflation, while attaching is left
        // to the explicit addView call.
        View root = inflater.inflate(AppResources.Layout.card_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
