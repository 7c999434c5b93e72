/*
 * Binds the item_app_in_pager layout, a SquareIconLayout root with one required icon image.
 * inflate funnels into bind, which checks that single child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.SquareIconLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAppInPagerBinding implements ViewBinding {
  @NonNull
  private final SquareIconLayout root;

  @NonNull
  public final ImageView imgIcon;

  private ItemAppInPagerBinding(@NonNull SquareIconLayout root, @NonNull ImageView imgIcon) {
    this.root = root;
    this.imgIcon = imgIcon;
  }

  @Override
  @NonNull
  public SquareIconLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAppInPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppInPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_in_pager, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppInPagerBinding bind(@NonNull View rootView) {
    // id is set before the lookup so that the labeled block can exit to the throw below knowing
    // which id failed; with one child it can only be R.id.imgIcon.
    int id;
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // The root is cast only here, so a wrong root type gives ClassCastException after the icon
      // is found.
      return new ItemAppInPagerBinding((SquareIconLayout) rootView, imgIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
