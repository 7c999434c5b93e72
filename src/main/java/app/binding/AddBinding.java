/*
 * Maps the views of the add screen layout to typed fields: three ConstraintLayout buttons, each
 * with its icon and label, a native ad view and a toolbar. inflate builds the hierarchy and hands
 * its root to bind. bind resolves every child by id in a fixed order and constructs the binding
 * only when all are found. The first child that cannot be found ends the lookups with a
 * NullPointerException naming its resource. getRoot returns the root ConstraintLayout, which is
 * not exposed as a separate public field.
 */
package app.binding;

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

public final class AddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three add buttons are ConstraintLayout containers, not Button widgets, so click handling
   * attaches to the container.
   */
  @NonNull
  public final ConstraintLayout addAppButton;

  @NonNull
  public final ConstraintLayout addPhotoButton;

  @NonNull
  public final ConstraintLayout addVideoButton;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Found under the id lnAds and typed as the ads module's MyNativeView; bind needs a view of that
   * class at that id.
   */
  @NonNull
  public final MyNativeView adsView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView appText;

  @NonNull
  public final TextView photoText;

  @NonNull
  public final TextView videoText;

  /**
   * Only bind calls this, and only after each view has been found.
   */
  private AddBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout addAppButton,
      @NonNull ConstraintLayout addPhotoButton, @NonNull ConstraintLayout addVideoButton,
      @NonNull ImageView appIcon, @NonNull ImageView photoIcon, @NonNull ImageView videoIcon,
      @NonNull MyNativeView adsView, @NonNull Toolbar toolbar, @NonNull TextView appText,
      @NonNull TextView photoText, @NonNull TextView videoText) {
    this.rootView = rootView;
    this.addAppButton = addAppButton;
    this.addPhotoButton = addPhotoButton;
    this.addVideoButton = addVideoButton;
    this.appIcon = appIcon;
    this.photoIcon = photoIcon;
    this.videoIcon = videoIcon;
    this.adsView = adsView;
    this.toolbar = toolbar;
    this.appText = appText;
    this.photoText = photoText;
    this.videoText = videoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached so that the parent supplies only layout params; when attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this block; falling through to the return means all eleven
    // children exist.
    missingId: {
      id = R.id.btnAddApp;
      ConstraintLayout addAppButton = ViewBindings.findChildViewById(rootView, id);
      if (addAppButton == null) {
        break missingId;
      }

      id = R.id.btnAddPhoto;
      ConstraintLayout addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      // The video button's id is btnAddVideos, plural, unlike the other two buttons.
      id = R.id.btnAddVideos;
      ConstraintLayout addVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (addVideoButton == null) {
        break missingId;
      }

      id = R.id.imgAppIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.imgPhotoIcon;
      ImageView photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.imgVideoIcon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      id = R.id.lnAds;
      MyNativeView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvApp;
      TextView appText = ViewBindings.findChildViewById(rootView, id);
      if (appText == null) {
        break missingId;
      }

      id = R.id.tvPhoto;
      TextView photoText = ViewBindings.findChildViewById(rootView, id);
      if (photoText == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) {
        break missingId;
      }

      // The root is cast here; a root that is not a ConstraintLayout throws ClassCastException
      // instead of the missing-view error.
      return new AddBinding((ConstraintLayout) rootView, addAppButton, addPhotoButton,
          addVideoButton, appIcon, photoIcon, videoIcon, adsView, toolbar, appText, photoText,
          videoText);
    }
    // id is the last value assigned before the break. For example, if both buttons and all icons
    // are present but lnAds is not, the message names the lnAds resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
