/*
 * Gives typed access to the views of the item_pick_video layout: two ImageViews and a TextView
 * under a ConstraintLayout root. inflate loads the layout detached and optionally adds it to a
 * parent. bind resolves the three children by id and throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPickVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final TextView tvVideoName;

  private ItemPickVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSelected, @NonNull ImageView imgThumb,
      @NonNull TextView tvVideoName) {
    this.rootView = rootView;
    this.imgSelected = imgSelected;
    this.imgThumb = imgThumb;
    this.tvVideoName = tvVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, so bind always gets the row's own root.
    View root = inflater.inflate(R.layout.item_pick_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickVideoBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup so the throw below can name the failing view.
    missingId: {
      id = R.id.imgSelected;
      ImageView imgSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      ImageView imgThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.tvVideoName;
      TextView tvVideoName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a ConstraintLayout.
      return new ItemPickVideoBinding((ConstraintLayout) rootView, imgSelected, imgThumb,
          tvVideoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if imgThumb is missing after imgSelected was found, the message names imgThumb.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
