/*
 * Inflates or wraps layout_app_ads and exposes its LinearLayout root, two RelativeLayout
 * containers, two ShapeableImageView icons and two label TextViews. inflate delegates to bind,
 * which resolves the four required children in a fixed order inside a labelled block and throws on
 * the first missing one. The two labels are looked up afterwards without checks. adsLayout and the
 * private root refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adsElectric;

  @NonNull
  public final RelativeLayout adsFluidWallpaper;

  @NonNull
  public final ShapeableImageView icon1;

  @NonNull
  public final ShapeableImageView icon2;

  @NonNull
  public final LinearLayout adsLayout;

  @Nullable
  public final TextView tvAdLabelElectric;

  @Nullable
  public final TextView tvAdLabelFluid;

  private AppAdsLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout adsElectric,
      @NonNull RelativeLayout adsFluidWallpaper, @NonNull ShapeableImageView icon1,
      @NonNull ShapeableImageView icon2, @NonNull LinearLayout adsLayout,
      @Nullable TextView tvAdLabelElectric, @Nullable TextView tvAdLabelFluid) {
    this.rootView = rootView;
    this.adsElectric = adsElectric;
    this.adsFluidWallpaper = adsFluidWallpaper;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.adsLayout = adsLayout;
    this.tvAdLabelElectric = tvAdLabelElectric;
    this.tvAdLabelFluid = tvAdLabelFluid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The explicit addView for attachToParent needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_app_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppAdsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID just tried, so the exception
    // names the first missing view in check order. For example, if adsElectric and icon2 are both
    // absent, only adsElectric is reported.
    missingId: {
      id = R.id.adsElectric;
      RelativeLayout adsElectric = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (adsElectric == null) {
        break missingId;
      }

      id = R.id.adsFluidWallpaper;
      RelativeLayout adsFluidWallpaper =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (adsFluidWallpaper == null) {
        break missingId;
      }

      id = R.id.icon1;
      ShapeableImageView icon1 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ShapeableImageView icon2 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      LinearLayout adsLayout = (LinearLayout) rootView;

      // The ad labels are optional in this layout, so they may be null.
      TextView tvAdLabelElectric =
          (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAdLabelElectric);

      TextView tvAdLabelFluid =
          (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAdLabelFluid);

      return new AppAdsLayoutBinding((LinearLayout) rootView, adsElectric, adsFluidWallpaper, icon1,
          icon2, adsLayout, tvAdLabelElectric, tvAdLabelFluid);
    }
    // getResourceName turns the integer ID into its full package:type/entry resource name, and the
    // failure is raised as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
