/*
 * Binds the electric_view layout. inflate builds the view tree, and bind looks up its one required
 * ElectricView child, then wraps the root and that child in a holder whose fields never change. If
 * the child is missing, bind throws a NullPointerException that names its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.lanbenix.broken.screen.wallpaper.ui.view.ElectricView;

public final class ElectricViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ElectricView electricView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ElectricViewBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ElectricView electricView, @NonNull final ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.electricView = electricView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElectricViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElectricViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters; the root is added
    // to parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.electric_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElectricViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.electric_view;
      ElectricView electricView = ViewBindings.findChildViewById(rootView, id);
      if (electricView == null) {
        break missingId;
      }

      // rootLayout is the same object as the root, so both fields point at one ConstraintLayout;
      // the cast throws ClassCastException if the layout's root is another type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ElectricViewBinding((ConstraintLayout) rootView, electricView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
