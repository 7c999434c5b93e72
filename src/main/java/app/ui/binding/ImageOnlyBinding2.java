/*
 * Wraps a layout holding one image view under a ConstraintLayout root. inflate creates the tree
 * and bind checks for that single child, throwing with its id name if it is absent. With only one
 * lookup, no labelled block is needed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.AppResources;

public final class ImageOnlyBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the imageThree id through the constructor's imageView parameter.
   */
  @NonNull
  public final AppCompatImageView ivPreview;

  private ImageOnlyBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.ivPreview = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOnlyBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false leaves the view detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageOnlyBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The add below needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.imageOnly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageOnlyBinding2 bind(@NonNull View rootView) {
    int id = AppResources.id.imageThree;
    AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
    // The missing-view check runs before the root cast, so an absent image is reported even when
    // the root is of another class.
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout throws a ClassCastException here.
    return new ImageOnlyBinding2((ConstraintLayout) rootView, imageView);
  }
}
