/*
 * Gives typed access to the views of the activity_custom_icon layout, which include a TabLayout, a
 * ViewPager2, a ProgressBar, two TextViews and a banner ad view under a ConstraintLayout root.
 * inflate loads the layout detached, optionally adds it to a parent and hands the root to bind.
 * bind fetches the ten required children in field order and builds the holder only if all are
 * present; otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenix.adsmodule.MyBannerView;
import com.google.android.material.tabs.TabLayout;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCustomIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing, but it is still
   * required here, so a layout without it fails in bind.
   */
  @NonNull
  public final Guideline guidelineBannerText;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView imgFilter;

  /**
   * Same object as the root: bind assigns the cast root view here, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Banner ad view from the ads module, required like every other child.
   */
  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final ViewPager2 pagerCollection;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TabLayout tabCollection;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  private ActivityCustomIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBannerText, @NonNull ImageView imgBanner,
      @NonNull ImageView imgFilter, @NonNull ConstraintLayout container,
      @NonNull MyBannerView lnAds, @NonNull ViewPager2 pagerCollection,
      @NonNull ProgressBar progressLoading, @NonNull TabLayout tabCollection,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guidelineBannerText = guidelineBannerText;
    this.imgBanner = imgBanner;
    this.imgFilter = imgFilter;
    this.container = container;
    this.lnAds = lnAds;
    this.pagerCollection = pagerCollection;
    this.progressLoading = progressLoading;
    this.tabCollection = tabCollection;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is inflated without container layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept apart from inflation so bind always receives the layout's own root; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_custom_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomIconBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // Each step writes id before the lookup, so a break skips the constructor and reaches the
    // throw with that id.
    missingId: {
      id = R.id.guidelineBannerText;
      Guideline guidelineBannerText = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBannerText == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView imgFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      // Cast of the root: a top view of another type makes this throw ClassCastException rather
      // than the NullPointerException below.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.lnAds;
      MyBannerView lnAds = (MyBannerView) ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.pagerCollection;
      ViewPager2 pagerCollection = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pagerCollection == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.tabCollection;
      TabLayout tabCollection = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabCollection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityCustomIconBinding((ConstraintLayout) rootView, guidelineBannerText,
          imgBanner, imgFilter, container, lnAds, pagerCollection, progressLoading, tabCollection,
          toolbar, tvEmpty, tvTitle);
    }
    // Example: if pagerCollection and tvEmpty are both absent, the pagerCollection lookup breaks
    // first, so only the name of the form package:id/pagerCollection is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
