/*
 * Gives typed access to the views of the item_photo_icon layout, whose root is a CardView. inflate
 * loads it detached and optionally adds it to a parent. bind then resolves a CardView and four
 * ImageViews by id, returning the holder when all exist and throwing on the first that does not.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPhotoIconBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Looked up by id in bind, unlike the root, which is stored from a cast and read through
   * getRoot().
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgContain;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView imgPhoto;

  private ItemPhotoIconBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView imgContain, @NonNull ImageView imgDelete, @NonNull ImageView imgEdit,
      @NonNull ImageView imgPhoto) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgContain = imgContain;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.imgPhoto = imgPhoto;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the item's own root, which bind then casts to
    // CardView.
    View root = inflater.inflate(R.layout.item_photo_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoIconBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup jumps past the constructor, with id naming that lookup.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgContain;
      ImageView imgContain = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgContain == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item's top view is not a CardView.
      return new ItemPhotoIconBinding((CardView) rootView, cardView, imgContain, imgDelete, imgEdit,
          imgPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if imgEdit is missing while cardView, imgContain and imgDelete exist, the message
    // names imgEdit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
