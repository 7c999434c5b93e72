/*
 * Binds the views of the dialog_download_rolling layout to typed fields. inflate builds the tree
 * from that layout and passes it to bind. bind checks for six required children under the root: a
 * constraint Barrier, two ImageViews, a ProgressBar and two TextViews. When all six are found,
 * bind casts the root to ConstraintLayout and wraps the views in an immutable binding; the first
 * missing view stops binding with an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class DownloadRollingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The barrier is required like every other child, so bind fails if the layout loses this ID,
   * even though the barrier only positions other views.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView btnOk;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvStatus;

  private DownloadRollingDialogBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
      @NonNull ImageView btnOk, @NonNull ImageView imgIcon, @NonNull ProgressBar progressBar,
      @NonNull TextView tvNext, @NonNull TextView tvStatus) {
    this.root = root;
    this.barrier = barrier;
    this.btnOk = btnOk;
    this.imgIcon = imgIcon;
    this.progressBar = progressBar;
    this.tvNext = tvNext;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DownloadRollingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadRollingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_download_rolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadRollingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // For example, if btnOk is missing, the barrier lookup has already passed and id holds
    // R.id.btnOk, so the exception names that resource and the four lookups after it never run.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnOk;
      ImageView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new DownloadRollingDialogBinding((ConstraintLayout) rootView, barrier, btnOk, imgIcon,
          progressBar, tvNext, tvStatus);
    }
    // getResourceName returns the fully qualified package:type/entry name, and the message is
    // built from that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
