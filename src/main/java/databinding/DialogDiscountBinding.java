/*
 * Gives typed access to the fourteen views of the discount dialog layout, plus its root. Both
 * inflate overloads funnel into bind, which checks the views one after another in the order
 * listed, so the first absent one decides the error. Nothing here sets text, timers or listeners;
 * it only fetches views. The fields are final, so one instance stays tied to the root it was built
 * from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanbenix.billing.R;
import com.lanbenix.billing.view.TimerView;

/**
 * Binds the views of R.layout.dialog_discount; every field is looked up once in bind() and a missing
 * one fails the whole bind.
 */
public final class DialogDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBuyNow;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivCorner;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final TextView tvCancelInfo;

  @NonNull
  public final TextView tvPercentOff;

  @NonNull
  public final TextView tvRegularText;

  @NonNull
  public final TextView tvSaleOff;

  @NonNull
  public final TextView tvSaleOffInfo;

  @NonNull
  public final TextView tvSalePrice;

  @NonNull
  public final TextView tvSalePriceInfo;

  @NonNull
  public final TextView tvTermPrivacyInfo;

  /**
   * Private so that instances come only from bind, which has already shown every argument to be
   * non-null.
   */
  private DialogDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuyNow, @NonNull ImageView btnClose, @NonNull ConstraintLayout clContent, @NonNull ImageView ivCorner, @NonNull ImageView ivGift, @NonNull TimerView timerView, @NonNull TextView tvCancelInfo, @NonNull TextView tvPercentOff, @NonNull TextView tvRegularText, @NonNull TextView tvSaleOff, @NonNull TextView tvSaleOffInfo, @NonNull TextView tvSalePrice, @NonNull TextView tvSalePriceInfo, @NonNull TextView tvTermPrivacyInfo) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.btnClose = btnClose;
    this.clContent = clContent;
    this.ivCorner = ivCorner;
    this.ivGift = ivGift;
    this.timerView = timerView;
    this.tvCancelInfo = tvCancelInfo;
    this.tvPercentOff = tvPercentOff;
    this.tvRegularText = tvRegularText;
    this.tvSaleOff = tvSaleOff;
    this.tvSaleOffInfo = tvSaleOffInfo;
    this.tvSalePrice = tvSalePrice;
    this.tvSalePriceInfo = tvSalePriceInfo;
    this.tvTermPrivacyInfo = tvTermPrivacyInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // R here is the billing module's R, so the layout and ids come from that module's resources.
    // Attaching happens on the next step, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountBinding bind(@NonNull View rootView) {
    // id is written before each lookup so that, after a break, it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.btnBuyNow;
      TextView btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivCorner;
      ImageView ivCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivCorner == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      // The generic lookup casts to TimerView at this assignment, so a view of another type under
      // this id throws ClassCastException here instead of reaching the null check.
      id = R.id.timerView;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.tvCancelInfo;
      TextView tvCancelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelInfo == null) {
        break missingId;
      }

      id = R.id.tvPercentOff;
      TextView tvPercentOff = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentOff == null) {
        break missingId;
      }

      id = R.id.tvRegularText;
      TextView tvRegularText = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularText == null) {
        break missingId;
      }

      id = R.id.tvSaleOff;
      TextView tvSaleOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleOff == null) {
        break missingId;
      }

      id = R.id.tvSaleOffInfo;
      TextView tvSaleOffInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleOffInfo == null) {
        break missingId;
      }

      id = R.id.tvSalePrice;
      TextView tvSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePrice == null) {
        break missingId;
      }

      id = R.id.tvSalePriceInfo;
      TextView tvSalePriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePriceInfo == null) {
        break missingId;
      }

      id = R.id.tvTermPrivacyInfo;
      TextView tvTermPrivacyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTermPrivacyInfo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast needs the root itself to be a
      // ConstraintLayout.
      return new DialogDiscountBinding((ConstraintLayout) rootView, btnBuyNow, btnClose, clContent, ivCorner, ivGift, timerView, tvCancelInfo, tvPercentOff, tvRegularText, tvSaleOff, tvSaleOffInfo, tvSalePrice, tvSalePriceInfo, tvTermPrivacyInfo);
    }
    // Only a failed lookup reaches here. getResourceName returns a full name of the form
    // package:id/entry, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
