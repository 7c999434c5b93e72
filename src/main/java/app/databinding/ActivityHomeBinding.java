/*
 * Binds the activity_home layout, whose root is an ItemOptionView, and exposes the drawer
 * controller, background view, apps image and desktop layout as fields. inflate creates the
 * hierarchy, optionally attaches it, then hands it to bind. bind fails fast on the first absent
 * child in declaration order and otherwise returns a holder whose fields never change.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.launcher.widget.AppDrawerController;
import com.solvenor.rollingapp.launcher.widget.ItemOptionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ItemOptionView root;

  @NonNull
  public final AppDrawerController appDrawerController;

  @NonNull
  public final View background;

  /**
   * Points at the root view itself, so getRoot and itemOptionView return the same object.
   */
  @NonNull
  public final ItemOptionView itemOptionView;

  @NonNull
  public final ImageView imgApps;

  @NonNull
  public final ConstraintLayout layoutDesktop;

  private ActivityHomeBinding(@NonNull ItemOptionView root,
      @NonNull AppDrawerController appDrawerController, @NonNull View background,
      @NonNull ItemOptionView itemOptionView, @NonNull ImageView imgApps,
      @NonNull ConstraintLayout layoutDesktop) {
    this.root = root;
    this.appDrawerController = appDrawerController;
    this.background = background;
    this.itemOptionView = itemOptionView;
    this.imgApps = imgApps;
    this.layoutDesktop = layoutDesktop;
  }

  @Override
  @NonNull
  public ItemOptionView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.appDrawerController;
      AppDrawerController appDrawerController = (AppDrawerController) ViewBindings.findChildViewById(rootView, id);
      if (appDrawerController == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The cast sits after two lookups, so a wrong root type shows up only once
      // appDrawerController and background are both found; if either is absent, the missing-view
      // exception is thrown instead.
      ItemOptionView itemOptionView = (ItemOptionView) rootView;

      id = R.id.imgApps;
      ImageView imgApps = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgApps == null) {
        break missingId;
      }

      id = R.id.layout_desktop;
      ConstraintLayout layoutDesktop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDesktop == null) {
        break missingId;
      }

      return new ActivityHomeBinding((ItemOptionView) rootView, appDrawerController, background,
          itemOptionView, imgApps, layoutDesktop);
    }
    // id still holds the identifier of the lookup that returned null, so the message names exactly
    // that view; for example, it is R.id.layout_desktop when only the desktop layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
