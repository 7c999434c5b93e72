/*
 * Wraps the view_app_drawer_vertical layout, whose root is an AppDrawerVertical; no children are
 * looked up, so the binding only holds and returns that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.launcher.widget.AppDrawerVertical;

public final class ViewAppDrawerVerticalBinding implements ViewBinding {
  @NonNull
  private final AppDrawerVertical root;

  private ViewAppDrawerVerticalBinding(@NonNull AppDrawerVertical root) {
    this.root = root;
  }

  @Override
  @NonNull
  public AppDrawerVertical getRoot() {
    return root;
  }

  @NonNull
  public static ViewAppDrawerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppDrawerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built unattached and added to parent only when attachToParent is true, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_app_drawer_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppDrawerVerticalBinding bind(@NonNull View rootView) {
    // The only check in bind; a root of any type other than AppDrawerVertical fails the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewAppDrawerVerticalBinding((AppDrawerVertical) rootView);
  }
}
