/*
 * Binds the snake trail picker view layout, a LinearLayout root holding a see-all button label and
 * a trail RecyclerView. inflate uses the view_snake_trail_picker layout, whose name differs from
 * the class name, and passes the tree to bind, which requires both children and throws naming the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class SnakeTrailPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSeeAllTrails;

  @NonNull
  public final RecyclerView rvSnakeTrails;

  /**
   * Private; bind supplies both children only after finding them.
   */
  private SnakeTrailPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSeeAllTrails, @NonNull RecyclerView rvSnakeTrails) {
    this.rootView = rootView;
    this.btnSeeAllTrails = btnSeeAllTrails;
    this.rvSnakeTrails = rvSnakeTrails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnakeTrailPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnakeTrailPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params at inflation; the root is added to it by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_snake_trail_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnakeTrailPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If btnSeeAllTrails is found but rvSnakeTrails is not, id ends as R.id.rvSnakeTrails and
      // the exception names that view.
      id = R.id.btnSeeAllTrails;
      TextView btnSeeAllTrails = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllTrails == null) {
        break missingId;
      }

      id = R.id.rvSnakeTrails;
      RecyclerView rvSnakeTrails = ViewBindings.findChildViewById(rootView, id);
      if (rvSnakeTrails == null) {
        break missingId;
      }

      return new SnakeTrailPickerBinding((LinearLayout) rootView, btnSeeAllTrails, rvSnakeTrails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
