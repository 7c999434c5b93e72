/*
 * Binds item_selected_icon: a LinearLayout row with an icon, a link image, a remove image and an
 * app-name text view. bind finds the four children by id, reuses the root itself as rootLayout,
 * and fails on the first missing child. inflate builds the row and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class SelectedIconItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgLink;

  @NonNull
  public final ImageView imgRemove;

  /**
   * Not looked up by id: this is the root view, identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvAppName;

  private SelectedIconItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull ImageView imgLink, @NonNull ImageView imgRemove,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgLink = imgLink;
    this.imgRemove = imgRemove;
    this.rootLayout = rootLayout;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is present, it supplies layout params for the inflated row, while attaching
    // waits for the check below.
    View root = inflater.inflate(R.layout.item_selected_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedIconItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is imgIcon, imgLink, imgRemove, tvAppName. A break leaves id at the first
    // absent one, and that is the only one reported.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgLink;
      ImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      // The cast happens before tvAppName is searched. So a root of the wrong type throws
      // ClassCastException even if tvAppName is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new SelectedIconItemBinding((LinearLayout) rootView, imgIcon, imgLink, imgRemove, root,
          tvAppName);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
