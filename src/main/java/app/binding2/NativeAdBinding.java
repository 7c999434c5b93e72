/*
 * Binds the native ad layout, rooted at a ConstraintLayout, to seven typed views: a Barrier, two
 * images, a MyNativeView, a progress bar and two texts. Either inflate overload inflates the
 * layout and passes the root to bind. bind finds each child by id in declaration order; the first
 * absent one aborts with a NullPointerException naming its id, and otherwise it returns a binding
 * with every field non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyNativeView;

import res.AppResources;

public final class NativeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper, but it is still a View with an id, so findChildViewById
   * can return it like any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final MyNativeView nativeAd;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private NativeAdBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView firstImage, @NonNull MyNativeView nativeAd, @NonNull ImageView secondImage,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.firstImage = firstImage;
    this.nativeAd = nativeAd;
    this.secondImage = secondImage;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root. attachToParent true then
    // adds it, which needs a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.nativeAd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups set id first and run in declaration order, so the reported id is always the earliest
    // one missing.
    missingId: {
      id = AppResources.IdRes.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = AppResources.IdRes.nativeAdFirstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = AppResources.IdRes.nativeAd;
      MyNativeView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      // secondImage is found by the shared imageView id, while firstImage uses an ad-specific id.
      // Both must be ImageViews or the assignment throws ClassCastException.
      id = AppResources.IdRes.imageView;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = AppResources.IdRes.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.IdRes.nativeAdTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.IdRes.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new NativeAdBinding((ConstraintLayout) rootView, barrier, firstImage, nativeAd,
          secondImage, progressBar, titleText, subtitleText);
    }
    // For example, if titleText and subtitleText are both missing, the five earlier lookups pass
    // and id holds IdRes.nativeAdTitleText, so only the title is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
