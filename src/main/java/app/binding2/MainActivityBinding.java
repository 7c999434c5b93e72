/*
 * Binds the main activity layout, rooted at a ConstraintLayout, to a banner view, three images, a
 * fragment container, a toolbar, a title and the root itself. Either inflate overload leads into
 * bind, which resolves seven children by id in declaration order and reuses the root as
 * contentLayout. A missing child aborts the whole bind with a NullPointerException naming it, so
 * no binding with a null field is ever built.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;

import res.AppResources;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Same object as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCollapsibleBannerView banner;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyCollapsibleBannerView banner, @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView secondImage, @NonNull AppCompatImageView thirdImage,
      @NonNull ConstraintLayout contentLayout, @NonNull FragmentContainerView fragmentContainer,
      @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.banner = banner;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens explicitly below and
    // then needs a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.mainActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before searching, so the labeled break leaves id pointing at the
    // earliest missing child.
    missingId: {
      id = AppResources.IdRes.banner;
      // The generic lookup result is cast to the local's type. A child with this id but a
      // different class throws ClassCastException instead of breaking out.
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = AppResources.IdRes.firstImage;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = AppResources.IdRes.secondImage;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = AppResources.IdRes.thirdImage;
      AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // contentLayout is the root, not a child. This cast can only fail with ClassCastException
      // and never reaches the missing-view path, and it runs after the four lookups above.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = AppResources.IdRes.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = AppResources.IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.IdRes.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All seven lookups passed. The root is cast again for the private root field.
      return new MainActivityBinding((ConstraintLayout) rootView, banner, firstImage, secondImage,
          thirdImage, contentLayout, fragmentContainer, toolbar, titleText);
    }
    // For example, a layout without a toolbar passes the banner, the three images and the
    // container, then id equals IdRes.toolbar and titleText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
