/*
 * Binds the double_image_card layout, whose top view is a MaterialCardView holding two
 * AppCompatImageViews and a title TextView. The card field is not looked up but is the root
 * itself, so getRoot() and card return the same object. bind resolves the three children in order
 * and throws a NullPointerException naming the first missing ID. Both inflate methods create the
 * tree and pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.core.AppResources;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DoubleImageCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView root;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final AppCompatImageView imageStart;
    @NonNull
    public final AppCompatImageView imageEnd;
    @NonNull
    public final TextView title;

    private DoubleImageCardBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView card, @NonNull AppCompatImageView imageStart, @NonNull AppCompatImageView imageEnd, @NonNull TextView title) {
        this.root = root;
        this.card = card;
        this.imageStart = imageStart;
        this.imageEnd = imageEnd;
        this.title = title;
    }
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }
    @NonNull
    public static DoubleImageCardBinding bind(@NonNull View root) {
        // The card is the root rather than a child, and findChildViewById never matches the root,
        // so it is taken by cast. That cast throws ClassCastException before any lookup runs if
        // the inflated top view is not a MaterialCardView.
        MaterialCardView card = (MaterialCardView) root;
        int id = AppResources.Id.image_start;
        AppCompatImageView imageStart = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (imageStart != null) {
            id = AppResources.Id.image_end;
            AppCompatImageView imageEnd = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (imageEnd != null) {
                // If only the title is missing, id is card_title when control leaves the nested
                // checks, and that name goes into the message.
                id = AppResources.Id.card_title;
                TextView title = (TextView) ViewBindings.findChildViewById(root, id);
                if (title != null) {
                    return new DoubleImageCardBinding((MaterialCardView) root, card, imageStart, imageEnd, title);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static DoubleImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static DoubleImageCardBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // The parent is used for layout params during inflation; the view is attached only below,
        // when the caller requests it.
        View root = inflater.inflate(AppResources.Layout.double_image_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
