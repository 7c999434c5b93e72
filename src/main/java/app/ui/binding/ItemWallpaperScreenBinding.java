/*
 * Wraps one inflated item_wallpaper_screen view: a CardView root and the AppCompatImageView found
 * under AppResources.id.ivPreview. inflate adds the root to parent only when asked and then calls
 * bind, which throws before construction if the image is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.AppResources;

/**
 * One cell of the wallpaper grid: a card with the wallpaper's preview.
 */
public final class ItemWallpaperScreenBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivPreview;

  private ItemWallpaperScreenBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivPreview) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.itemWallpaperScreen, parent, false);
    // The root was inflated unattached, so this is the only place it joins parent, and a null
    // parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperScreenBinding bind(@NonNull View rootView) {
    int id = AppResources.id.ivPreview;
    AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
    if (ivPreview == null) {
      // The message carries the full resource name of the missing id, for example
      // <package>:id/ivPreview.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemWallpaperScreenBinding((CardView) rootView, ivPreview);
  }
}
