/*
 * Keeps the FrameLayout root of an icon-frame layout and three image views held inside it. inflate
 * creates the tree and passes it to bind. bind requires all three images under the root and throws
 * with the resource name of the first missing id. On success the constructor stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.AppResources;

public final class FrameIconsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All three image fields are final and fixed at bind time. Replacing a child view in the tree
   * later leaves these references pointing at the old views.
   */
  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatImageView ivChosen;

  @NonNull
  public final AppCompatImageView ivPro;

  /**
   * The images come in preview, chosen, pro order. They share a type, so a reordered call compiles
   * and binds the wrong image.
   */
  private FrameIconsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivPreview,
      @NonNull AppCompatImageView ivChosen, @NonNull AppCompatImageView ivPro) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.ivChosen = ivChosen;
    this.ivPro = ivPro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameIconsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false yields a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and it needs a
    // non-null parent.
    View root = inflater.inflate(AppResources.layout.frameIcons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameIconsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // ivChosen is checked before ivPro, so it is named first if both are missing.
    missingId: {
      id = AppResources.id.ivPreview;
      // A view under ivPreview of a class other than AppCompatImageView fails this assignment with
      // a ClassCastException, not the missing-view message.
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = AppResources.id.ivChosen;
      AppCompatImageView ivChosen = ViewBindings.findChildViewById(rootView, id);
      if (ivChosen == null) {
        break missingId;
      }

      id = AppResources.id.ivPro;
      AppCompatImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed.
      return new FrameIconsBinding((FrameLayout) rootView, ivPreview, ivChosen, ivPro);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
