/*
 * Binds the fragment_add_pager layout, exposing an image, a text view and the root
 * ConstraintLayout. inflate creates the view and calls bind. bind looks up imgAdd and then
 * tvPanel, and throws a NullPointerException naming whichever id is missing first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class FragmentAddPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imgAdd;

  /**
   * Same object as root; bind takes it from the root view by cast, with no id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvPanel;

  private FragmentAddPagerBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgAdd,
      @NonNull ConstraintLayout layout, @NonNull TextView tvPanel) {
    this.root = root;
    this.imgAdd = imgAdd;
    this.layout = layout;
    this.tvPanel = tvPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAddPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below attaches the view when that is
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If imgAdd is missing, tvPanel is never searched and the message names imgAdd.
      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      // Cast of the root itself; if the root is not a ConstraintLayout it throws
      // ClassCastException rather than the NullPointerException below.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tvPanel;
      TextView tvPanel = ViewBindings.findChildViewById(rootView, id);
      if (tvPanel == null) {
        break missingId;
      }

      return new FragmentAddPagerBinding((ConstraintLayout) rootView, imgAdd, layout, tvPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
