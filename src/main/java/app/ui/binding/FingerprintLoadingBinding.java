/*
 * Holds typed references to the views of the fingerprint_loading layout, whose root is a
 * NestedScrollView. inflate creates the tree and hands its root to bind, which looks up each child
 * by id in a fixed order inside a labeled block. Each required lookup records its id first, so the
 * first null result breaks out carrying that id, and the id is reported by name in a
 * NullPointerException. divider and guideline skip that check and may be null on the result; every
 * other field is non-null once bind returns.
 */
package app.ui.binding;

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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.lanbenix.broken.screen.wallpaper.ui.view.FingerprintImage;
import com.lanbenix.broken.screen.wallpaper.ui.view.FourDotsLoadingView;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.lanbenix.broken.screen.wallpaper.ui.view.PulseLoadingView;

public final class FingerprintLoadingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final CardView secondaryCard;

  /**
   * Null when no view with id divider is found under the root, so callers must check before use.
   */
  @Nullable
  public final View divider;

  /**
   * Null when no view with id guideline is found under the root.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final FingerprintImage fingerprint;

  /**
   * Filled from the card_image id.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView secondaryImage;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayoutCompat buttons;

  @NonNull
  public final ConstraintLayout layoutMiddle;

  /**
   * Filled from the native_ad id.
   */
  @NonNull
  public final View layoutOverlayFinger;

  @NonNull
  public final PulseLoadingView pulseLoadingView;

  /**
   * Filled from the text id.
   */
  @NonNull
  public final TextView tvResult;

  /**
   * Filled from the four_dots_loading id.
   */
  @NonNull
  public final FourDotsLoadingView scanEffectView;

  @NonNull
  public final View overlayTop;

  @NonNull
  public final View overlayBottom;

  private FingerprintLoadingBinding(@NonNull final NestedScrollView rootView,
      @NonNull final CardView card, @NonNull final CardView secondaryCard,
      @Nullable final View divider, @Nullable final Guideline guideline,
      @NonNull final HeaderView header, @NonNull final FingerprintImage fingerprint,
      @NonNull final AppCompatImageView image, @NonNull final AppCompatImageView secondaryImage,
      @NonNull final ConstraintLayout layoutTop, @NonNull final ConstraintLayout layoutBottom,
      @NonNull final LinearLayoutCompat buttons, @NonNull final ConstraintLayout layoutMiddle,
      @NonNull final View layoutOverlayFinger, @NonNull final PulseLoadingView pulseLoadingView,
      @NonNull final TextView tvResult, @NonNull final FourDotsLoadingView scanEffectView,
      @NonNull final View overlayTop, @NonNull final View overlayBottom) {
    this.rootView = rootView;
    this.card = card;
    this.secondaryCard = secondaryCard;
    this.divider = divider;
    this.guideline = guideline;
    this.header = header;
    this.fingerprint = fingerprint;
    this.image = image;
    this.secondaryImage = secondaryImage;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.buttons = buttons;
    this.layoutMiddle = layoutMiddle;
    this.layoutOverlayFinger = layoutOverlayFinger;
    this.pulseLoadingView = pulseLoadingView;
    this.tvResult = tvResult;
    this.scanEffectView = scanEffectView;
    this.overlayTop = overlayTop;
    this.overlayBottom = overlayBottom;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while parent still supplies layout
    // parameters; the root is added afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.fingerprint_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintLoadingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It must be assigned before any break, so the error
    // path always knows which view was missing; Java's definite-assignment check also requires
    // this.
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception below,
    // so only a complete set of required views reaches the return.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.secondary_card;
      CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      // The divider and the guideline are optional in this layout
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);

      // Optional lookups pass the R.id constant straight in instead of setting id, so a null here
      // never takes the error path; the null is kept in the field instead.
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.fingerprint;
      FingerprintImage fingerprint = ViewBindings.findChildViewById(rootView, id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.card_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.secondary_image;
      AppCompatImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayoutCompat buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.layout_middle;
      ConstraintLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = R.id.native_ad;
      // Checked like any other required view, so a layout without native_ad fails here even though
      // the field's name differs from the id.
      View layoutOverlayFinger = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlayFinger == null) {
        break missingId;
      }

      id = R.id.pulse_loading;
      PulseLoadingView pulseLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pulseLoadingView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.four_dots_loading;
      FourDotsLoadingView scanEffectView = ViewBindings.findChildViewById(rootView, id);
      if (scanEffectView == null) {
        break missingId;
      }

      id = R.id.overlay_top;
      View overlayTop = ViewBindings.findChildViewById(rootView, id);
      if (overlayTop == null) {
        break missingId;
      }

      id = R.id.overlay_bottom;
      View overlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (overlayBottom == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only here, so a layout with another root type fails
      // with ClassCastException even after every child was found.
      return new FingerprintLoadingBinding((NestedScrollView) rootView, card, secondaryCard,
          divider, guideline, header, fingerprint, image, secondaryImage, layoutTop, layoutBottom,
          buttons, layoutMiddle, layoutOverlayFinger, pulseLoadingView, tvResult, scanEffectView, overlayTop,
          overlayBottom);
    }
    // Example: if card and secondary_card are found but header is not, id still holds R.id.header
    // at the break, and getResourceName gives its full package:id/header name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
