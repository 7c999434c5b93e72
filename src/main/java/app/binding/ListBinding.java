/*
 * Binds the layout_list view tree to an object that exposes its banner, header, RecyclerView and
 * ShimmerFrameLayout alongside the ConstraintLayout root. The inflate methods inflate the layout
 * and hand the root to bind. bind searches for the four children in order and constructs the
 * binding only if all are found. The first missing child stops the search and is reported by
 * resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCollapsibleBannerView banner;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ListBinding(@NonNull ConstraintLayout rootView, @NonNull MyCollapsibleBannerView banner,
      @NonNull HeaderView header, @NonNull RecyclerView recycler, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.banner = banner;
    this.header = header;
    this.recycler = recycler;
    this.shimmer = shimmer;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true. The addView below does the
    // attaching and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.layout_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so breaking out leaves it naming the absent view, e.g.
    // R.id.idListRecycler when the RecyclerView is missing.
    missingId: {
      id = R.id.idBanner;
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.idHeader;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.idListRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.idShimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ListBinding((ConstraintLayout) rootView, banner, header, recycler, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
