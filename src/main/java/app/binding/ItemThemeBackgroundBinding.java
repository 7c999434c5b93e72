/*
 * Binds the item_theme_background layout: a ConstraintLayout root with a cardView, a wallpaper
 * ImageView, a badge TextView and a highlight view below it. inflate creates the tree and passes
 * its root to bind. bind checks each child by id and returns a binding only when all four are
 * present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ItemThemeBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgThemeWallpaper;

  @NonNull
  public final TextView tvThemeBadge;

  /**
   * Typed as plain View, so any view class under viewHighlight passes bind. Callers get only View
   * members without a cast.
   */
  @NonNull
  public final View viewHighlight;

  private ItemThemeBackgroundBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
      @NonNull ImageView imgThemeWallpaper, @NonNull TextView tvThemeBadge,
      @NonNull View viewHighlight) {
    this.root = root;
    this.cardView = cardView;
    this.imgThemeWallpaper = imgThemeWallpaper;
    this.tvThemeBadge = tvThemeBadge;
    this.viewHighlight = viewHighlight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemThemeBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by addView when requested. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_theme_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeBackgroundBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set.
    int id;
    missingId: {
      // Lookups run cardView, imgThemeWallpaper, tvThemeBadge, viewHighlight. The first absent one
      // is the one reported.
      id = R.id.cardView;
      // A view with this id but another class throws ClassCastException on assignment.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgThemeWallpaper;
      ImageView imgThemeWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeWallpaper == null) {
        break missingId;
      }

      id = R.id.tvThemeBadge;
      TextView tvThemeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeBadge == null) {
        break missingId;
      }

      id = R.id.viewHighlight;
      View viewHighlight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighlight == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children are found.
      return new ItemThemeBackgroundBinding((ConstraintLayout) rootView, cardView,
          imgThemeWallpaper, tvThemeBadge, viewHighlight);
    }
    // id holds the failed lookup. Its full resource name, for example one ending in
    // id/tvThemeBadge, becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
