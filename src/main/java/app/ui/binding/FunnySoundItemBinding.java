/*
 * Wraps one inflated funny_sound_item view: a CardView that holds a single ImageSound found by id.
 * inflate always inflates unattached, adds the root to parent only when asked, then passes it to
 * bind, whose check guarantees ivSound is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanbenix.broken.screen.wallpaper.ui.view.ImageSound;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.AppResources;

/**
 * One sound of the carousel: its round image.
 */
public final class FunnySoundItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageSound ivSound;

  private FunnySoundItemBinding(@NonNull CardView rootView,
      @NonNull ImageSound ivSound) {
    this.rootView = rootView;
    this.ivSound = ivSound;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunnySoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.funnySoundItem, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunnySoundItemBinding bind(@NonNull View rootView) {
    int id = AppResources.id.ivSound;
    ImageSound ivSound = ViewBindings.findChildViewById(rootView, id);
    if (ivSound == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a CardView throws ClassCastException here; the lookup above searches only
    // its children.
    return new FunnySoundItemBinding((CardView) rootView, ivSound);
  }
}
