/*
 * Binds the item_background_rolling layout: a ConstraintLayout root with a card, an inner image
 * container and five image views for the background picture, download, loading, pro and selected
 * indicators. bind checks the seven children in declaration order and throws for the first absent
 * one. Otherwise every field is set once and never reassigned. Both inflate overloads build the
 * view and end in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBackgroundRollingBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the other fields it is private, and it is the view bind received
   * rather than a looked-up child.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintImage;

  @NonNull
  public final ImageView imgBackgroundImage;

  @NonNull
  public final ImageView imgDownloadImage;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgPro;

  @NonNull
  public final ImageView imgSelected;

  private ItemBackgroundRollingBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintImage, @NonNull ImageView imgBackgroundImage,
      @NonNull ImageView imgDownloadImage, @NonNull ImageView imgLoading, @NonNull ImageView imgPro,
      @NonNull ImageView imgSelected) {
    this.root = root;
    this.cardView = cardView;
    this.constraintImage = constraintImage;
    this.imgBackgroundImage = imgBackgroundImage;
    this.imgDownloadImage = imgDownloadImage;
    this.imgLoading = imgLoading;
    this.imgPro = imgPro;
    this.imgSelected = imgSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBackgroundRollingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundRollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and then added by hand, so the root is created
    // once and bound the same way whether or not it joins parent.
    View root = inflater.inflate(R.layout.item_background_rolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundRollingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintImage;
      ConstraintLayout constraintImage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintImage == null) {
        break missingId;
      }

      id = R.id.imgBackgroundImage;
      ImageView imgBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBackgroundImage == null) {
        break missingId;
      }

      id = R.id.imgDownloadImage;
      ImageView imgDownloadImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadImage == null) {
        break missingId;
      }

      // The resource id uses underscore form; if it is renamed or removed in the layout, the
      // R.id.img_loading reference here stops compiling.
      id = R.id.img_loading;
      ImageView imgLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgPro;
      ImageView imgPro = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPro == null) {
        break missingId;
      }

      id = R.id.imgSelected;
      ImageView imgSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast happens here, so a
      // non-ConstraintLayout root fails with ClassCastException after the searches.
      return new ItemBackgroundRollingBinding((ConstraintLayout) rootView, cardView,
          constraintImage, imgBackgroundImage, imgDownloadImage, imgLoading, imgPro, imgSelected);
    }
    // With imgPro absent and the earlier children present, id is R.id.imgPro, and getResourceName
    // gives its package:id/imgPro form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
