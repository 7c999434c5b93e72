/*
 * Gives typed access to the views of the activity_box_resizable layout. inflate loads the layout
 * detached, adds it to the parent only when asked, then passes the root to bind, which looks up
 * each required child by id in a fixed order. Either every field is filled with a live view from
 * that tree, or an exception names the first id that could not be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.ResizableBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBoxResizableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDone;

  /**
   * Not looked up by id: bind stores the root itself here, so container and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgHandGuide;

  @NonNull
  public final ResizableBox resizableBox;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGoIt;

  @NonNull
  public final TextView tvGuide;

  private ActivityBoxResizableBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDone, @NonNull ConstraintLayout container,
      @NonNull ImageView imgHandGuide, @NonNull ResizableBox resizableBox,
      @NonNull Toolbar toolbar, @NonNull TextView tvGoIt, @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.container = container;
    this.imgHandGuide = imgHandGuide;
    this.resizableBox = resizableBox;
    this.toolbar = toolbar;
    this.tvGoIt = tvGoIt;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxResizableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxResizableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and false keeps it from attaching;
    // the single addView below attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_box_resizable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxResizableBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves it holding the id
    // of the view that was not found.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated top view is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imgHandGuide;
      ImageView imgHandGuide = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHandGuide == null) {
        break missingId;
      }

      id = R.id.resizableBox;
      ResizableBox resizableBox = (ResizableBox) ViewBindings.findChildViewById(rootView, id);
      if (resizableBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGoIt;
      TextView tvGoIt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoIt == null) {
        break missingId;
      }

      id = R.id.tvGuide;
      TextView tvGuide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      return new ActivityBoxResizableBinding((ConstraintLayout) rootView, btnDone, container,
          imgHandGuide, resizableBox, toolbar, tvGoIt, tvGuide);
    }
    // Example: with resizableBox absent, id equals R.id.resizableBox and the message ends with a
    // resource name of the form package:id/resizableBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
