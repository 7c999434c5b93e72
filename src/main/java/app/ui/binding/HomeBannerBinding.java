/*
 * Binds the home_banner layout. It holds a collapsible banner view, a grid, a header, four
 * ItemBannerHome entries and an image, all required, plus an optional card. bind checks the
 * required ids in order and stops at the first one missing, throwing a NullPointerException that
 * names it; inflate only creates the tree and passes the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.lanbenix.broken.screen.wallpaper.ui.view.ItemBannerHome;

public final class HomeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCollapsibleBannerView bannerView;

  /**
   * Null when no view with id banner_card is found under the root; callers must check before use.
   */
  @Nullable
  public final CardView card;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final HeaderView header;

  /**
   * itemBanner1 through itemBanner4 map one to one onto item_banner_1 through item_banner_4.
   */
  @NonNull
  public final ItemBannerHome itemBanner1;

  @NonNull
  public final ItemBannerHome itemBanner2;

  @NonNull
  public final ItemBannerHome itemBanner3;

  @NonNull
  public final ItemBannerHome itemBanner4;

  /**
   * Filled from the banner_image id.
   */
  @NonNull
  public final AppCompatImageView image;

  private HomeBannerBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MyCollapsibleBannerView bannerView, @Nullable final CardView card,
      @NonNull final GridLayout grid, @NonNull final HeaderView header,
      @NonNull final ItemBannerHome itemBanner1, @NonNull final ItemBannerHome itemBanner2,
      @NonNull final ItemBannerHome itemBanner3, @NonNull final ItemBannerHome itemBanner4,
      @NonNull final AppCompatImageView image) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.card = card;
    this.grid = grid;
    this.header = header;
    this.itemBanner1 = itemBanner1;
    this.itemBanner2 = itemBanner2;
    this.itemBanner3 = itemBanner3;
    this.itemBanner4 = itemBanner4;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only supplies layout parameters, and the root
    // is added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_view;
      // banner_view is checked first; if it is missing, no later lookup runs and the message names
      // banner_view.
      MyCollapsibleBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The card is optional in this layout
      CardView card = ViewBindings.findChildViewById(rootView, R.id.banner_card);

      // id is set before every required lookup, so a break always reports the view that was just
      // tried.
      id = R.id.banner_grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.home_header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.item_banner_1;
      ItemBannerHome itemBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (itemBanner1 == null) {
        break missingId;
      }

      id = R.id.item_banner_2;
      ItemBannerHome itemBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (itemBanner2 == null) {
        break missingId;
      }

      id = R.id.item_banner_3;
      ItemBannerHome itemBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (itemBanner3 == null) {
        break missingId;
      }

      id = R.id.item_banner_4;
      ItemBannerHome itemBanner4 = ViewBindings.findChildViewById(rootView, id);
      if (itemBanner4 == null) {
        break missingId;
      }

      id = R.id.banner_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new HomeBannerBinding((ConstraintLayout) rootView, bannerView, card, grid, header, itemBanner1, itemBanner2, itemBanner3, itemBanner4, image);
    }
    // getResourceName turns the int id back into its full name for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
