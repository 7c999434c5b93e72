/*
 * Wraps a layout from the image cropper library whose root view is itself the crop image view, so
 * there are no children to find. bind only checks and casts the given view.
 */
package app.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;
import com.canhub.cropper.R;

/**
 * View binding whose root is a CropImageView.
 */
public final class CropImageBinding implements ViewBinding {
  @NonNull
  private final CropImageView root;

  /**
   * Refers to the same object as root.
   */
  @NonNull
  public final CropImageView cropImageView;

  private CropImageBinding(@NonNull CropImageView rootView, @NonNull CropImageView cropImageView) {
    this.root = rootView;
    this.cropImageView = cropImageView;
  }

  @Override
  @NonNull
  public CropImageView getRoot() {
    return root;
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root itself. The flag
    // then adds it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.crop_image_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a CropImageView throws ClassCastException here.
    CropImageView cropImageView = (CropImageView) rootView;

    return new CropImageBinding((CropImageView) rootView, cropImageView);
  }
}
