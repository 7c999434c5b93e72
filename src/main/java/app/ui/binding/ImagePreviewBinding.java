/*
 * Binds the image_preview layout. Its required views are a header, two preview views, a frame, a
 * loading view, a progress bar and a carousel, and a guideline is optional. bind looks them up in
 * order and throws a NullPointerException naming the first missing id; inflate creates the tree
 * and defers to bind. contentLayout is never looked up: it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HorizontalCarouselRecyclerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.ImagePreviewSound;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when no view with id guideline is found under the root; callers must check before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final HeaderView header;

  /**
   * Filled from the preview_sound id.
   */
  @NonNull
  public final ImagePreviewSound ivPreview;

  /**
   * Filled from the preview_image id.
   */
  @NonNull
  public final AppCompatImageView ivSoundGift;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the native_ad id.
   */
  @NonNull
  public final View layoutLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HorizontalCarouselRecyclerView carousel;

  private ImagePreviewBinding(@NonNull final ConstraintLayout rootView,
      @Nullable final Guideline guideline, @NonNull final HeaderView header,
      @NonNull final ImagePreviewSound ivPreview, @NonNull final AppCompatImageView ivSoundGift,
      @NonNull final FrameLayout frame, @NonNull final ConstraintLayout contentLayout,
      @NonNull final View layoutLoading, @NonNull final ProgressBar progressBar,
      @NonNull final HorizontalCarouselRecyclerView carousel) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.header = header;
    this.ivPreview = ivPreview;
    this.ivSoundGift = ivSoundGift;
    this.frame = frame;
    this.contentLayout = contentLayout;
    this.layoutLoading = layoutLoading;
    this.progressBar = progressBar;
    this.carousel = carousel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so the root is attached to parent below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The guideline is optional in this layout
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      // This is the first assignment to id, and it comes before the first break, which the error
      // path below needs. A new required lookup placed above this one must set id first.
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.preview_sound;
      ImagePreviewSound ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.preview_image;
      AppCompatImageView ivSoundGift = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundGift == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // contentLayout and the root are the same ConstraintLayout object; the cast throws
      // ClassCastException if the root is another type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Required like the others, so a layout without native_ad fails binding here.
      id = R.id.native_ad;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.carousel;
      HorizontalCarouselRecyclerView carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      return new ImagePreviewBinding((ConstraintLayout) rootView, guideline, header, ivPreview,
          ivSoundGift, frame, contentLayout, layoutLoading, progressBar, carousel);
    }
    // Example: if preview_container is missing, id holds R.id.preview_container at the break, and
    // the message carries its full resource name; the carousel and the other later views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
