/*
 * Binds the item_theme layout, whose root is a CardView also exposed as the container field.
 * inflate creates the tree and passes its root to bind. bind casts the root and then looks up four
 * children by id, throwing for the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ItemThemeBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  /**
   * Same object as root; bind takes it from rootView rather than by lookup.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView imgIconPreview;

  @NonNull
  public final ImageView imgPro;

  @NonNull
  public final TextView tvName;

  private ItemThemeBinding(@NonNull CardView root, @NonNull CardView container,
      @NonNull ImageView imgGift, @NonNull ImageView imgIconPreview, @NonNull ImageView imgPro,
      @NonNull TextView tvName) {
    this.root = root;
    this.container = container;
    this.imgGift = imgGift;
    this.imgIconPreview = imgIconPreview;
    this.imgPro = imgPro;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, then added by addView when requested. A null parent with attachToParent
    // true throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException even if every child is present.
      CardView container = (CardView) rootView;

      // Lookups run imgGift, imgIconPreview, imgPro, tvName. With imgPro and tvName both absent,
      // imgPro is reported.
      id = R.id.imgGift;
      // A view with this id but another class throws ClassCastException on assignment.
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.imgIconPreview;
      ImageView imgIconPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgIconPreview == null) {
        break missingId;
      }

      id = R.id.imgPro;
      ImageView imgPro = ViewBindings.findChildViewById(rootView, id);
      if (imgPro == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is passed as both root and container, so they are one view.
      return new ItemThemeBinding((CardView) rootView, container, imgGift, imgIconPreview, imgPro,
          tvName);
    }
    // id holds the failed lookup, resolved to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
