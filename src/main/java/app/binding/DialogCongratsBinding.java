/*
 * Binds the children of the dialog_congrats layout, two images and three text views, to typed
 * fields on a ConstraintLayout root. Either inflate overload builds the layout and passes it to
 * bind. bind looks up five ids in a fixed order and constructs the binding only when all of them
 * are found. Otherwise it throws, naming the first id missing.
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

public final class DialogCongratsBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a different root type fails with
   * ClassCastException once the lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView congratsImage;

  @NonNull
  public final TextView congratsText;

  /**
   * Filled from the layout id tvCongratsMes.
   */
  @NonNull
  public final TextView congratsMessageText;

  /**
   * Filled from the layout id tvManage.
   */
  @NonNull
  public final TextView manageText;

  private DialogCongratsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImage,
      @NonNull ImageView congratsImage, @NonNull TextView congratsText,
      @NonNull TextView congratsMessageText, @NonNull TextView manageText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.congratsImage = congratsImage;
    this.congratsText = congratsText;
    this.congratsMessageText = congratsMessageText;
    this.manageText = manageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCongratsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true. In that case
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_congrats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCongratsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the error path. imgClose is checked first, so its absence
    // hides whether any later view is missing.
    missingId: {
      id = R.id.imgClose;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.imgCongrats;
      ImageView congratsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (congratsImage == null) {
        break missingId;
      }

      id = R.id.tvCongrats;
      TextView congratsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (congratsText == null) {
        break missingId;
      }

      id = R.id.tvCongratsMes;
      TextView congratsMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (congratsMessageText == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView manageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (manageText == null) {
        break missingId;
      }

      // All five children were found. The cast here is the only check on the root's type.
      return new DialogCongratsBinding((ConstraintLayout) rootView, closeImage, congratsImage,
          congratsText, congratsMessageText, manageText);
    }
    // id holds the last id assigned before the break, which is exactly the view that was not
    // found. The message carries its resource name, for example one ending in id/tvManage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
