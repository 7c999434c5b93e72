/*
 * Binds the children of the dialog_app_picker layout, a close icon, two text buttons, a divider, a
 * progress bar and a list, to typed fields. The inflate overloads create the layout and hand its
 * root to bind. bind looks up six child ids in order and throws for the first one absent.
 * Otherwise it returns a binding whose fields are all non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAppPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the layout id btnClose and cast to ImageView, so the layout must declare an
   * image-capable view under that id.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * okButton and unlinkButton are TextViews found under btnOk and btnUnlink. The field types
   * follow the casts in bind, not the field names.
   */
  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView unlinkButton;

  /**
   * Declared as a plain View, so footerDivider is the one lookup here with no cast.
   */
  @NonNull
  public final View footerDivider;

  /**
   * Filled from the layout id progressApps.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from the layout id recyclerApps.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private DialogAppPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView okButton, @NonNull TextView unlinkButton, @NonNull View footerDivider,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.okButton = okButton;
    this.unlinkButton = unlinkButton;
    this.footerDivider = footerDivider;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root itself is returned. When attachToParent is true, it
    // is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_app_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in this order. For example, if both btnOk and recyclerApps were missing,
    // only btnOk would appear in the exception.
    missingId: {
      id = R.id.btnClose;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.btnUnlink;
      TextView unlinkButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlinkButton == null) {
        break missingId;
      }

      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.progressApps;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerApps;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new DialogAppPickerBinding((LinearLayout) rootView, closeButton, okButton, unlinkButton,
          footerDivider, progressBar, recyclerView);
    }
    // Reached only via break. id names the failed lookup and is converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
