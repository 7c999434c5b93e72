/*
 * Inflates or wraps the item_add_photo layout and holds typed references to its CardView root, an
 * ImageView and a RelativeLayout. Both inflate overloads end in bind, which looks up each required
 * child by ID and throws if any is absent, so a constructed instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddPhotoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout rlItem;

  private AddPhotoItemBinding(@NonNull CardView rootView, @NonNull ImageView imgAdd,
      @NonNull CardView cardView, @NonNull RelativeLayout rlItem) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.cardView = cardView;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from that parent
    // without adding the view. When attachToParent is true, the view is added explicitly below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgAdd;
      ImageView imgAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      // The root itself is the card, so it is cast rather than looked up; findChildViewById
      // searches only below the root view.
      CardView cardView = (CardView) rootView;

      id = R.id.rlItem;
      RelativeLayout rlItem = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      return new AddPhotoItemBinding((CardView) rootView, imgAdd, cardView, rlItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
