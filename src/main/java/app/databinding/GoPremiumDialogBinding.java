/*
 * Binds the views of the dialog_go_premium layout to typed fields. The layout has three ImageView
 * option buttons, each with a label and a price TextView, plus a header image, a LinearLayout
 * container and more text views. inflate builds the tree and passes it to bind. bind requires all
 * fourteen children and checks them in the order written, which here is alphabetical by ID. It
 * then casts the root to ConstraintLayout and builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

/**
 * The fields are public final and set only in the private constructor, so a binding's view
 * references cannot be replaced after bind returns.
 */
public final class GoPremiumDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView btnMonthly;

  /**
   * This field is a TextView, unlike the other btn fields; the assignment in bind throws
   * ClassCastException if the view with this ID is not a TextView.
   */
  @NonNull
  public final TextView btnNoThanks;

  @NonNull
  public final ImageView btnOneTime;

  @NonNull
  public final ImageView btnYearly;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final LinearLayout llFeatures;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvMonthly;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvOneTime;

  @NonNull
  public final TextView tvOneTimePrice;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvYearly;

  @NonNull
  public final TextView tvYearlyPrice;

  /**
   * Takes the fifteen views in the order bind passes them. Many share a type, so swapping two
   * arguments of the same type would still compile and would store views in the wrong fields.
   */
  private GoPremiumDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnMonthly,
      @NonNull TextView btnNoThanks, @NonNull ImageView btnOneTime, @NonNull ImageView btnYearly,
      @NonNull ImageView imgHeader, @NonNull LinearLayout llFeatures, @NonNull TextView tvManage,
      @NonNull TextView tvMonthly, @NonNull TextView tvMonthlyPrice, @NonNull TextView tvOneTime,
      @NonNull TextView tvOneTimePrice, @NonNull TextView tvTip, @NonNull TextView tvYearly,
      @NonNull TextView tvYearlyPrice) {
    this.root = root;
    this.btnMonthly = btnMonthly;
    this.btnNoThanks = btnNoThanks;
    this.btnOneTime = btnOneTime;
    this.btnYearly = btnYearly;
    this.imgHeader = imgHeader;
    this.llFeatures = llFeatures;
    this.tvManage = tvManage;
    this.tvMonthly = tvMonthly;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvOneTime = tvOneTime;
    this.tvOneTimePrice = tvOneTimePrice;
    this.tvTip = tvTip;
    this.tvYearly = tvYearly;
    this.tvYearlyPrice = tvYearlyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GoPremiumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoPremiumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_go_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoPremiumDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // A missing view near the end, such as tvYearlyPrice, is found only after the thirteen lookups
    // before it succeed; id then holds R.id.tvYearlyPrice, and that ID is the one reported.
    missingId: {
      id = R.id.btnMonthly;
      ImageView btnMonthly = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthly == null) {
        break missingId;
      }

      id = R.id.btnNoThanks;
      TextView btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.btnOneTime;
      ImageView btnOneTime = ViewBindings.findChildViewById(rootView, id);
      if (btnOneTime == null) {
        break missingId;
      }

      id = R.id.btnYearly;
      ImageView btnYearly = ViewBindings.findChildViewById(rootView, id);
      if (btnYearly == null) {
        break missingId;
      }

      id = R.id.imgHeader;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.llFeatures;
      LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llFeatures == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvMonthly;
      TextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthly == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPrice;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tvOneTime;
      TextView tvOneTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOneTime == null) {
        break missingId;
      }

      id = R.id.tvOneTimePrice;
      TextView tvOneTimePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOneTimePrice == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvYearly;
      TextView tvYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvYearly == null) {
        break missingId;
      }

      id = R.id.tvYearlyPrice;
      TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element of the layout is not a
      // ConstraintLayout.
      return new GoPremiumDialogBinding((ConstraintLayout) rootView, btnMonthly, btnNoThanks,
          btnOneTime, btnYearly, imgHeader, llFeatures, tvManage, tvMonthly, tvMonthlyPrice,
          tvOneTime, tvOneTimePrice, tvTip, tvYearly, tvYearlyPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind need no throws clause; here
    // it signals a layout that lacks a required ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
