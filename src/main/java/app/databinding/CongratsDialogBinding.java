/*
 * Binds the views of the dialog_congrats layout to typed fields, so callers do not look up views
 * one at a time. Either inflate overload builds the view tree and passes it to bind. bind finds
 * the five required children (two ImageViews and three TextViews), casts the root to
 * ConstraintLayout and stores them all in final fields. A binding can only be created through
 * bind, so every field of a returned binding holds a real view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class CongratsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgCongrats;

  @NonNull
  public final TextView tvCongrats;

  @NonNull
  public final TextView tvCongratsMes;

  @NonNull
  public final TextView tvManage;

  private CongratsDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgClose,
      @NonNull ImageView imgCongrats, @NonNull TextView tvCongrats, @NonNull TextView tvCongratsMes,
      @NonNull TextView tvManage) {
    this.root = root;
    this.imgClose = imgClose;
    this.imgCongrats = imgCongrats;
    this.tvCongrats = tvCongrats;
    this.tvCongratsMes = tvCongratsMes;
    this.tvManage = tvManage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CongratsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CongratsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the view; attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_congrats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CongratsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each lookup stores its ID in id first, so a break leaves id on the view that was not found;
    // for example, if only tvCongratsMes is absent, the three earlier lookups succeed and id holds
    // R.id.tvCongratsMes.
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgCongrats;
      ImageView imgCongrats = ViewBindings.findChildViewById(rootView, id);
      if (imgCongrats == null) {
        break missingId;
      }

      id = R.id.tvCongrats;
      TextView tvCongrats = ViewBindings.findChildViewById(rootView, id);
      if (tvCongrats == null) {
        break missingId;
      }

      id = R.id.tvCongratsMes;
      TextView tvCongratsMes = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratsMes == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element of the layout is not a
      // ConstraintLayout.
      return new CongratsDialogBinding((ConstraintLayout) rootView, imgClose, imgCongrats,
          tvCongrats, tvCongratsMes, tvManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
