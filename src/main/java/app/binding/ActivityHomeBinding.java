/*
 * Wraps the view tree of the home layout so callers get typed references to its children without
 * repeated lookups. Both inflate overloads end in bind, and bind can also be called on a tree
 * inflated elsewhere. bind resolves each child once, and the object then only holds those
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.launcher.widget.AppDrawerController;
import com.solvenor.rollingapp.launcher.widget.ItemOptionView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ItemOptionView rootView;

  @NonNull
  public final AppDrawerController appDrawerController;

  @NonNull
  public final View background;

  /**
   * Refers to the same object as rootView, since bind fills both from the root, so this field and
   * getRoot are interchangeable.
   */
  @NonNull
  public final ItemOptionView itemOptionView;

  @NonNull
  public final ImageView imgApps;

  @NonNull
  public final ConstraintLayout layoutDesktop;

  private ActivityHomeBinding(@NonNull ItemOptionView rootView,
      @NonNull AppDrawerController appDrawerController, @NonNull View background,
      @NonNull ItemOptionView itemOptionView, @NonNull ImageView imgApps,
      @NonNull ConstraintLayout layoutDesktop) {
    this.rootView = rootView;
    this.appDrawerController = appDrawerController;
    this.background = background;
    this.itemOptionView = itemOptionView;
    this.imgApps = imgApps;
    this.layoutDesktop = layoutDesktop;
  }

  @Override
  @NonNull
  public ItemOptionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params suited to
    // that parent, and the view joins the parent through addView only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this labelled block leaves in id the
    // first required view that was not found; lookups run in the listed order.
    missingId: {
      id = R.id.appDrawerController;
      AppDrawerController appDrawerController = ViewBindings.findChildViewById(rootView, id);
      if (appDrawerController == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The root itself fills the itemOptionView role, so it is taken by cast rather than a lookup
      // below rootView; the cast throws ClassCastException if the root is another type.
      ItemOptionView itemOptionView = (ItemOptionView) rootView;

      id = R.id.imgApps;
      ImageView imgApps = ViewBindings.findChildViewById(rootView, id);
      if (imgApps == null) {
        break missingId;
      }

      id = R.id.layout_desktop;
      ConstraintLayout layoutDesktop = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesktop == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ItemOptionView) rootView, appDrawerController, background,
          itemOptionView, imgApps, layoutDesktop);
    }
    // Turns the failing id into its full resource name, of the form package:id/background, so the
    // exception names the exact view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
