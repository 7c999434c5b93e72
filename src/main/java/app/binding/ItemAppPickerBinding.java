/*
 * Maps a row of an app picker list to typed fields: an app icon, a check image and the app's name
 * under a FrameLayout root. inflate creates the row and passes it to bind. bind checks the three
 * children in order and builds the binding only if all exist. Otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ItemAppPickerBinding implements ViewBinding {
  /**
   * The row's root; getRoot returns it, and no public field refers to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView appName;

  private ItemAppPickerBinding(@NonNull FrameLayout rootView, @NonNull ImageView appIcon,
      @NonNull ImageView check, @NonNull TextView appName) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.check = check;
    this.appName = appName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent, such as a list, supplies layout params without the view
    // being added twice; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_app_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Lookups run in the order icon, check, name, and a break stops at the first one not found.
    missingId: {
      id = R.id.imgAppIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ItemAppPickerBinding((FrameLayout) rootView, appIcon, check, appName);
    }
    // id still holds the identifier of the view that broke the block, so the error names that view
    // and no later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
