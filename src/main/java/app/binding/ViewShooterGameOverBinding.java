/*
 * Gives typed access to the views of the view_shooter_game_over layout: a LinearLayout and three
 * TextViews under a FrameLayout root. inflate loads it detached and optionally adds it to a
 * parent. bind then resolves the four children by id in field order and throws on the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewShooterGameOverBinding implements ViewBinding {
  /**
   * Reachable only through getRoot(); the children are found below it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnShooterPrimary;

  @NonNull
  public final TextView btnShooterSecondary;

  @NonNull
  public final LinearLayout cardShooterGameOver;

  @NonNull
  public final TextView tvShooterGameOverReason;

  private ViewShooterGameOverBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnShooterPrimary, @NonNull TextView btnShooterSecondary,
      @NonNull LinearLayout cardShooterGameOver, @NonNull TextView tvShooterGameOverReason) {
    this.rootView = rootView;
    this.btnShooterPrimary = btnShooterPrimary;
    this.btnShooterSecondary = btnShooterSecondary;
    this.cardShooterGameOver = cardShooterGameOver;
    this.tvShooterGameOverReason = tvShooterGameOverReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShooterGameOverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShooterGameOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflation does not attach; addView below handles that only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_shooter_game_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShooterGameOverBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // id holds the current lookup, so a break delivers the failing id to the throw.
    missingId: {
      id = R.id.btnShooterPrimary;
      TextView btnShooterPrimary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShooterPrimary == null) {
        break missingId;
      }

      id = R.id.btnShooterSecondary;
      TextView btnShooterSecondary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnShooterSecondary == null) {
        break missingId;
      }

      id = R.id.cardShooterGameOver;
      LinearLayout cardShooterGameOver = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardShooterGameOver == null) {
        break missingId;
      }

      id = R.id.tvShooterGameOverReason;
      TextView tvShooterGameOverReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShooterGameOverReason == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a FrameLayout.
      return new ViewShooterGameOverBinding((FrameLayout) rootView, btnShooterPrimary,
          btnShooterSecondary, cardShooterGameOver, tvShooterGameOverReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with cardShooterGameOver missing, both button lookups have passed and the message
    // names cardShooterGameOver in the package:id/ form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
