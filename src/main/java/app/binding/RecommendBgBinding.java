/*
 * Binds item_recommend_bg, whose single ImageView is both the root and the image field, so no
 * child lookups are needed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvenor.rollingapp.R;

public final class RecommendBgBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ImageView image;

  private RecommendBgBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendBgBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a null root would pass the casts
    // and produce a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    ImageView image = (ImageView) rootView;

    return new RecommendBgBinding((ImageView) rootView, image);
  }
}
