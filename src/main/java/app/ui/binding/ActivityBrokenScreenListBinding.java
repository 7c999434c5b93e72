/*
 * Turns an inflated activity_broken_screen_list view tree into typed fields, failing fast when any
 * of the ten child views is absent. inflate builds the tree and hands its root to bind, which
 * looks each child up by id in field order and only then calls the private constructor, so a
 * returned binding never has a null field. The root itself is cast to ConstraintLayout rather than
 * looked up, and getRoot returns that same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.solvenor.rollingapp.R;

/**
 * Holds the views of the broken-screen list: header, the switch that stops the running overlay,
 * the three crack tabs, the grid with its shimmer placeholder and the banner.
 */
public final class ActivityBrokenScreenListBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout layoutTurnOffBrokenScreen;

  @NonNull
  public final SwitchCompat switchBrokenScreen;

  @NonNull
  public final TextView tabBroken;

  @NonNull
  public final TextView tabStripe;

  @NonNull
  public final TextView tabDot;

  @NonNull
  public final RecyclerView rvBrokenScreen;

  @NonNull
  public final ShimmerFrameLayout shimmerLoading;

  @NonNull
  public final GridLayout gridShimmer;

  @NonNull
  public final MyCollapsibleBannerView banner;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private ActivityBrokenScreenListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderView headerView, @NonNull LinearLayout layoutTurnOffBrokenScreen,
      @NonNull SwitchCompat switchBrokenScreen, @NonNull TextView tabBroken,
      @NonNull TextView tabStripe, @NonNull TextView tabDot, @NonNull RecyclerView rvBrokenScreen,
      @NonNull ShimmerFrameLayout shimmerLoading, @NonNull GridLayout gridShimmer,
      @NonNull MyCollapsibleBannerView banner) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.layoutTurnOffBrokenScreen = layoutTurnOffBrokenScreen;
    this.switchBrokenScreen = switchBrokenScreen;
    this.tabBroken = tabBroken;
    this.tabStripe = tabStripe;
    this.tabDot = tabDot;
    this.rvBrokenScreen = rvBrokenScreen;
    this.shimmerLoading = shimmerLoading;
    this.gridShimmer = gridShimmer;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ActivityBrokenScreenListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrokenScreenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; passing parent still lets the inflater build
    // layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_broken_screen_list, parent, false);
    // An attachToParent of true with a null parent throws NullPointerException here, because
    // parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root, whether inflated here or elsewhere, as long as the root is a
   * ConstraintLayout and holds all ten ids among its descendants.
   */
  @NonNull
  public static ActivityBrokenScreenListBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when the block is left early it still holds the id that
    // failed.
    int id;
    // Each break jumps past the return to the exception below; the block cannot fall through
    // because it ends in a return.
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      id = R.id.layoutTurnOffBrokenScreen;
      LinearLayout layoutTurnOffBrokenScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutTurnOffBrokenScreen == null) {
        break missingId;
      }
      id = R.id.switchBrokenScreen;
      SwitchCompat switchBrokenScreen = ViewBindings.findChildViewById(rootView, id);
      if (switchBrokenScreen == null) {
        break missingId;
      }
      id = R.id.tabBroken;
      TextView tabBroken = ViewBindings.findChildViewById(rootView, id);
      if (tabBroken == null) {
        break missingId;
      }
      id = R.id.tabStripe;
      TextView tabStripe = ViewBindings.findChildViewById(rootView, id);
      if (tabStripe == null) {
        break missingId;
      }
      id = R.id.tabDot;
      TextView tabDot = ViewBindings.findChildViewById(rootView, id);
      if (tabDot == null) {
        break missingId;
      }
      id = R.id.rvBrokenScreen;
      RecyclerView rvBrokenScreen = ViewBindings.findChildViewById(rootView, id);
      if (rvBrokenScreen == null) {
        break missingId;
      }
      id = R.id.shimmerLoading;
      ShimmerFrameLayout shimmerLoading = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoading == null) {
        break missingId;
      }
      id = R.id.gridShimmer;
      GridLayout gridShimmer = ViewBindings.findChildViewById(rootView, id);
      if (gridShimmer == null) {
        break missingId;
      }
      id = R.id.banner;
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // have passed.
      return new ActivityBrokenScreenListBinding((ConstraintLayout) rootView, headerView,
          layoutTurnOffBrokenScreen, switchBrokenScreen, tabBroken, tabStripe, tabDot,
          rvBrokenScreen, shimmerLoading, gridShimmer, banner);
    }
    // getResourceName turns the failing id into its full resource name, such as
    // <package>:id/tabDot, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
