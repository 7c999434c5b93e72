/*
 * Binds a screen layout under a ConstraintLayout root that holds a banner view, a GridLayout, a
 * HeaderView, a RecyclerView and a ShimmerFrameLayout. Both inflate overloads build the tree and
 * delegate to bind. bind resolves the five children in field order and builds the holder only when
 * every one is present. The first absent id ends the search and is reported by name.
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

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.AppResources;

public final class ShimmerGridBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCollapsibleBannerView banner;

  /**
   * Filled from the gridLayout id.
   */
  @NonNull
  public final GridLayout gridShimmer;

  @NonNull
  public final HeaderView header;

  /**
   * Filled from the recyclerView id.
   */
  @NonNull
  public final RecyclerView rvWallpaperScreen;

  /**
   * Filled from the shimmerLayout id.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLoading;

  private ShimmerGridBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MyCollapsibleBannerView banner, @NonNull GridLayout gridShimmer,
      @NonNull HeaderView header, @NonNull RecyclerView rvWallpaperScreen,
      @NonNull ShimmerFrameLayout shimmerLoading) {
    this.rootView = rootView;
    this.banner = banner;
    this.gridShimmer = gridShimmer;
    this.header = header;
    this.rvWallpaperScreen = rvWallpaperScreen;
    this.shimmerLoading = shimmerLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerGridBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerGridBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. With attachToParent true, parent must not be null,
    // or addView throws.
    View root = inflater.inflate(AppResources.layout.shimmerGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerGridBinding2 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // With bannerView and gridLayout found but header absent, the block is left with id equal to
    // header, and recyclerView and shimmerLayout are never searched.
    missingId: {
      id = AppResources.id.bannerView;
      // findChildViewById is generic, so a view under bannerView of another class throws a
      // ClassCastException here instead of reaching the missing-view message.
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = AppResources.id.gridLayout;
      GridLayout gridShimmer = ViewBindings.findChildViewById(rootView, id);
      if (gridShimmer == null) {
        break missingId;
      }

      id = AppResources.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView rvWallpaperScreen = ViewBindings.findChildViewById(rootView, id);
      if (rvWallpaperScreen == null) {
        break missingId;
      }

      id = AppResources.id.shimmerLayout;
      ShimmerFrameLayout shimmerLoading = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoading == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five children are found.
      return new ShimmerGridBinding2((ConstraintLayout) rootView, banner, gridShimmer, header,
          rvWallpaperScreen, shimmerLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
