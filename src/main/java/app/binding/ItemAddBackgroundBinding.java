/*
 * Binds the item_add_background layout: a ConstraintLayout root with a required cardView and
 * imgAdd below it. inflate creates the tree and passes its root to bind. bind either returns a
 * binding with both children set or throws naming the first missing one.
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

public final class ItemAddBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgAdd;

  private ItemAddBackgroundBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
      @NonNull ImageView imgAdd) {
    this.root = root;
    this.cardView = cardView;
    this.imgAdd = imgAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAddBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by addView when requested. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_add_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddBackgroundBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set.
    int id;
    // cardView is checked before imgAdd, so with both absent the message names cardView.
    missingId: {
      id = R.id.cardView;
      // A view with this id but another class throws ClassCastException on assignment.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      // The root cast happens only after both children are found. A non-ConstraintLayout root with
      // both children present throws ClassCastException here.
      return new ItemAddBackgroundBinding((ConstraintLayout) rootView, cardView, imgAdd);
    }
    // id holds the failed lookup, turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
