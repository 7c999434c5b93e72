/*
 * Binds the children of the new_main_content_3 layout to typed fields on a ScrollView root. The
 * children are a barrier, three card buttons, a rate container and a stop image. The inflate
 * overloads build the layout and hand its root to bind. bind looks up six child ids in a fixed
 * order and throws for the first one absent. scrollView is the root itself and is never looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewMainContent3Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from the snake-case layout id bottom_barrier. The button fields likewise come from
   * btn_add_icons, btn_set_wallpaper and btn_stop.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final CardView addIconsButton;

  @NonNull
  public final CardView setWallpaperButton;

  /**
   * Typed as CardView here, so the btn_stop view in this layout must be a CardView for the cast in
   * bind to succeed.
   */
  @NonNull
  public final CardView stopButton;

  @NonNull
  public final FrameLayout contentRate;

  /**
   * Filled from img_stop and cast to AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView stopImage;

  /**
   * Holds the same object as rootView. It is exposed as a public field because rootView is
   * private.
   */
  @NonNull
  public final ScrollView scrollView;

  private NewMainContent3Binding(@NonNull ScrollView rootView, @NonNull Barrier bottomBarrier,
      @NonNull CardView addIconsButton, @NonNull CardView setWallpaperButton,
      @NonNull CardView stopButton, @NonNull FrameLayout contentRate,
      @NonNull AppCompatImageView stopImage, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.addIconsButton = addIconsButton;
    this.setWallpaperButton = setWallpaperButton;
    this.stopButton = stopButton;
    this.contentRate = contentRate;
    this.stopImage = stopImage;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainContent3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainContent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only when attachToParent is true. In that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.new_main_content_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainContent3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in declaration order. For example, if both btn_stop and img_stop were missing,
    // only btn_stop would be reported.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.btn_add_icons;
      CardView addIconsButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (addIconsButton == null) {
        break missingId;
      }

      id = R.id.btn_set_wallpaper;
      CardView setWallpaperButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (setWallpaperButton == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      CardView stopButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.contentRate;
      FrameLayout contentRate = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRate == null) {
        break missingId;
      }

      id = R.id.img_stop;
      AppCompatImageView stopImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopImage == null) {
        break missingId;
      }

      // Obtained by casting the root, not by lookup. A root that is not a ScrollView throws
      // ClassCastException here rather than the missing-view exception.
      ScrollView scrollView = (ScrollView) rootView;

      return new NewMainContent3Binding((ScrollView) rootView, bottomBarrier, addIconsButton,
          setWallpaperButton, stopButton, contentRate, stopImage, scrollView);
    }
    // id names the lookup that returned null. Its resource name, for example one ending in
    // id/contentRate, is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
