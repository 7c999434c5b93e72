/*
 * Inflates or wraps activity_select_background and exposes its ConstraintLayout root and six
 * required children: a MyBannerView, a RecyclerView, a TabLayout, a Toolbar and two TextViews.
 * Both inflate overloads delegate to bind, which resolves the children one at a time in
 * declaration order and aborts on the first null lookup. As a result, every public field of a
 * returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenix.adsmodule.MyBannerView;
import com.google.android.material.tabs.TabLayout;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectBackgroundActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final RecyclerView recyclerBackground;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Every field is final and set once here, and the constructor is private, so instances come only
   * from bind.
   */
  private SelectBackgroundActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyBannerView lnAds, @NonNull RecyclerView recyclerBackground,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvNext,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lnAds = lnAds;
    this.recyclerBackground = recyclerBackground;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBackgroundActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBackgroundActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the view is added once, by the
    // addView below. It also means inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_select_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBackgroundActivityBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run inside this labelled block, and the return is reached only if none of
    // them yields null. Otherwise the break leaves id at the failing ID. For example, if tabLayout
    // is absent, lnAds and recyclerBackground succeed, id becomes R.id.tabLayout, and toolbar,
    // tvNext and tvTitle are never searched.
    missingId: {
      id = R.id.lnAds;
      MyBannerView lnAds = (MyBannerView) ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.recyclerBackground;
      RecyclerView recyclerBackground =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerBackground == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SelectBackgroundActivityBinding((ConstraintLayout) rootView, lnAds,
          recyclerBackground, tabLayout, toolbar, tvNext, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
