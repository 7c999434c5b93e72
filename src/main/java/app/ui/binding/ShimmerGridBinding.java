/*
 * Binds the shimmer_grid layout: a collapsible banner view, a grid, a header, a RecyclerView and a
 * ShimmerFrameLayout, with the root reused as content. bind checks these five ids in order and
 * throws a NullPointerException naming the first one missing; inflate creates the tree and defers
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCollapsibleBannerView bannerView;

  /**
   * Filled from the item_grid id.
   */
  @NonNull
  public final GridLayout gridShimmer;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Filled from the recycler_view id.
   */
  @NonNull
  public final RecyclerView rvFunnySounds;

  /**
   * Filled from the shimmer id.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLoading;

  private ShimmerGridBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MyCollapsibleBannerView bannerView, @NonNull final GridLayout gridShimmer,
      @NonNull final HeaderView header, @NonNull final ConstraintLayout content,
      @NonNull final RecyclerView rvFunnySounds, @NonNull final ShimmerFrameLayout shimmerLoading) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.gridShimmer = gridShimmer;
    this.header = header;
    this.content = content;
    this.rvFunnySounds = rvFunnySounds;
    this.shimmerLoading = shimmerLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so the root joins parent only through the addView call below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.shimmer_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // banner_view is checked first, so if it is missing the message names it and no other lookup
      // runs.
      id = R.id.banner_view;
      MyCollapsibleBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.item_grid;
      GridLayout gridShimmer = ViewBindings.findChildViewById(rootView, id);
      if (gridShimmer == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Same object as the root; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView rvFunnySounds = ViewBindings.findChildViewById(rootView, id);
      if (rvFunnySounds == null) {
        break missingId;
      }

      // The last required lookup, so a missing shimmer view is reported only when the four before
      // it were found.
      id = R.id.shimmer;
      ShimmerFrameLayout shimmerLoading = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoading == null) {
        break missingId;
      }

      return new ShimmerGridBinding((ConstraintLayout) rootView, bannerView, gridShimmer, header, content, rvFunnySounds, shimmerLoading);
    }
    // id holds whichever required lookup broke out, and getResourceName gives its full name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
