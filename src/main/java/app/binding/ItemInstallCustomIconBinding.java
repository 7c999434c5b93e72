/*
 * Binds the children of the item_install_custom_icon layout, five images and an app-name label on
 * a ConstraintLayout root, to typed fields. The inflate overloads build the layout and call bind
 * with its root. bind looks up each image id, then the label, in a fixed order and throws for the
 * first id missing. contentLayout is taken from the root itself rather than looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemInstallCustomIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Refers to the same object as rootView, exposed publicly under its own name since getRoot is
   * the only other access to the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView newIconImage;

  @NonNull
  public final ImageView originalIconImage;

  /**
   * The parameter order differs from the field declaration order. Callers, which are only bind,
   * must pass the images first, then contentLayout, then appNameText.
   */
  private ItemInstallCustomIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull ImageView checkImage, @NonNull ImageView editImage,
      @NonNull ImageView newIconImage, @NonNull ImageView originalIconImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView appNameText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.checkImage = checkImage;
    this.editImage = editImage;
    this.newIconImage = newIconImage;
    this.originalIconImage = originalIconImage;
    this.contentLayout = contentLayout;
    this.appNameText = appNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstallCustomIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstallCustomIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. If attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_install_custom_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstallCustomIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the missing view. imgArrow
    // is checked first and tvAppName last.
    missingId: {
      id = R.id.imgArrow;
      ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView checkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView editImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.imgNewIcon;
      ImageView newIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newIconImage == null) {
        break missingId;
      }

      id = R.id.imgOriginalIcon;
      ImageView originalIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (originalIconImage == null) {
        break missingId;
      }

      // Taken from the root, not found by id, so this step cannot fail a lookup. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Still checked after contentLayout, so a missing tvAppName is reported only when all five
      // images were found.
      id = R.id.tvAppName;
      TextView appNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      // rootView and contentLayout are passed as the same object.
      return new ItemInstallCustomIconBinding((ConstraintLayout) rootView, arrowImage, checkImage,
          editImage, newIconImage, originalIconImage, contentLayout, appNameText);
    }
    // Reached only via break. The resource name of the failed id becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
