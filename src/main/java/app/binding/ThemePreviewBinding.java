/*
 * Maps the theme preview screen to typed fields: preview images, a download button with its text
 * and progress labels, an ad area, a toolbar and a title. inflate builds the layout and hands its
 * root to bind. bind resolves the children by id in order and fails on the first required one not
 * found. The column guideline is the one optional view and may be null. The root ConstraintLayout
 * is also stored in the public body field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.solvenor.rollingapp.R;

public final class ThemePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout downloadButton;

  /**
   * Nullable: bind stores whatever the lookup returns, so callers must check for null before using
   * it.
   */
  @Nullable
  public final Guideline columnsGuideline;

  @NonNull
  public final ImageView iconPreview;

  @NonNull
  public final ImageView wallpaperPreview;

  @NonNull
  public final FrameLayout adsLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The root itself, cast in bind, so body and getRoot() refer to the same view.
   */
  @NonNull
  public final ConstraintLayout body;

  /**
   * A MySmallNativeView under the id lnAds; the add screen uses the same id for a MyNativeView, so
   * the class depends on which layout is inflated.
   */
  @NonNull
  public final MySmallNativeView adsView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final TextView downloadProgressText;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind; every argument except columnsGuideline is known to
   * be non-null.
   */
  private ThemePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout downloadButton, @Nullable Guideline columnsGuideline,
      @NonNull ImageView iconPreview, @NonNull ImageView wallpaperPreview,
      @NonNull FrameLayout adsLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout body, @NonNull MySmallNativeView adsView, @NonNull Toolbar toolbar,
      @NonNull TextView downloadText, @NonNull TextView downloadProgressText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.columnsGuideline = columnsGuideline;
    this.iconPreview = iconPreview;
    this.wallpaperPreview = wallpaperPreview;
    this.adsLayout = adsLayout;
    this.contentLayout = contentLayout;
    this.body = body;
    this.adsView = adsView;
    this.toolbar = toolbar;
    this.downloadText = downloadText;
    this.downloadProgressText = downloadProgressText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the parent only supplies layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_theme_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // A failed required lookup breaks out of this block; falling through to the return means every
    // required view exists.
    missingId: {
      id = R.id.btnDownload;
      FrameLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // The guideline is optional and may be absent in some layout variants.
      Guideline columnsGuideline = ViewBindings.findChildViewById(rootView, R.id.guidelineColumns);

      // The optional lookup above does not update id, which still holds R.id.btnDownload; that
      // causes no problem because nothing can break between the two assignments.
      id = R.id.imgIconPreview;
      ImageView iconPreview = ViewBindings.findChildViewById(rootView, id);
      if (iconPreview == null) {
        break missingId;
      }

      id = R.id.imgWallpaperPreview;
      ImageView wallpaperPreview = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPreview == null) {
        break missingId;
      }

      // The FrameLayout at layoutAds is a separate view from the native ad view found at lnAds
      // below.
      id = R.id.layoutAds;
      FrameLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast instead of looked up; a root that is not a ConstraintLayout throws ClassCastException
      // here, before the remaining lookups.
      ConstraintLayout body = (ConstraintLayout) rootView;

      id = R.id.lnAds;
      MySmallNativeView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.tvDownloadProgress;
      TextView downloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as the private root and as body, and the guideline is passed
      // through even when it is null.
      return new ThemePreviewBinding((ConstraintLayout) rootView, downloadButton, columnsGuideline,
          iconPreview, wallpaperPreview, adsLayout, contentLayout, body, adsView, toolbar,
          downloadText, downloadProgressText, title);
    }
    // Only required lookups set id before breaking. For example, if everything through
    // layoutContent is found but lnAds is not, the message names lnAds, and the guideline's
    // absence never causes an error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
