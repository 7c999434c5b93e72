/*
 * Turns the preview layout into typed view references on a ConstraintLayout root. inflate builds
 * the tree, and bind resolves seven child views by ID in a fixed order. It takes content straight
 * from the root, without a lookup. A missing view ends bind with an exception that names the first
 * absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HorizontalCarouselRecyclerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.ImagePreviewSound;

import app.core.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImagePreviewSound imagePreview;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final FrameLayout frame;

  /**
   * content is the root itself, not a separate child, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MySmallNativeView nativeAd;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HorizontalCarouselRecyclerView carousel;

  /**
   * Private, so an instance only comes from bind after every lookup has succeeded.
   */
  private PreviewBinding(@NonNull ConstraintLayout rootLayout, @NonNull HeaderView header,
      @NonNull ImagePreviewSound imagePreview, @NonNull AppCompatImageView image,
      @NonNull FrameLayout frame, @NonNull ConstraintLayout content,
      @NonNull MySmallNativeView nativeAd, @NonNull ProgressBar progressBar,
      @NonNull HorizontalCarouselRecyclerView carousel) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.imagePreview = imagePreview;
    this.image = image;
    this.frame = frame;
    this.content = content;
    this.nativeAd = nativeAd;
    this.progressBar = progressBar;
    this.carousel = carousel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must not be null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layout.preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // A null lookup breaks out with id holding that lookup's ID; an example is previewFrame when
    // frame is the first view missing.
    missingId: {
      id = AppResources.Id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = AppResources.Id.imagePreview;
      ImagePreviewSound imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // Field names differ from their IDs here: image comes from previewImage and frame from
      // previewFrame, and errors use the ID names.
      id = AppResources.Id.previewImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.Id.previewFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // There is no lookup at this step, so id is left unchanged and this step can never reach the
      // error path. A root that is not a ConstraintLayout throws ClassCastException here, after
      // four lookups and before nativeAd is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = AppResources.Id.nativeAd;
      MySmallNativeView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = AppResources.Id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.Id.carousel;
      HorizontalCarouselRecyclerView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      // The same root goes in twice, as rootLayout and as content.
      return new PreviewBinding((ConstraintLayout) rootView, header, imagePreview, image, frame,
          content, nativeAd, progressBar, carousel);
    }
    // Turns the remembered ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
