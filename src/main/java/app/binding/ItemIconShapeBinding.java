/*
 * Binds the children of the item_icon_shape layout, three images and a name label under a
 * RelativeLayout root, to typed fields. The inflate overloads create the layout and pass its root
 * to bind. bind resolves four ids in order and either returns the binding or throws for the first
 * id absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemIconShapeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * circleImage, iconImage and squareImage come from imgCircle, imgIcon and imgSquare, each cast
   * to ImageView.
   */
  @NonNull
  public final ImageView circleImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView squareImage;

  /**
   * Filled from the layout id tvName.
   */
  @NonNull
  public final TextView nameText;

  private ItemIconShapeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView circleImage,
      @NonNull ImageView iconImage, @NonNull ImageView squareImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.iconImage = iconImage;
    this.squareImage = squareImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. When attachToParent is true, the view is added afterwards,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_icon_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconShapeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first failure. For example, a layout lacking imgSquare never has tvName
    // checked.
    missingId: {
      id = R.id.imgCircle;
      ImageView circleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.imgSquare;
      ImageView squareImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (squareImage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemIconShapeBinding((RelativeLayout) rootView, circleImage, iconImage,
          squareImage, nameText);
    }
    // Converts the id of the failed lookup to its resource name so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
