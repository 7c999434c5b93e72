/*
 * Maps one cell of a rolling-background grid to typed fields: a card, an image container and six
 * image views that are layered over each other. inflate produces the cell and hands it to bind.
 * bind finds the eight children in a fixed order. If any is absent, it reports only the first one
 * through a NullPointerException. The root ConstraintLayout is reachable only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ItemBackgroundRollingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * A ConstraintLayout nested under the root and looked up under the id constraintImage; it is a
   * separate view from the root.
   */
  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ImageView proImage;

  @NonNull
  public final ImageView selectedImage;

  /**
   * Reached only from bind after all eight children are found.
   */
  private ItemBackgroundRollingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout imageContainer,
      @NonNull ImageView backgroundImage, @NonNull ImageView downloadImage,
      @NonNull ImageView giftImage, @NonNull ImageView loadingImage, @NonNull ImageView proImage,
      @NonNull ImageView selectedImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageContainer = imageContainer;
    this.backgroundImage = backgroundImage;
    this.downloadImage = downloadImage;
    this.giftImage = giftImage;
    this.loadingImage = loadingImage;
    this.proImage = proImage;
    this.selectedImage = selectedImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundRollingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundRollingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false regardless of the flag, and attaching happens through addView
    // instead, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_background_rolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundRollingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Any null lookup jumps past the return to the error path after this block.
    missingId: {
      // This card uses the id cardView, while the about-us binding uses cardView2, so the two
      // layouts do not share this id.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintImage;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imgBackgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.imgDownloadImage;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.imgGift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      // The only id in this layout written with an underscore, img_loading; it must match the
      // layout's spelling exactly.
      id = R.id.img_loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.imgPro;
      ImageView proImage = ViewBindings.findChildViewById(rootView, id);
      if (proImage == null) {
        break missingId;
      }

      id = R.id.imgSelected;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and otherwise throws ClassCastException.
      return new ItemBackgroundRollingBinding((ConstraintLayout) rootView, cardView, imageContainer,
          backgroundImage, downloadImage, giftImage, loadingImage, proImage, selectedImage);
    }
    // id holds the value set just before the failed lookup. For example, if everything through
    // imgGift is found but img_loading is not, the message names img_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
