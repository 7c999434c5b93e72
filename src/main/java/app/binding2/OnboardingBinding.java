/*
 * Binds the onboarding layout, rooted at a ConstraintLayout, to six typed views: a Lottie
 * animation, a frame, two texts, a linear container and a ViewPager2. The inflate overloads
 * inflate the layout and pass the root to bind. bind resolves the children in declaration order
 * and either builds the binding or throws, naming the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import res.AppResources;

public final class OnboardingBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final ViewPager2 pager;

  private OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout frame,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull LinearLayout linearContent, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.frame = frame;
    this.firstText = firstText;
    this.secondText = secondText;
    this.linearContent = linearContent;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root. With attachToParent true,
    // the addView below requires a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its search, so the exception below names the first view absent in
    // this order.
    missingId: {
      // animationView is found by the IdRes.secondImage id, so the view carrying that id must be a
      // LottieAnimationView or this assignment throws ClassCastException.
      id = AppResources.IdRes.secondImage;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = AppResources.IdRes.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = AppResources.IdRes.onboardingFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = AppResources.IdRes.onboardingSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = AppResources.IdRes.onboardingLinearContent;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = AppResources.IdRes.pager;
      // The pager is looked up last. A layout missing only the pager passes five lookups and then
      // reports IdRes.pager.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new OnboardingBinding((ConstraintLayout) rootView, animationView, frame, firstText,
          secondText, linearContent, pager);
    }
    // getResourceName returns the full package:type/entry name, and it throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
