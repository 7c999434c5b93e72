/*
 * Binds the layout_electric view tree, whose root must be a ConstraintLayout, to an object that
 * exposes its single ElectricView child plus the root itself. The inflate methods inflate the
 * layout and pass the result to bind. bind throws a NullPointerException naming idElectric if that
 * child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

import com.lanbenix.broken.screen.wallpaper.ui.view.ElectricView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ElectricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ElectricView electric;

  /**
   * Same object as the root returned by getRoot; bind assigns the cast root view here.
   */
  @NonNull
  public final ConstraintLayout content;

  private ElectricBinding(@NonNull ConstraintLayout rootView, @NonNull ElectricView electric,
      @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.electric = electric;
    this.content = content;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_electric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectricBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A missing child breaks out of this block, leaving id set to R.id.idElectric for the error
    // message below.
    missingId: {
      id = R.id.idElectric;
      ElectricView electric = ViewBindings.findChildViewById(rootView, id);
      if (electric == null) {
        break missingId;
      }

      ConstraintLayout content = (ConstraintLayout) rootView;

      return new ElectricBinding((ConstraintLayout) rootView, electric, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
