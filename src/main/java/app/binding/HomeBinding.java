/*
 * Turns the home layout into typed view references on a ConstraintLayout root. inflate builds the
 * tree from the layout resource, and bind resolves eight child views by ID, in order, into public
 * final fields. A missing view stops bind at once with an exception naming that ID. Several fields
 * have names unlike the IDs they come from, so error messages show the ID names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.lanbenix.broken.screen.wallpaper.ui.view.ItemBannerHome;

import app.core.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final GridLayout grid;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ItemBannerHome itemWallpaper;

  @NonNull
  public final ItemBannerHome itemElectric;

  @NonNull
  public final ItemBannerHome itemFunnySound;

  @NonNull
  public final ItemBannerHome itemLieDetector;

  @NonNull
  public final AppCompatImageView ivBrokenScreen;

  @NonNull
  public final MySmallNativeView nativeAd;

  /**
   * Private, so instances come only from bind once all eight views are found.
   */
  private HomeBinding(@NonNull ConstraintLayout rootLayout, @NonNull GridLayout grid,
      @NonNull HeaderView header, @NonNull ItemBannerHome itemWallpaper,
      @NonNull ItemBannerHome itemElectric, @NonNull ItemBannerHome itemFunnySound,
      @NonNull ItemBannerHome itemLieDetector, @NonNull AppCompatImageView ivBrokenScreen,
      @NonNull MySmallNativeView nativeAd) {
    this.rootLayout = rootLayout;
    this.grid = grid;
    this.header = header;
    this.itemWallpaper = itemWallpaper;
    this.itemElectric = itemElectric;
    this.itemFunnySound = itemFunnySound;
    this.itemLieDetector = itemLieDetector;
    this.ivBrokenScreen = ivBrokenScreen;
    this.nativeAd = nativeAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must not be null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed for layout params only; attaching happens below so the view is added at
    // most once.
    View root = inflater.inflate(AppResources.Layout.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // Any null lookup breaks out here with id set to that lookup's ID, which the throw below
    // reports.
    missingId: {
      id = AppResources.Id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      // The header comes from homeHeader, not from the plain header ID the other bindings use.
      id = AppResources.Id.homeHeader;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // banner1 through banner4 fill itemWallpaper, itemElectric, itemFunnySound and
      // itemLieDetector in that order; a missing banner2, for example, is reported as banner2 even
      // though the field is itemElectric.
      id = AppResources.Id.banner1;
      ItemBannerHome itemWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (itemWallpaper == null) {
        break missingId;
      }

      id = AppResources.Id.banner2;
      ItemBannerHome itemElectric = ViewBindings.findChildViewById(rootView, id);
      if (itemElectric == null) {
        break missingId;
      }

      id = AppResources.Id.banner3;
      ItemBannerHome itemFunnySound = ViewBindings.findChildViewById(rootView, id);
      if (itemFunnySound == null) {
        break missingId;
      }

      id = AppResources.Id.banner4;
      ItemBannerHome itemLieDetector = ViewBindings.findChildViewById(rootView, id);
      if (itemLieDetector == null) {
        break missingId;
      }

      // ivBrokenScreen is found under homeImage.
      id = AppResources.Id.homeImage;
      AppCompatImageView ivBrokenScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivBrokenScreen == null) {
        break missingId;
      }

      id = AppResources.Id.nativeAd;
      MySmallNativeView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException after all
      // lookups have passed.
      return new HomeBinding((ConstraintLayout) rootView, grid, header, itemWallpaper, itemElectric, itemFunnySound,
          itemLieDetector, ivBrokenScreen, nativeAd);
    }
    // Turns the remembered numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
