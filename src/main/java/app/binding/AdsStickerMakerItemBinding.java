/*
 * Wraps the item_ads_sticker_maker3 layout, whose LinearLayout root is the only view referenced.
 * There are no child lookups, so bind can fail only on a null or wrongly typed root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;

public final class AdsStickerMakerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AdsStickerMakerItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsStickerMakerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsStickerMakerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ads_sticker_maker3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsStickerMakerItemBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into an NPE named rootView before the cast. A root that
    // is not a LinearLayout fails at the cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdsStickerMakerItemBinding((LinearLayout) rootView);
  }
}
