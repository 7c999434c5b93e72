/*
 * Maps a custom tab layout whose root is a LinearLayout holding one text view for the tab's name.
 * bind exposes that root both as the private root and as the public tab field. The text view is
 * required, and its absence raises a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class CustomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final TextView tabName;

  private CustomTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tab,
      @NonNull TextView tabName) {
    this.rootView = rootView;
    this.tab = tab;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabBinding bind(@NonNull View rootView) {
    // The root is the tab itself, so it is cast rather than searched for; a root of another type
    // throws ClassCastException.
    LinearLayout tab = (LinearLayout) rootView;

    TextView tabName = ViewBindings.findChildViewById(rootView, R.id.tvTabName);
    // With only one required child, a direct check replaces the labeled-block pattern used in the
    // larger bindings.
    if (tabName == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvTabName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed twice, so getRoot() and tab are the same object.
    return new CustomTabBinding(tab, tab, tabName);
  }
}
