/*
 * Binds the activity_main layout, rooted in a DrawerLayout, covering the navigation view, toolbar,
 * scroll view, banner, gift-box area, a consume button and an included content layout. bind walks
 * the children in declaration order and breaks out at the first missing one. The included layout
 * is found as a plain View and wrapped in its own NewMainContentBinding. Both inflate overloads
 * produce the hierarchy and finish through bind, so every returned instance has all fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanbenix.adsmodule.MyBannerView;
import com.google.android.material.navigation.NavigationView;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.NewMainContentBinding;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final AppCompatButton btnConsume;

  @NonNull
  public final ConstraintLayout clGiftBox;

  /**
   * Same object as root, because bind casts rootView instead of finding a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding rather than a view, so the included layout's own children are reached through
   * it.
   */
  @NonNull
  public final NewMainContentBinding layoutContent;

  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ScrollView scrollViewMain;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout root, @NonNull AppCompatButton btnConsume,
      @NonNull ConstraintLayout clGiftBox, @NonNull DrawerLayout drawerLayout,
      @NonNull NewMainContentBinding layoutContent, @NonNull MyBannerView lnAds,
      @NonNull NavigationView navView, @NonNull RelativeLayout rlMain,
      @NonNull ScrollView scrollViewMain, @NonNull Toolbar toolbar) {
    this.root = root;
    this.btnConsume = btnConsume;
    this.clGiftBox = clGiftBox;
    this.drawerLayout = drawerLayout;
    this.layoutContent = layoutContent;
    this.lnAds = lnAds;
    this.navView = navView;
    this.rlMain = rlMain;
    this.scrollViewMain = scrollViewMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the root typed as DrawerLayout, so callers need no cast to use drawer methods on it.
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the DrawerLayout is inflated without container
    // layout parameters and returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.btnConsume;
      AppCompatButton btnConsume = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConsume == null) {
        break missingId;
      }

      id = R.id.clGiftBox;
      ConstraintLayout clGiftBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clGiftBox == null) {
        break missingId;
      }

      // The cast happens after btnConsume and clGiftBox are found, so a non-DrawerLayout root
      // throws ClassCastException only if those two exist.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.layout_content;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      // Runs before ln_ads and the later lookups, so any exception from the nested bind surfaces
      // before a missing view further down this list is reported.
      NewMainContentBinding binding_layoutContent = NewMainContentBinding.bind(layoutContent);

      id = R.id.ln_ads;
      MyBannerView lnAds = (MyBannerView) ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.scrollViewMain;
      ScrollView scrollViewMain = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, btnConsume, clGiftBox, drawerLayout,
          binding_layoutContent, lnAds, navView, rlMain, scrollViewMain, toolbar);
    }
    // Reached only through break, with id naming the failed lookup; for example, it is
    // R.id.nav_view when the navigation view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
