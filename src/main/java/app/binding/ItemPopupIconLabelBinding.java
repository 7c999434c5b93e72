/*
 * Gives typed access to the icon and label views of the item_popup_icon_label layout under a
 * CardView root. inflate loads it detached and optionally attaches it, then bind resolves both
 * children and throws on the first missing one.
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

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPopupIconLabelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemPopupIcon;

  @NonNull
  public final TextView itemPopupLabel;

  private ItemPopupIconLabelBinding(@NonNull CardView rootView,
      @NonNull ImageView itemPopupIcon, @NonNull TextView itemPopupLabel) {
    this.rootView = rootView;
    this.itemPopupIcon = itemPopupIcon;
    this.itemPopupLabel = itemPopupLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupIconLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupIconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below attaches at most once, after inflation.
    View root = inflater.inflate(R.layout.item_popup_icon_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupIconLabelBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Resource ids are snake_case while the fields are camelCase, so failure messages use names
      // like item_popup_icon, not itemPopupIcon.
      id = R.id.item_popup_icon;
      ImageView itemPopupIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemPopupIcon == null) {
        break missingId;
      }

      id = R.id.item_popup_label;
      TextView itemPopupLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPopupLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a CardView.
      return new ItemPopupIconLabelBinding((CardView) rootView, itemPopupIcon, itemPopupLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with the label absent, the message ends with package:id/item_popup_label.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
