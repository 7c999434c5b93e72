/*
 * Gives typed access to the views of the buttons_card layout under a ConstraintLayout root: two
 * MaterialButtons, a CardView, an image, an actions LinearLayoutCompat and three TextViews.
 * inflate and inflateWithParent create the view tree and hand it to bind. bind resolves eight
 * child IDs one after another and returns a fully populated holder, or throws a
 * NullPointerException naming the first ID it could not find. All fields are final and set once in
 * the private constructor, so a binding always refers to the views of one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppResources;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonsCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final MaterialButton btnPositive;
    @NonNull
    public final MaterialButton btnNegative;
    @NonNull
    public final CardView cvGuide;
    @NonNull
    public final AppCompatImageView ivGuide;
    @NonNull
    public final LinearLayoutCompat actions;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvSkip;

    /**
     * Parameter order follows the lookup order in bind. The TextViews resolved from
     * detail_text_one, detail_text_two and label_text land in tvTitle, tvMessage and tvSkip
     * respectively, so the field names do not match the IDs behind them.
     */
    private ButtonsCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull CardView card, @NonNull AppCompatImageView image, @NonNull LinearLayoutCompat actions, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree) {
        this.root = root;
        this.btnPositive = primaryButton;
        this.btnNegative = secondaryButton;
        this.cvGuide = card;
        this.ivGuide = image;
        this.actions = actions;
        this.tvTitle = textOne;
        this.tvMessage = textTwo;
        this.tvSkip = textThree;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    /**
     * The lookups are nested so each runs only after the previous one found its view. The first
     * null skips every later lookup and falls through to the throw at the end.
     */
    @NonNull
    public static ButtonsCardBinding bind(@NonNull View root) {
        // id always holds the ID of the lookup in progress. If content_card is absent, both
        // buttons were already found, id equals content_card, and the message names it rather than
        // any later view.
        int id = AppResources.Id.primary_button;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (primaryButton != null) {
            id = AppResources.Id.secondary_button;
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
            if (secondaryButton != null) {
                id = AppResources.Id.content_card;
                CardView card = (CardView) ViewBindings.findChildViewById(root, id);
                if (card != null) {
                    id = AppResources.Id.card_image;
                    AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                    if (image != null) {
                        id = AppResources.Id.actions_layout;
                        LinearLayoutCompat actions = (LinearLayoutCompat) ViewBindings.findChildViewById(root, id);
                        if (actions != null) {
                            id = AppResources.Id.detail_text_one;
                            TextView textOne = (TextView) ViewBindings.findChildViewById(root, id);
                            if (textOne != null) {
                                id = AppResources.Id.detail_text_two;
                                TextView textTwo = (TextView) ViewBindings.findChildViewById(root, id);
                                if (textTwo != null) {
                                    id = AppResources.Id.label_text;
                                    TextView textThree = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (textThree != null) {
                                        return new ButtonsCardBinding((ConstraintLayout) root, primaryButton, secondaryButton, card, image, actions, textOne, textTwo, textThree);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName can itself throw Resources.NotFoundException if the root's resources do
        // not know the ID.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static ButtonsCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root keeps default layout params and is not attached anywhere.
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static ButtonsCardBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // Inflating against the parent without attaching lets the root receive layout params built
        // for that parent; addView then attaches it only when the caller asks.
        View root = inflater.inflate(AppResources.Layout.buttons_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
