/*
 * Inflates or wraps layout_popup_theme_collections and holds its FrameLayout root together with a
 * ChipGroup. bind checks only for the ChipGroup and throws with its resource name if it is absent.
 * container is the root view itself, not a separate child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.ChipGroup;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeCollectionsPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChipGroup chipGroupCollections;

  @NonNull
  public final FrameLayout container;

  private ThemeCollectionsPopupBinding(@NonNull FrameLayout rootView,
      @NonNull ChipGroup chipGroupCollections, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.chipGroupCollections = chipGroupCollections;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeCollectionsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeCollectionsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. The view joins the parent solely through
    // the addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_popup_theme_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeCollectionsPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chipGroupCollections;
      ChipGroup chipGroupCollections = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroupCollections == null) {
        break missingId;
      }

      // container and rootView end up as the same FrameLayout, since findChildViewById does not
      // match the root and the root is cast instead.
      FrameLayout container = (FrameLayout) rootView;

      return new ThemeCollectionsPopupBinding((FrameLayout) rootView, chipGroupCollections,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
