/*
 * Binds the edge-light layout, rooted at a ConstraintLayout, to six typed views. The inflate
 * overloads delegate to bind, which resolves five children by id and reuses the root itself as
 * contentLayout. The constructor stores firstImage in btnBack, captionText in btnPro and
 * secondImage in btnSetting, so callers reach those views only through the btn field names.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.lededge.views.EdgeLightView;

import res.AppResources;

public final class EdgeLightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatTextView btnPro;

  @NonNull
  public final AppCompatImageView btnSetting;

  @NonNull
  public final EdgeLightView edgeLight;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SurfaceView surfaceView;

  private EdgeLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView firstImage, @NonNull AppCompatTextView captionText,
      @NonNull AppCompatImageView secondImage, @NonNull EdgeLightView edgeLight,
      @NonNull ConstraintLayout contentLayout, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.btnBack = firstImage;
    this.btnPro = captionText;
    this.btnSetting = secondImage;
    this.edgeLight = edgeLight;
    this.contentLayout = contentLayout;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdgeLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdgeLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.edgeLight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdgeLightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and each one sets id first, so the exception names the earliest
    // missing view.
    missingId: {
      id = AppResources.IdRes.firstImage;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = AppResources.IdRes.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = AppResources.IdRes.edgeLightSecondImage;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = AppResources.IdRes.edgeLight;
      EdgeLightView edgeLight = ViewBindings.findChildViewById(rootView, id);
      if (edgeLight == null) {
        break missingId;
      }

      // No lookup here: contentLayout is the root view itself, so this step can never break out.
      // If the root is not a ConstraintLayout, the cast throws ClassCastException, and that
      // happens only after the four lookups above have passed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = AppResources.IdRes.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // contentLayout and the private root refer to the same object, so getRoot and contentLayout
      // are interchangeable.
      return new EdgeLightBinding((ConstraintLayout) rootView, firstImage, captionText,
          secondImage, edgeLight, contentLayout, surfaceView);
    }
    // For example, if edgeLight is absent, id equals IdRes.edgeLight and the message ends with
    // that id's resource name; the surface view is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
