/*
 * Binds a card layout rooted at a ConstraintLayout that holds a button, a card, an image, a
 * HeaderView, a separator and an optional guideline. inflate builds the tree and passes it to
 * bind. bind requires every child except the guideline and throws naming the first required id it
 * cannot find. The root is exposed twice, through getRoot and through contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.google.android.material.button.MaterialButton;

import app.AppResources;

public final class WallpaperCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nullable because bind stores whatever the lookup returns, so callers must check for null
   * before using it.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Typed as a plain View, so a view of any class under the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  /**
   * The constructor stores a null guideline as it is; guideline is the only field allowed to be
   * null.
   */
  private WallpaperCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull CardView cardView, @Nullable Guideline guideline, @NonNull HeaderView header,
      @NonNull AppCompatImageView imageView, @NonNull ConstraintLayout contentLayout,
      @NonNull View separator) {
    this.rootView = rootView;
    this.button = button;
    this.cardView = cardView;
    this.guideline = guideline;
    this.header = header;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only on request. That add needs a
    // non-null parent.
    View root = inflater.inflate(AppResources.layout.wallpaperCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // Required ids are tried in the order actionButton, card, headerView, cardImage, separator.
    // Whichever id is left in id when the block exits is the one named in the message.
    missingId: {
      id = AppResources.id.actionButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = AppResources.id.card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The guideline is optional and may be absent.
      Guideline guideline = ViewBindings.findChildViewById(rootView, AppResources.id.guideline);

      // The guideline lookup above never writes id and never breaks, so an absent guideline cannot
      // appear in the message. id still held card until this line.
      id = AppResources.id.headerView;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = AppResources.id.cardImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This cast comes after the header and image checks, so a missing child is reported before a
      // wrong root type. contentLayout is then the same object as the root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = AppResources.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root and contentLayout arguments are the same view, so getRoot() and contentLayout are
      // interchangeable.
      return new WallpaperCardBinding((ConstraintLayout) rootView, button, cardView, guideline,
          header, imageView, contentLayout, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
