/*
 * Wraps the item_app layout, whose root is an AppItemView and the only view this binding holds;
 * bind does no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.launcher.viewutil.AppItemView;

import androidx.viewbinding.ViewBinding;

public final class AppItemBinding implements ViewBinding {
  @NonNull
  private final AppItemView rootView;

  private AppItemBinding(@NonNull AppItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException; a null root was already
    // rejected above with an NPE named rootView.
    return new AppItemBinding((AppItemView) rootView);
  }
}
