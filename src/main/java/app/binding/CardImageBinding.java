/*
 * Binds the card_image layout to typed references: its ConstraintLayout root, a CardView, and an
 * image view inside it. Callers either inflate the layout, which passes the new view on to bind,
 * or call bind on a view they already hold. bind looks up each child by id and throws, naming the
 * missing id's resource, if any child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.AppResources;

public final class CardImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CardView card;

    @NonNull
    public final AppCompatImageView image;

    private CardImageBinding(@NonNull ConstraintLayout root, @NonNull CardView card,
            @NonNull AppCompatImageView image) {
        this.root = root;
        this.card = card;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored just before its lookup, so breaking out leaves id naming the first
        // view not found. Views are checked in field order: card first, then image.
        missingId: {
            id = AppResources.Id.image_card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = AppResources.Id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new CardImageBinding((ConstraintLayout) rootView, card, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent without
        // adding the view; the add happens below, and only when asked.
        View root = inflater.inflate(AppResources.Layout.card_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
