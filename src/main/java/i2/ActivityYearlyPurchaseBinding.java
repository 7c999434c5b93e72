/*
 * Provides typed fields for the yearly purchase screen: weekly and yearly radio buttons with their
 * radio group, a plan list, a free-trial switch, a Lottie animation view, a banner block, guide
 * and legal texts, the plain views vStart and vEnd, and a nested binding for an included loading
 * layout. Inflation goes through bind, which confirms all twenty-two required children in
 * declaration order before building the object. A missing id surfaces as a NullPointerException
 * naming that id, which traces a mismatch between layout and binding to the first absent view.
 */
package i2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.lanbenix.billing.R;

/**
 * Binds the views of R.layout.activity_yearly_purchase; every field is looked up once in bind() and a missing
 * one fails the whole bind.
 */
public final class ActivityYearlyPurchaseBinding implements ViewBinding {
  /**
   * The root that bind was given, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnPurchase;

  @NonNull
  public final ConstraintLayout clBannerPurchase;

  @NonNull
  public final ImageView ivBanner;

  /**
   * A nested binding over the included loading layout rather than a view; its own fields come from
   * LayoutLoadingBinding.
   */
  @NonNull
  public final LayoutLoadingBinding llLoading;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * rbWeekly and rbYearly are fields separate from rgPlans, and this class sets no checked state
   * or listener on any of them.
   */
  @NonNull
  public final RadioButton rbWeekly;

  @NonNull
  public final RadioButton rbYearly;

  @NonNull
  public final RadioGroup rgPlans;

  @NonNull
  public final RecyclerView rvPlans;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat swEnableFreeTrial;

  @NonNull
  public final TextView tvBanner;

  @NonNull
  public final TextView tvGuideWeekly;

  @NonNull
  public final TextView tvGuideYearly;

  @NonNull
  public final TextView tvLegal;

  @NonNull
  public final TextView tvMessageTrial;

  @NonNull
  public final TextView tvSub2Weekly;

  @NonNull
  public final TextView tvSub2Yearly;

  /**
   * A plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vEnd;

  @NonNull
  public final View vStart;

  @NonNull
  public final LinearLayout view;

  /**
   * Only bind calls this, after all twenty-two lookups have returned non-null.
   */
  private ActivityYearlyPurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull Button btnPurchase, @NonNull ConstraintLayout clBannerPurchase, @NonNull ImageView ivBanner, @NonNull LayoutLoadingBinding llLoading, @NonNull LottieAnimationView lottieAnimation, @NonNull RadioButton rbWeekly, @NonNull RadioButton rbYearly, @NonNull RadioGroup rgPlans, @NonNull RecyclerView rvPlans, @NonNull ScrollView scrollView, @NonNull SwitchCompat swEnableFreeTrial, @NonNull TextView tvBanner, @NonNull TextView tvGuideWeekly, @NonNull TextView tvGuideYearly, @NonNull TextView tvLegal, @NonNull TextView tvMessageTrial, @NonNull TextView tvSub2Weekly, @NonNull TextView tvSub2Yearly, @NonNull View vEnd, @NonNull View vStart, @NonNull LinearLayout view) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPurchase = btnPurchase;
    this.clBannerPurchase = clBannerPurchase;
    this.ivBanner = ivBanner;
    this.llLoading = llLoading;
    this.lottieAnimation = lottieAnimation;
    this.rbWeekly = rbWeekly;
    this.rbYearly = rbYearly;
    this.rgPlans = rgPlans;
    this.rvPlans = rvPlans;
    this.scrollView = scrollView;
    this.swEnableFreeTrial = swEnableFreeTrial;
    this.tvBanner = tvBanner;
    this.tvGuideWeekly = tvGuideWeekly;
    this.tvGuideYearly = tvGuideYearly;
    this.tvLegal = tvLegal;
    this.tvMessageTrial = tvMessageTrial;
    this.tvSub2Weekly = tvSub2Weekly;
    this.tvSub2Yearly = tvSub2Yearly;
    this.vEnd = vEnd;
    this.vStart = vStart;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYearlyPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYearlyPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Uses the billing module's layout. Inflating with attach false and adding afterwards means
    // that attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_yearly_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYearlyPurchaseBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the missing id that the error path names.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPurchase;
      Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.clBannerPurchase;
      ConstraintLayout clBannerPurchase = ViewBindings.findChildViewById(rootView, id);
      if (clBannerPurchase == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.llLoading;
      // Found as a plain View because only the included root is needed before it is handed to the
      // nested bind.
      View llLoadingRoot = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingRoot == null) {
        break missingId;
      }
      // Bound before lottieAnimation and the later views are checked, so the work done here is
      // discarded if any of them is missing.
      LayoutLoadingBinding llLoading = LayoutLoadingBinding.bind(llLoadingRoot);

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.rbWeekly;
      RadioButton rbWeekly = ViewBindings.findChildViewById(rootView, id);
      if (rbWeekly == null) {
        break missingId;
      }

      id = R.id.rbYearly;
      RadioButton rbYearly = ViewBindings.findChildViewById(rootView, id);
      if (rbYearly == null) {
        break missingId;
      }

      id = R.id.rgPlans;
      RadioGroup rgPlans = ViewBindings.findChildViewById(rootView, id);
      if (rgPlans == null) {
        break missingId;
      }

      id = R.id.rvPlans;
      RecyclerView rvPlans = ViewBindings.findChildViewById(rootView, id);
      if (rvPlans == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swEnableFreeTrial;
      // The generic lookup casts to SwitchCompat at this assignment, so a view of another type
      // under swEnableFreeTrial throws ClassCastException instead of reaching the null check.
      SwitchCompat swEnableFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (swEnableFreeTrial == null) {
        break missingId;
      }

      id = R.id.tvBanner;
      TextView tvBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.tvGuideWeekly;
      TextView tvGuideWeekly = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideWeekly == null) {
        break missingId;
      }

      id = R.id.tvGuideYearly;
      TextView tvGuideYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideYearly == null) {
        break missingId;
      }

      id = R.id.tvLegal;
      TextView tvLegal = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal == null) {
        break missingId;
      }

      id = R.id.tvMessageTrial;
      TextView tvMessageTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTrial == null) {
        break missingId;
      }

      id = R.id.tvSub2Weekly;
      TextView tvSub2Weekly = ViewBindings.findChildViewById(rootView, id);
      if (tvSub2Weekly == null) {
        break missingId;
      }

      id = R.id.tvSub2Yearly;
      TextView tvSub2Yearly = ViewBindings.findChildViewById(rootView, id);
      if (tvSub2Yearly == null) {
        break missingId;
      }

      // vEnd is checked before vStart, so if both are absent the message names vEnd.
      id = R.id.vEnd;
      View vEnd = ViewBindings.findChildViewById(rootView, id);
      if (vEnd == null) {
        break missingId;
      }

      id = R.id.vStart;
      View vStart = ViewBindings.findChildViewById(rootView, id);
      if (vStart == null) {
        break missingId;
      }

      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout throws if the layout root is of some other type.
      return new ActivityYearlyPurchaseBinding((ConstraintLayout) rootView, btnBack, btnPurchase, clBannerPurchase, ivBanner, llLoading, lottieAnimation, rbWeekly, rbYearly, rgPlans, rvPlans, scrollView, swEnableFreeTrial, tvBanner, tvGuideWeekly, tvGuideYearly, tvLegal, tvMessageTrial, tvSub2Weekly, tvSub2Yearly, vEnd, vStart, view);
    }
    // Converts the saved numeric id into its resource name; for example, a missing rbYearly gives
    // a message ending in id/rbYearly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
