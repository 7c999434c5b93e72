/*
 * Holds typed references to the views of the activity_main layout so callers read fields instead
 * of repeating id lookups. An instance comes from inflate, which builds the view tree and hands
 * its root to bind, or from bind on a tree that already exists. bind finds each required child by
 * id and throws as soon as one is absent. The root view doubles as the drawer field. The
 * layout_content child is wrapped in its own nested LayoutContentBinding.
 */
package app.binding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.google.android.material.navigation.NavigationView;
import com.solvenor.rollingapp.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final AppCompatButton btnConsume;

  @NonNull
  public final ConstraintLayout clGiftBox;

  @NonNull
  public final DrawerLayout drawer;

  /**
   * Nested binding over the included layout_content view, built inside bind by that class's own
   * bind.
   */
  @NonNull
  public final LayoutContentBinding layoutContent;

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

  /**
   * Private, so every instance comes from bind, which has already found every argument.
   */
  private ActivityMainBinding(@NonNull DrawerLayout root, @NonNull AppCompatButton btnConsume,
      @NonNull ConstraintLayout clGiftBox, @NonNull DrawerLayout drawer,
      @NonNull LayoutContentBinding layoutContent, @NonNull MyBannerView lnAds,
      @NonNull NavigationView navView, @NonNull RelativeLayout rlMain,
      @NonNull ScrollView scrollViewMain, @NonNull Toolbar toolbar) {
    this.root = root;
    this.btnConsume = btnConsume;
    this.clGiftBox = clGiftBox;
    this.drawer = drawer;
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
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by a plain addView. Passing
    // attachToParent as true with a null parent therefore throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set.
    int id;
    // Children are searched only below rootView, never rootView itself. The first missing child in
    // this order is the one reported.
    missingId: {
      id = R.id.btnConsume;
      // The lookup result is cast on assignment, so a view with this id but a different class
      // throws ClassCastException.
      AppCompatButton btnConsume = ViewBindings.findChildViewById(rootView, id);
      if (btnConsume == null) {
        break missingId;
      }

      id = R.id.clGiftBox;
      ConstraintLayout clGiftBox = ViewBindings.findChildViewById(rootView, id);
      if (clGiftBox == null) {
        break missingId;
      }

      // The root itself serves as the drawer, so it is cast rather than searched. A root of
      // another type fails here, after the first two lookups succeed.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.layout_content;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates out of this method unchanged.
      LayoutContentBinding binding_layoutContent = LayoutContentBinding.bind(layoutContent);

      id = R.id.ln_ads;
      MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rlMain;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.scrollViewMain;
      ScrollView scrollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView goes in twice, as root and as drawer, so both fields hold the same view.
      return new ActivityMainBinding((DrawerLayout) rootView, btnConsume, clGiftBox, drawer,
          binding_layoutContent, lnAds, navView, rlMain, scrollViewMain, toolbar);
    }
    // Reached only through a break, with id naming the view not found. The message carries its
    // full resource name, for example one ending in id/toolbar when only the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
