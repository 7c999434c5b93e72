/*
 * Wraps the item_ads_sticker_maker3 layout, whose root is a LinearLayout with no child the binding
 * needs, so the object only carries that root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvenor.rollingapp.R;

public final class ItemAdsStickerMakerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAdsStickerMakerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdsStickerMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdsStickerMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but detached; attachment is done on the next
    // lines.
    View root = inflater.inflate(R.layout.item_ads_sticker_maker3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdsStickerMakerBinding bind(@NonNull View rootView) {
    // No child lookups happen, so this explicit check is the only guard against a null root; it
    // throws before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ItemAdsStickerMakerBinding((LinearLayout) rootView);
  }
}
