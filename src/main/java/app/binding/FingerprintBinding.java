/*
 * Turns the fingerprint layout into one holder of typed view references whose root is a scrolling
 * container. Both inflate overloads build the view tree from the layout resource and pass it to
 * bind. bind looks up sixteen child views by ID in a fixed order. It then either builds the holder
 * or throws an exception naming the first ID it could not find. Callers reach the views through
 * the public final fields and attach the tree through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.lanbenix.broken.screen.wallpaper.ui.view.FingerprintImage;
import com.lanbenix.broken.screen.wallpaper.ui.view.FourDotsLoadingView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.lanbenix.broken.screen.wallpaper.ui.view.PulseLoadingView;

import app.core.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * An instance is only made by bind after all lookups succeed, so every field is set once and none
 * is null.
 */
public final class FingerprintBinding implements ViewBinding {
  /**
   * This is the inflated root itself, cast rather than looked up, and is exposed only through
   * getRoot.
   */
  @NonNull
  private final NestedScrollView rootScroll;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final FingerprintImage fingerprint;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final LinearLayoutCompat buttons;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final MySmallNativeView nativeAd;

  @NonNull
  public final PulseLoadingView pulse;

  @NonNull
  public final TextView text;

  @NonNull
  public final FourDotsLoadingView fourDots;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Private, so the only way to get an instance goes through bind's checks; the constructor stores
   * the references without checking them.
   */
  private FingerprintBinding(@NonNull NestedScrollView rootScroll, @NonNull CardView firstCard,
      @NonNull CardView secondCard, @NonNull HeaderView header, @NonNull FingerprintImage fingerprint,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
      @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo,
      @NonNull LinearLayoutCompat buttons, @NonNull ConstraintLayout layoutThree,
      @NonNull MySmallNativeView nativeAd, @NonNull PulseLoadingView pulse,
      @NonNull TextView text, @NonNull FourDotsLoadingView fourDots, @NonNull View divider1,
      @NonNull View divider2) {
    this.rootScroll = rootScroll;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.header = header;
    this.fingerprint = fingerprint;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.buttons = buttons;
    this.layoutThree = layoutThree;
    this.nativeAd = nativeAd;
    this.pulse = pulse;
    this.text = text;
    this.fourDots = fourDots;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  /**
   * Narrows the ViewBinding return type so callers get the NestedScrollView without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScroll;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because addView is then
   * called on it.
   */
  @NonNull
  public static FingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params from the parent's
    // attributes but holds off attaching, so the view is added at most once, below.
    View root = inflater.inflate(AppResources.Layout.fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any root that holds the expected IDs, including one inflated elsewhere; the root must
   * be a NestedScrollView, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FingerprintBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error can name the missing view.
    int id;
    // A null lookup breaks out of this block, skipping the constructor and falling through to the
    // throw with id still holding that lookup's ID.
    missingId: {
      id = AppResources.Id.firstCard;
      // The result type is inferred from the variable, so a view of another class under this ID
      // fails with ClassCastException at this assignment rather than returning null.
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = AppResources.Id.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = AppResources.Id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = AppResources.Id.fingerprint;
      FingerprintImage fingerprint = ViewBindings.findChildViewById(rootView, id);
      if (fingerprint == null) {
        break missingId;
      }

      // Lookups run in this order: if firstCard through fingerprint are found but icon1 is
      // missing, id equals Id.icon1 when the block exits, the error names icon1, and icon2 onward
      // are never looked up.
      id = AppResources.Id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = AppResources.Id.icon2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = AppResources.Id.layoutOne;
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = AppResources.Id.layoutTwo;
      ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = AppResources.Id.buttons;
      LinearLayoutCompat buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = AppResources.Id.layoutThree;
      ConstraintLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = AppResources.Id.nativeAd;
      MySmallNativeView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = AppResources.Id.pulse;
      PulseLoadingView pulse = ViewBindings.findChildViewById(rootView, id);
      if (pulse == null) {
        break missingId;
      }

      id = AppResources.Id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = AppResources.Id.fourDots;
      FourDotsLoadingView fourDots = ViewBindings.findChildViewById(rootView, id);
      if (fourDots == null) {
        break missingId;
      }

      id = AppResources.Id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = AppResources.Id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups return non-null; the root is cast only here, after
      // its children were found.
      return new FingerprintBinding((NestedScrollView) rootView, firstCard, secondCard, header,
          fingerprint, icon1, icon2, layoutOne, layoutTwo, buttons, layoutThree, nativeAd, pulse,
          text, fourDots, divider1, divider2);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
