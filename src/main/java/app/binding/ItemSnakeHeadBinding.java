/*
 * Binds the snake head list item layout: a FrameLayout root with the head image, checked, gift and
 * pro marker images, a progress bar and a name label. The inflate overloads inflate the item and
 * call bind; with attachToParent false the returned root is not yet added to any parent. bind
 * checks all six children and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ItemSnakeHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgHeadChecked;

  @NonNull
  public final ImageView imgHeadGift;

  @NonNull
  public final ImageView imgHeadPro;

  @NonNull
  public final ProgressBar pbHead;

  @NonNull
  public final TextView tvHeadName;

  /**
   * Only bind constructs this, after finding all six children, so every public field is non-null.
   */
  private ItemSnakeHeadBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgHead,
      @NonNull ImageView imgHeadChecked, @NonNull ImageView imgHeadGift,
      @NonNull ImageView imgHeadPro, @NonNull ProgressBar pbHead, @NonNull TextView tvHeadName) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgHeadChecked = imgHeadChecked;
    this.imgHeadGift = imgHeadGift;
    this.imgHeadPro = imgHeadPro;
    this.pbHead = pbHead;
    this.tvHeadName = tvHeadName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnakeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnakeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets parent supply layout params without adding the view; addView attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.item_snake_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnakeHeadBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the failing view: with
    // imgHeadGift absent, imgHead and imgHeadChecked are found, id becomes R.id.imgHeadGift, and
    // pbHead and tvHeadName are never searched.
    missingId: {
      id = R.id.imgHead;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.imgHeadChecked;
      ImageView imgHeadChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadChecked == null) {
        break missingId;
      }

      id = R.id.imgHeadGift;
      ImageView imgHeadGift = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadGift == null) {
        break missingId;
      }

      id = R.id.imgHeadPro;
      ImageView imgHeadPro = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadPro == null) {
        break missingId;
      }

      id = R.id.pbHead;
      ProgressBar pbHead = ViewBindings.findChildViewById(rootView, id);
      if (pbHead == null) {
        break missingId;
      }

      id = R.id.tvHeadName;
      TextView tvHeadName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item root is not a FrameLayout.
      return new ItemSnakeHeadBinding((FrameLayout) rootView, imgHead, imgHeadChecked, imgHeadGift,
          imgHeadPro, pbHead, tvHeadName);
    }
    // getResourceName expands the numeric id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
