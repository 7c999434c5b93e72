/*
 * Binds the views of the dialog_rate_app layout: a ConstraintLayout root with one RatingBar and
 * three TextViews, all required. inflate builds the tree from that layout and passes it to bind.
 * bind checks each child in turn and, if all are found, returns a binding whose final fields hold
 * them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class RateAppDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This field is a RatingBar, so bind throws ClassCastException if the view with this ID is some
   * other widget.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvYes;

  private RateAppDialogBinding(@NonNull ConstraintLayout root, @NonNull RatingBar ratingBar,
      @NonNull TextView tvExit, @NonNull TextView tvRate, @NonNull TextView tvYes) {
    this.root = root;
    this.ratingBar = ratingBar;
    this.tvExit = tvExit;
    this.tvRate = tvRate;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RateAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateAppDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run ratingBar, tvExit, tvRate, tvYes in that order; if tvRate and tvYes are both
    // missing, only tvRate is reported, because the break happens at the first failure.
    missingId: {
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvExit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      return new RateAppDialogBinding((ConstraintLayout) rootView, ratingBar, tvExit, tvRate, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
