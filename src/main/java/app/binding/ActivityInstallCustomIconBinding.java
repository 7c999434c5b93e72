/*
 * Holds typed references to the views of the custom icon install screen, including its icon list,
 * preview, selection controls and an ad slot. Both inflate overloads inflate the layout and hand
 * the tree to bind, which can also be used on a tree built elsewhere. bind requires every view
 * except guidelineColumns and fails with an exception naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.solvenor.rollingapp.R;

public final class ActivityInstallCustomIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnApply;

  // Optional: not present in every layout variant.
  @Nullable
  public final Guideline guidelineColumns;

  /**
   * Unlike guidelineColumns, this guideline is required: bind throws if it is absent.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSelectAll;

  @NonNull
  public final ImageView imgWallpaperPreview;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final MySmallNativeView lnAds;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView recyclerIcons;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so instances come only from bind, which has confirmed every argument marked non-null
   * was found before calling this.
   */
  private ActivityInstallCustomIconBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnApply, @Nullable Guideline guidelineColumns,
      @NonNull Guideline guidelineTop, @NonNull ImageView imgBack, @NonNull ImageView imgSelectAll,
      @NonNull ImageView imgWallpaperPreview, @NonNull ConstraintLayout layoutMain,
      @NonNull MySmallNativeView lnAds, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recyclerIcons, @NonNull TextView tvApply, @NonNull TextView tvEmpty,
      @NonNull TextView tvSelectAll, @NonNull TextView tvSelectedCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.guidelineColumns = guidelineColumns;
    this.guidelineTop = guidelineTop;
    this.imgBack = imgBack;
    this.imgSelectAll = imgSelectAll;
    this.imgWallpaperPreview = imgWallpaperPreview;
    this.layoutMain = layoutMain;
    this.lnAds = lnAds;
    this.progressLoading = progressLoading;
    this.recyclerIcons = recyclerIcons;
    this.tvApply = tvApply;
    this.tvEmpty = tvEmpty;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallCustomIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallCustomIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the layout's root take layout params from
    // that parent; addView then attaches it only when attachToParent is true, so with false the
    // caller must add the returned root itself.
    View root = inflater.inflate(R.layout.activity_install_custom_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallCustomIconBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first required one that returns null breaks out with id
    // still naming it, which skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.btnApply;
      FrameLayout btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // The result is kept even when null, with no break, so bind succeeds on layouts lacking this
      // guideline; the id set here is overwritten by the next lookup and never appears in the
      // exception.
      id = R.id.guidelineColumns;
      Guideline guidelineColumns = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSelectAll;
      ImageView imgSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectAll == null) {
        break missingId;
      }

      id = R.id.imgWallpaperPreview;
      ImageView imgWallpaperPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaperPreview == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.lnAds;
      // The ad view is required like the rest: a layout without lnAds fails binding instead of
      // yielding a binding with a null ad slot.
      MySmallNativeView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recyclerIcons;
      RecyclerView recyclerIcons = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIcons == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the layout's root is some other type;
      // getRoot later returns this same object.
      return new ActivityInstallCustomIconBinding((FrameLayout) rootView, btnApply,
          guidelineColumns, guidelineTop, imgBack, imgSelectAll, imgWallpaperPreview, layoutMain,
          lnAds, progressLoading, recyclerIcons, tvApply, tvEmpty, tvSelectAll, tvSelectedCount,
          tvTitle);
    }
    // Worked case: if imgBack is absent, id holds R.id.imgBack here, and the message reads Missing
    // required view with ID: followed by a name of the form package:id/imgBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
