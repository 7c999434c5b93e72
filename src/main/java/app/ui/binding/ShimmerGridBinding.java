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
import com.lanbenix.broken.screen.wallpaper.ui.view.shimmer.ShimmerFrameLayout;

/**
 * Binds the shimmer_grid layout. Every field is non-null after bind, and content is the root
 * itself.
 */
public final class ShimmerGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCollapsibleBannerView bannerView;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ShimmerGridBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MyCollapsibleBannerView bannerView, @NonNull final GridLayout grid,
      @NonNull final HeaderView header, @NonNull final ConstraintLayout content,
      @NonNull final RecyclerView recyclerView, @NonNull final ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.grid = grid;
    this.header = header;
    this.content = content;
    this.recyclerView = recyclerView;
    this.shimmer = shimmer;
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
    // Passing false gives the root the parent's layout params without attaching it. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.shimmer_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerGridBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first missing view ends the block, and id then names it in
    // the exception.
    missingId: {
      id = R.id.banner_view;
      MyCollapsibleBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.item_grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the lookup searches only its children. A
      // root of another type throws ClassCastException.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as content, so both refer to the same
      // view.
      return new ShimmerGridBinding((ConstraintLayout) rootView, bannerView, grid, header, content, recyclerView, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
