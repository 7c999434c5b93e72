/*
 * Binds the activity_add_new_1 layout to typed fields, so callers reach its toolbar, its three
 * cards, its barrier and the lnAds view without their own lookups. Either inflate overload passes
 * the inflated root to bind. bind resolves six children by id in a fixed order and builds the
 * immutable instance only when all of them are found. Otherwise it throws, naming the first id
 * that was not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyNativeView;
import com.solvenor.rollingapp.R;

public final class AddNewBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout with any other root type fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final CardView btnAddApp;

  @NonNull
  public final CardView btnAddPhoto;

  @NonNull
  public final CardView btnAddVideo;

  /**
   * Not found by id: it is the root view itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final MyNativeView lnAds;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every required view has been checked as
   * non-null.
   */
  private AddNewBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull CardView btnAddApp, @NonNull CardView btnAddPhoto, @NonNull CardView btnAddVideo,
      @NonNull ConstraintLayout rootContainer, @NonNull MyNativeView lnAds,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.btnAddApp = btnAddApp;
    this.btnAddPhoto = btnAddPhoto;
    this.btnAddVideo = btnAddVideo;
    this.rootContainer = rootContainer;
    this.lnAds = lnAds;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching the
    // view. Attaching happens below, so a true attachToParent with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.activity_add_new_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.btn_add_app;
      CardView btnAddApp = ViewBindings.findChildViewById(rootView, id);
      if (btnAddApp == null) {
        break missingId;
      }

      id = R.id.btn_add_photo;
      CardView btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btn_add_video;
      CardView btnAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVideo == null) {
        break missingId;
      }

      // No id is assigned here because nothing is looked up; a failure at the next step reports
      // R.id.lnAds.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.lnAds;
      MyNativeView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AddNewBinding((ConstraintLayout) rootView, bottomBarrier, btnAddApp, btnAddPhoto,
          btnAddVideo, rootContainer, lnAds, toolbar);
    }
    // Reached only through a break. If btn_add_photo is absent, id holds btn_add_photo, and
    // btn_add_video, lnAds and toolbar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
