/*
 * Gives typed access to the item_header_card layout: an action button, a CardView, a HeaderView,
 * an image and a small native view, all under a ConstraintLayout root. The container field is the
 * root itself. The inflate methods produce the tree and call bind. bind looks up the five children
 * in order and returns a holder only if every one exists, throwing with the first missing ID
 * otherwise. None of the views is optional, so a layout variant lacking the native view cannot be
 * bound by this class.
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

import app.core.AppResources;
import com.lanbenix.adsmodule.MySmallNativeView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final MaterialButton btnActionApply;
    @NonNull
    public final CardView card;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatImageView ivBroken;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final MySmallNativeView adView;

    private ItemHeaderCardBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnActionApply, @NonNull CardView card, @NonNull HeaderView header, @NonNull AppCompatImageView ivBroken, @NonNull ConstraintLayout container, @NonNull MySmallNativeView adView) {
        this.root = root;
        this.btnActionApply = btnActionApply;
        this.card = card;
        this.header = header;
        this.ivBroken = ivBroken;
        this.container = container;
        this.adView = adView;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static ItemHeaderCardBinding bind(@NonNull View root) {
        // Lookups run in the order action_button, header_card, header, header_image,
        // small_native_view. id always holds the one being attempted when a null ends the chain.
        int id = AppResources.Id.action_button;
        MaterialButton btnActionApply = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (btnActionApply != null) {
            id = AppResources.Id.header_card;
            CardView card = (CardView) ViewBindings.findChildViewById(root, id);
            if (card != null) {
                id = AppResources.Id.header;
                HeaderView header = (HeaderView) ViewBindings.findChildViewById(root, id);
                if (header != null) {
                    id = AppResources.Id.header_image;
                    AppCompatImageView ivBroken = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
                    if (ivBroken != null) {
                        // container is the root itself, so it and getRoot() return the same
                        // ConstraintLayout. It is assigned between the image and native-view
                        // lookups without a lookup of its own.
                        ConstraintLayout container = (ConstraintLayout) root;
                        id = AppResources.Id.small_native_view;
                        // The native view is required like the others; if it is absent, id is
                        // small_native_view and bind throws even though the other four views were
                        // found.
                        MySmallNativeView adView = (MySmallNativeView) ViewBindings.findChildViewById(root, id);
                        if (adView != null) {
                            return new ItemHeaderCardBinding((ConstraintLayout) root, btnActionApply, card, header, ivBroken, container, adView);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, with id naming that view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static ItemHeaderCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static ItemHeaderCardBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // The parent supplies layout params during inflation, and addView below attaches the root
        // only on request.
        View root = inflater.inflate(AppResources.Layout.item_header_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
