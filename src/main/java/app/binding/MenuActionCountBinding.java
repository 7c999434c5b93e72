/*
 * Maps a menu action layout that shows a selected count, with a FrameLayout root and one text
 * view. Its single required child is checked directly instead of through a labeled block.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class MenuActionCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView selectedCount;

  private MenuActionCountBinding(@NonNull FrameLayout rootView, @NonNull TextView selectedCount) {
    this.rootView = rootView;
    this.selectedCount = selectedCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActionCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActionCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_action_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActionCountBinding bind(@NonNull View rootView) {
    // An absent tvSelectedCount throws a NullPointerException naming that resource, so a layout
    // without it cannot produce a binding.
    TextView selectedCount = ViewBindings.findChildViewById(rootView, R.id.tvSelectedCount);
    if (selectedCount == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvSelectedCount);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new MenuActionCountBinding((FrameLayout) rootView, selectedCount);
  }
}
