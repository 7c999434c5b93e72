/*
 * Binds a category item layout whose root is a LinearLayout holding one required label text view.
 * inflate passes the inflated root to bind, which looks the label up by id and wraps both views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.AppResources;

/**
 * View binding holding the root LinearLayout and its label.
 */
public final class IconCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView label;

  private IconCategoryItemBinding(@NonNull LinearLayout root, @NonNull TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout root for bind. The view is added
    // to parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.iconCategoryItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    id = AppResources.IdRes.categoryLabel;
    TextView label = ViewBindings.findChildViewById(rootView, id);
    // With only one child to find, the check throws right here rather than breaking out of a
    // labeled block; the message carries the resource name of the missing id.
    if (label == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout root is a LinearLayout.
    return new IconCategoryItemBinding((LinearLayout) rootView, label);
  }
}
