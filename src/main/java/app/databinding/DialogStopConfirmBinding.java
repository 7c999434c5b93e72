/*
 * Binds the stop-confirmation dialog layout to typed fields. The inflate overloads parse
 * R.layout.dialog_stop_confirm and pass the root to bind, which looks up two buttons and two text
 * views by id and builds the holder. bind either returns a holder with every view set or throws,
 * so no field is ever null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class DialogStopConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogStopConfirmBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel,
      @NonNull Button btnStop,
      @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStop = btnStop;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's own root layout_ attributes have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStopConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's root rather than parent, which
    // bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_stop_confirm, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStopConfirmBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so after a break it names the first missing view, in
    // the order btnCancel, btnStop, tvMessage, tvTitle.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, R.id.btnCancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = (Button) ViewBindings.findChildViewById(rootView, R.id.btnStop);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The root view itself must be a ConstraintLayout or this cast fails.
      return new DialogStopConfirmBinding((ConstraintLayout) rootView, btnCancel, btnStop,
          tvMessage, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
