/*
 * Keeps typed handles into an overlay-card layout rooted at a ConstraintLayout: a card, an image,
 * a text and a plain View. Both inflate overloads create the tree and delegate to bind. bind
 * resolves the four children under the root in a fixed order and builds the holder only when all
 * of them exist. Otherwise it throws with the resource name of the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.AppResources;

public final class CardOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Typed as a plain View, so a view of any class under the divider id satisfies the lookup.
   */
  @NonNull
  public final View viewShimmerTextView;

  /**
   * Filled from the overlayImage id.
   */
  @NonNull
  public final AppCompatImageView ivFunnySound;

  @NonNull
  public final TextView textView;

  /**
   * Parameter order is root, card, divider view, image, text, which differs from the lookup order;
   * bind matches it when constructing.
   */
  private CardOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull View viewShimmerTextView,
      @NonNull AppCompatImageView ivFunnySound, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.viewShimmerTextView = viewShimmerTextView;
    this.ivFunnySound = ivFunnySound;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the parent only provides layout params. With attachToParent
    // true and a null parent, addView throws.
    View root = inflater.inflate(AppResources.layout.cardOverlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardOverlayBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // Lookups run overlayCard, overlayImage, overlayText, divider. If the first two exist but
    // overlayText does not, id still holds overlayText when the block is left, and the message
    // names it.
    missingId: {
      id = AppResources.id.overlayCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.id.overlayImage;
      AppCompatImageView ivFunnySound = ViewBindings.findChildViewById(rootView, id);
      if (ivFunnySound == null) {
        break missingId;
      }

      id = AppResources.id.overlayText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = AppResources.id.divider;
      View viewShimmerTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewShimmerTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all four lookups succeed. A wrong root
      // type therefore shows up as a ClassCastException, not a missing-view message.
      return new CardOverlayBinding((ConstraintLayout) rootView, cardView, viewShimmerTextView, ivFunnySound,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
