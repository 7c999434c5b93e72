/*
 * Binds the activity_box_resizable layout to typed view references: inflate builds the view tree
 * and hands its root to bind. bind looks up each required child by id and fails at the first one
 * it cannot find. The root must be a ConstraintLayout, and getRoot and the constraintLayout field
 * both return it. Callers keep the returned object to reach the toolbar, the ResizableBox, the
 * guide image and the three text views without repeated lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.ResizableBox;

public final class BoxResizableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imgHandGuide;

  /**
   * Typed as the app's ResizableBox view, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ResizableBox resizableBox;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvGoIt;

  @NonNull
  public final TextView tvGuide;

  /**
   * Private so that instances come only from bind, after every looked-up child has been found
   * non-null.
   */
  private BoxResizableBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDone,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imgHandGuide,
      @NonNull ResizableBox resizableBox, @NonNull Toolbar toolbar, @NonNull TextView tvGoIt,
      @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.constraintLayout = constraintLayout;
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
  public static BoxResizableBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxResizableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it without attaching;
    // attachment, if asked, happens on the next lines, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_box_resizable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxResizableBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id for the error message.
    int id;
    // id always holds the last id tried, so a break names exactly the missing view; if btnDone
    // exists but imgHandGuide does not, the message ends with that entry's name in
    // package:id/imgHandGuide form.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself, so a root that is not a ConstraintLayout
      // throws ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imgHandGuide;
      ImageView imgHandGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgHandGuide == null) {
        break missingId;
      }

      id = R.id.resizableBox;
      ResizableBox resizableBox = ViewBindings.findChildViewById(rootView, id);
      if (resizableBox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGoIt;
      TextView tvGoIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGoIt == null) {
        break missingId;
      }

      id = R.id.tvGuide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      return new BoxResizableBinding((ConstraintLayout) rootView, btnDone, constraintLayout,
          imgHandGuide, resizableBox, toolbar, tvGoIt, tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
