/*
 * Binds the overlay, progress bar and image views that a cropper library layout adds into a
 * caller's container. inflateInto inflates the layout straight into parent and then binds on
 * parent, so the binding's root is the caller's container, not a view of its own. bind finds three
 * required children by id and throws, naming the first one missing.
 */
package app.crop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropOverlayView;
import com.canhub.cropper.R;

/**
 * View binding for a layout merged into a parent: references CropOverlayView, ProgressBar, and ImageView.
 */
public final class CropProgressBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final CropOverlayView cropOverlay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView image;

  private CropProgressBinding(@NonNull View root, @NonNull CropOverlayView cropOverlay,
      @NonNull ProgressBar progress, @NonNull ImageView image) {
    this.root = root;
    this.cropOverlay = cropOverlay;
    this.progress = progress;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static CropProgressBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent and places the layout's views inside
    // it. This must run before bind, which looks for them there.
    inflater.inflate(R.layout.crop_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CropProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order overlay, progress bar, image. A failure breaks out with id still
    // holding the missing view's id.
    missingId: {
      id = R.id.CropOverlayView;
      CropOverlayView cropOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlay == null) {
        break missingId;
      }

      id = R.id.CropProgressBar;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ImageView_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // rootView is kept without a cast, so any View that holds the three children is accepted.
      return new CropProgressBinding(rootView, cropOverlay, progress, image);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
