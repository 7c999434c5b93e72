/*
 * Wraps an inflated crack-screen layout and hands out typed references to its views. Callers
 * either inflate the layout through an inflate overload or pass an existing root to bind, and both
 * paths end in bind. bind resolves each required view by id in a fixed order and stops at the
 * first one that is absent. The optional title is looked up last and may stay null, so code
 * reading tvTitle must check it first. The root must be a ConstraintLayout because bind casts it
 * to that type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.ActionBrokenButton;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.solvenor.rollingapp.R;

/**
 * Holds the views of the crack screen: header, the optional title, the preview with its pro
 * badge, the hidden view that preloads the crack image, the touch and shake choices, the prank
 * button and the banner.
 */
public final class BrokenScreenOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatImageView ivPreloadBroken;

  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final ActionBrokenButton btnActionTouch;

  @NonNull
  public final ActionBrokenButton btnActionShake;

  @NonNull
  public final Button btnActionPrank;

  @NonNull
  public final MyCollapsibleBannerView banner;

  /** Present only in some layout variants. */
  @Nullable
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each non-null argument has been checked; tvTitle alone may arrive
   * null.
   */
  private BrokenScreenOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView header, @NonNull AppCompatImageView ivPreview, @NonNull AppCompatImageView ivPreloadBroken, @NonNull AppCompatImageView ivPremium, @NonNull ActionBrokenButton btnActionTouch, @NonNull ActionBrokenButton btnActionShake, @NonNull Button btnActionPrank, @NonNull MyCollapsibleBannerView banner,
      @Nullable TextView tvTitle) {
    this.rootView = rootView;
    this.header = header;
    this.ivPreview = ivPreview;
    this.ivPreloadBroken = ivPreloadBroken;
    this.ivPremium = ivPremium;
    this.btnActionTouch = btnActionTouch;
    this.btnActionShake = btnActionShake;
    this.btnActionPrank = btnActionPrank;
    this.banner = banner;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrokenScreenOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrokenScreenOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the root is added on
    // the next step, which requires a non-null parent.
    View root = inflater.inflate(R.layout.broken_screen_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrokenScreenOverlayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, with id
    // still holding the id that was not found. For example, if header and ivPreview exist but
    // ivPreloadBroken does not, the exception names ivPreloadBroken.
    missingId: {
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }
      id = R.id.ivPreloadBroken;
      AppCompatImageView ivPreloadBroken = ViewBindings.findChildViewById(rootView, id);
      if (ivPreloadBroken == null) {
        break missingId;
      }
      id = R.id.ivPremium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }
      id = R.id.btnActionTouch;
      ActionBrokenButton btnActionTouch = ViewBindings.findChildViewById(rootView, id);
      if (btnActionTouch == null) {
        break missingId;
      }
      id = R.id.btnActionShake;
      ActionBrokenButton btnActionShake = ViewBindings.findChildViewById(rootView, id);
      if (btnActionShake == null) {
        break missingId;
      }
      id = R.id.btnActionPrank;
      Button btnActionPrank = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrank == null) {
        break missingId;
      }
      id = R.id.banner;
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // Looked up without updating id and without a null check, so a layout with no tvTitle still
      // binds and the field is null.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      return new BrokenScreenOverlayBinding((ConstraintLayout) rootView, header, ivPreview, ivPreloadBroken, ivPremium, btnActionTouch, btnActionShake, btnActionPrank, banner, tvTitle);
    }
    // Turns the numeric id into its resource name, so the message names the missing view instead
    // of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
