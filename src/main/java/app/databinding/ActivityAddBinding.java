/*
 * Binds the activity_add layout: three ConstraintLayout buttons with their icons and labels, a
 * toolbar and a MyNativeView, all reached through public fields. The inflate overloads create the
 * view and pass it to bind. bind looks up each child by id and either builds the object or throws
 * a NullPointerException naming the first id that came back null. The root is stored only as root
 * and read through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyNativeView;
import com.solvenor.rollingapp.R;

public final class ActivityAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as ConstraintLayout because bind assigns the lookup result to this type; a view of
   * another type under R.id.btnAddApp fails that assignment with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout btnAddApp;

  @NonNull
  public final ConstraintLayout btnAddPhoto;

  @NonNull
  public final ConstraintLayout btnAddVideos;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ImageView imgPhotoIcon;

  @NonNull
  public final ImageView imgVideoIcon;

  /**
   * Filled from the view with id R.id.lnAds; the field name differs from the id, so a search for
   * the id name will not turn up this field.
   */
  @NonNull
  public final MyNativeView ads;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvVideo;

  private ActivityAddBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout btnAddApp,
      @NonNull ConstraintLayout btnAddPhoto, @NonNull ConstraintLayout btnAddVideos,
      @NonNull ImageView imgAppIcon, @NonNull ImageView imgPhotoIcon,
      @NonNull ImageView imgVideoIcon, @NonNull MyNativeView ads, @NonNull Toolbar toolbar,
      @NonNull TextView tvApp, @NonNull TextView tvPhoto, @NonNull TextView tvVideo) {
    this.root = root;
    this.btnAddApp = btnAddApp;
    this.btnAddPhoto = btnAddPhoto;
    this.btnAddVideos = btnAddVideos;
    this.imgAppIcon = imgAppIcon;
    this.imgPhotoIcon = imgPhotoIcon;
    this.imgVideoIcon = imgVideoIcon;
    this.ads = ads;
    this.toolbar = toolbar;
    this.tvApp = tvApp;
    this.tvPhoto = tvPhoto;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, so bind receives the layout's own root
    // instead of parent; parent, if given, only shapes layout params.
    View root = inflater.inflate(R.layout.activity_add, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the code after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.btnAddApp;
      ConstraintLayout btnAddApp = ViewBindings.findChildViewById(rootView, id);
      if (btnAddApp == null) {
        break missingId;
      }

      id = R.id.btnAddPhoto;
      ConstraintLayout btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnAddVideos;
      ConstraintLayout btnAddVideos = ViewBindings.findChildViewById(rootView, id);
      if (btnAddVideos == null) {
        break missingId;
      }

      id = R.id.imgAppIcon;
      ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.imgPhotoIcon;
      ImageView imgPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoIcon == null) {
        break missingId;
      }

      id = R.id.imgVideoIcon;
      ImageView imgVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoIcon == null) {
        break missingId;
      }

      // Example: if the six earlier views are present and this one is not, the break leaves id as
      // R.id.lnAds and the message names that resource.
      id = R.id.lnAds;
      MyNativeView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvApp;
      TextView tvApp = ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tvPhoto;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; casting the root throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityAddBinding((ConstraintLayout) rootView, btnAddApp, btnAddPhoto,
          btnAddVideos, imgAppIcon, imgPhotoIcon, imgVideoIcon, ads, toolbar, tvApp, tvPhoto,
          tvVideo);
    }
    // Runs only after a break; the resource name of the missing id is appended to a fixed prefix
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
