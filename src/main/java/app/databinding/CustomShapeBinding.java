/*
 * Binds the activity_custom_shape layout: inflate builds the tree from that layout and passes the
 * root to bind. bind requires btnDone, recyclerTypeIcon and toolbar under the root and returns an
 * object holding them. The constraintLayout field is the same object as the root, which must be a
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class CustomShapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView recyclerTypeIcon;

  @NonNull
  public final Toolbar toolbar;

  private CustomShapeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDone,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerTypeIcon,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.constraintLayout = constraintLayout;
    this.recyclerTypeIcon = recyclerTypeIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomShapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_custom_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomShapeBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first absence, so when several views are
    // missing only the first of btnDone, recyclerTypeIcon and toolbar is reported.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerTypeIcon;
      // If the view under this id is not a RecyclerView, the assignment throws ClassCastException
      // instead of taking the missing-view path.
      RecyclerView recyclerTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTypeIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CustomShapeBinding((ConstraintLayout) rootView, btnDone, constraintLayout,
          recyclerTypeIcon, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
