/*
 * Gives typed access to the three_images_two_text layout: three AppCompatImageViews and two
 * TextViews under a ConstraintLayout root. The inflate methods produce the tree and call bind.
 * bind resolves the images first and then the captions, building the holder only when all five
 * exist. Otherwise it throws a NullPointerException naming the first absent ID.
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

import app.core.AppResources;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeImagesTwoTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final AppCompatImageView imageThree;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;

    private ThreeImagesTwoTextBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo, @NonNull AppCompatImageView imageThree, @NonNull TextView textOne, @NonNull TextView textTwo) {
        this.root = root;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    /**
     * The five lookups are nested, so a null at any depth skips the rest and drops to the shared
     * throw after the nested blocks.
     */
    @NonNull
    public static ThreeImagesTwoTextBinding bind(@NonNull View root) {
        // id holds the ID being looked up when the chain stops. If image_one through image_three
        // and caption_one are found but caption_two is not, id is caption_two and the message
        // names it.
        int id = AppResources.Id.image_one;
        AppCompatImageView imageOne = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (imageOne != null) {
            id = AppResources.Id.image_two;
            AppCompatImageView imageTwo = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (imageTwo != null) {
                id = AppResources.Id.image_three;
                AppCompatImageView imageThree = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                if (imageThree != null) {
                    id = AppResources.Id.caption_one;
                    TextView textOne = (TextView) ViewBindings.findChildViewById(root, id);
                    if (textOne != null) {
                        id = AppResources.Id.caption_two;
                        TextView textTwo = (TextView) ViewBindings.findChildViewById(root, id);
                        if (textTwo != null) {
                            return new ThreeImagesTwoTextBinding((ConstraintLayout) root, imageOne, imageTwo, imageThree, textOne, textTwo);
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored integer ID into its resource name, and that name is
        // appended to the exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static ThreeImagesTwoTextBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root is not attached and gets default layout params.
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static ThreeImagesTwoTextBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // The parent provides layout params during inflation only; addView adds the root to it
        // when attachToParent is true.
        View root = inflater.inflate(AppResources.Layout.three_images_two_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
