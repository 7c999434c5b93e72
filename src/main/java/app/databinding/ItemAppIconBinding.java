/*
 * Binds the item_app_icon layout: a SquareIconLayout root holding an app icon, a check image and
 * an app name label. bind resolves the three children in that order and returns a holder only when
 * all of them exist. inflate routes through bind after optionally attaching the view to a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.SquareIconLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAppIconBinding implements ViewBinding {
  @NonNull
  private final SquareIconLayout root;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView tvAppName;

  private ItemAppIconBinding(@NonNull SquareIconLayout root, @NonNull ImageView imgAppIcon,
      @NonNull ImageView imgCheck, @NonNull TextView tvAppName) {
    this.root = root;
    this.imgAppIcon = imgAppIcon;
    this.imgCheck = imgCheck;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public SquareIconLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for the parent's type
    // without attaching; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.imgAppIcon;
      ImageView imgAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported only after all three children
      // are found.
      return new ItemAppIconBinding((SquareIconLayout) rootView, imgAppIcon, imgCheck, tvAppName);
    }
    // For example, with imgCheck missing but imgAppIcon present, id holds R.id.imgCheck and the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
