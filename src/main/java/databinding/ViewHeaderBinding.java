/*
 * Binds the header layout's five slots into final fields that a header widget can read. Unlike the
 * other bindings here, it offers only the three-argument inflate, so callers must say whether to
 * attach to a parent. bind checks the slots in left-to-right order and stops at the first missing
 * one.
 */
package databinding;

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

/**
 * The slots of HeaderView: left icon and text, centered title, the icon before the right one, and
 * the right icon.
 */
public final class ViewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTitleCenter;

  @NonNull
  public final ImageView ivPreviousToIconRight;

  @NonNull
  public final ImageView ivRight;

  /**
   * Every argument has already passed bind's null checks.
   */
  private ViewHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLeft,
      @NonNull TextView tvLeft, @NonNull TextView tvTitleCenter,
      @NonNull ImageView ivPreviousToIconRight, @NonNull ImageView ivRight) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tvLeft = tvLeft;
    this.tvTitleCenter = tvTitleCenter;
    this.ivPreviousToIconRight = ivPreviousToIconRight;
    this.ivRight = ivRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached first, so the root still gets layout params from the parent. It is added
    // to the parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // On any missing slot the block is left with id set to that slot. For example, a layout
    // lacking tvTitleCenter fails on it even when ivRight is also absent, because the ivRight
    // lookup is never reached.
    missingId: {
      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }
      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }
      id = R.id.tvTitleCenter;
      TextView tvTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCenter == null) {
        break missingId;
      }
      id = R.id.ivPreviousToIconRight;
      ImageView ivPreviousToIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousToIconRight == null) {
        break missingId;
      }
      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }
      return new ViewHeaderBinding((ConstraintLayout) rootView, ivLeft, tvLeft, tvTitleCenter,
          ivPreviousToIconRight, ivRight);
    }
    // Resolves the remembered id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
