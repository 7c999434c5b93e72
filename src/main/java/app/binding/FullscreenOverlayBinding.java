/*
 * Binds the layout_fullscreen_overlay view tree, whose root is a FullscreenOverlayLayout, to an
 * object that exposes the root and its image view. Callers inflate through either inflate method,
 * both of which end in bind, or they bind a root inflated elsewhere. bind requires idImageView
 * under the root and throws a NullPointerException naming it otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.R;

import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.window.FullscreenOverlayLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FullscreenOverlayBinding implements ViewBinding {
  @NonNull
  private final FullscreenOverlayLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Not a child lookup: bind stores the root view itself here, so overlay and getRoot() return the
   * same FullscreenOverlayLayout.
   */
  @NonNull
  public final FullscreenOverlayLayout overlay;

  private FullscreenOverlayBinding(@NonNull FullscreenOverlayLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull FullscreenOverlayLayout overlay) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.overlay = overlay;
  }

  @NonNull
  @Override
  public FullscreenOverlayLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams during inflation. Attaching happens through
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fullscreen_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenOverlayBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.idImageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root being bound is not a FullscreenOverlayLayout.
      FullscreenOverlayLayout overlay = (FullscreenOverlayLayout) rootView;

      return new FullscreenOverlayBinding((FullscreenOverlayLayout) rootView, imageView, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
