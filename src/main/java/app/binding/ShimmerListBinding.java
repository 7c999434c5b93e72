/*
 * Turns the shimmer list layout into typed view references on a ConstraintLayout root. inflate
 * builds the tree, and bind resolves a collapsible banner, a header, a RecyclerView and a shimmer
 * layout by ID, in that order. It takes content straight from the root. The first missing ID stops
 * bind with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.core.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ShimmerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MyCollapsibleBannerView banner;

  @NonNull
  public final HeaderView header;

  /**
   * This is the root itself, so it and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  /**
   * Private, so an instance only comes from bind once all four lookups succeed.
   */
  private ShimmerListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MyCollapsibleBannerView banner, @NonNull HeaderView header,
      @NonNull ConstraintLayout content, @NonNull RecyclerView list,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootLayout = rootLayout;
    this.banner = banner;
    this.header = header;
    this.content = content;
    this.list = list;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must not be null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout.shimmerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // A null lookup breaks out here, and id still holds that lookup's ID for the message.
    missingId: {
      id = AppResources.Id.banner;
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = AppResources.Id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // There is no lookup at this step, so id is not updated. A root that is not a
      // ConstraintLayout throws ClassCastException here, after banner and header are found and
      // before list is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = AppResources.Id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = AppResources.Id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The root is passed twice, as rootLayout and as content.
      return new ShimmerListBinding((ConstraintLayout) rootView, banner, header, content, list,
          shimmer);
    }
    // If list is the first view missing, for example, this yields the full package:type/entry name
    // of the list ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
