/*
 * Binds the item_add_photo layout, whose root is a CardView, to typed references for the add image
 * and the RelativeLayout inside it. bind requires both children and otherwise throws with the
 * missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ItemAddPhotoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgAdd;

  /**
   * Same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final CardView singleCard;

  /**
   * Holds the view found under R.id.rlItem, not under an id of this field's name.
   */
  @NonNull
  public final RelativeLayout singleView;

  private ItemAddPhotoBinding(@NonNull CardView rootView, @NonNull ImageView imgAdd,
      @NonNull CardView singleCard, @NonNull RelativeLayout singleView) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.singleCard = singleCard;
    this.singleView = singleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPhotoBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a CardView; reached only after
      // imgAdd was found.
      CardView singleCard = (CardView) rootView;

      id = R.id.rlItem;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with rlItem landing in singleView.
      return new ItemAddPhotoBinding((CardView) rootView, imgAdd, singleCard, rlItem);
    }
    // Runs only after a break; id then holds the one lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
