/*
 * Bundles the weekly purchase layout's views behind final fields, including a nested binding for
 * an included loading layout. The inflate overloads build the view tree and pass its root to bind.
 * bind walks the required ids in a fixed order and throws, naming the first absent one. The
 * loading section is not a plain view: bind finds its root by id and wraps it with
 * LayoutLoadingBinding, so its inner views are reached through llLoading.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanbenix.billing.R;
import i2.LayoutLoadingBinding;

/**
 * Binds the views of R.layout.weekly_purchase; every field is looked up once in bind() and a missing
 * one fails the whole bind.
 */
public final class WeeklyPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView btnClose;
  @NonNull
  public final Button btnPurchase;
  @NonNull
  public final ImageView imgBackground;
  @NonNull
  public final ImageView imgIcon;
  @NonNull
  public final LinearLayout layoutTitle;
  /**
   * Holds a binding, not a view; the loading layout's own root and children are reached through
   * it.
   */
  @NonNull
  public final LayoutLoadingBinding llLoading;
  @NonNull
  public final RecyclerView rvFeatures;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final TextView tvPrice;
  @NonNull
  public final TextView tvPriceDescription;
  @NonNull
  public final TextView tvRenewal;
  @NonNull
  public final TextView tvTermsPrivacy;
  @NonNull
  public final TextView tvTitle;
  /**
   * Bound from the id named view, and typed as a LinearLayout.
   */
  @NonNull
  public final LinearLayout view;
  /**
   * Private so that only bind builds instances, and only after every lookup has returned a view.
   */
  private WeeklyPurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose, @NonNull Button btnPurchase, @NonNull ImageView imgBackground, @NonNull ImageView imgIcon, @NonNull LinearLayout layoutTitle, @NonNull LayoutLoadingBinding llLoading, @NonNull RecyclerView rvFeatures, @NonNull ScrollView scrollView, @NonNull TextView tvPrice, @NonNull TextView tvPriceDescription, @NonNull TextView tvRenewal, @NonNull TextView tvTermsPrivacy, @NonNull TextView tvTitle, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPurchase = btnPurchase;
    this.imgBackground = imgBackground;
    this.imgIcon = imgIcon;
    this.layoutTitle = layoutTitle;
    this.llLoading = llLoading;
    this.rvFeatures = rvFeatures;
    this.scrollView = scrollView;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
    this.tvRenewal = tvRenewal;
    this.tvTermsPrivacy = tvTermsPrivacy;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Uses the billing module's layout. When a parent is given it only supplies layout params
    // here; the actual add happens on the next step.
    View root = inflater.inflate(R.layout.weekly_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the missing view. With btnClose and
    // btnPurchase present but imgBackground absent, the exception names imgBackground.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPurchase;
      Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.llLoading;
      // Typed as View because only the included layout's root is needed here; its children are
      // resolved by the nested bind on the next step.
      View llLoadingRoot = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingRoot == null) {
        break missingId;
      }
      // Runs before rvFeatures is checked, so the loading layout is bound even if a later required
      // view turns out to be missing and the whole bind fails.
      LayoutLoadingBinding llLoading = LayoutLoadingBinding.bind(llLoadingRoot);

      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceDescription;
      TextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      id = R.id.tvRenewal;
      TextView tvRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewal == null) {
        break missingId;
      }

      id = R.id.tvTermsPrivacy;
      TextView tvTermsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All fourteen checks have passed; rootView must be a ConstraintLayout for this cast.
      return new WeeklyPurchaseBinding((ConstraintLayout) rootView, btnClose, btnPurchase, imgBackground, imgIcon, layoutTitle, llLoading, rvFeatures, scrollView, tvPrice, tvPriceDescription, tvRenewal, tvTermsPrivacy, tvTitle, view);
    }
    // Reached only through a break; the resource name lets the message identify the view by its id
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
