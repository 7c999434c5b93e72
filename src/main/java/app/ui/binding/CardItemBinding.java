/*
 * Wraps a card-item layout whose root is a MaterialCardView, keeping the root plus an icon, a
 * badge and a label. inflate creates the tree and hands it to bind. bind finds the three children
 * by id and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.AppResources;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView badge;

  /**
   * Same object as the one getRoot returns, because bind fills both from one cast of the root.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView label;

  /**
   * badge comes before cardView and icon here, unlike the lookup order in bind. badge and icon
   * share a type, so swapping them still compiles.
   */
  private CardItemBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView badge,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.badge = badge;
    this.cardView = cardView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Asking to attach with a null parent throws from
    // addView.
    View root = inflater.inflate(AppResources.layout.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another class throws a ClassCastException
      // even when children are also missing.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = AppResources.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.id.badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = AppResources.id.labelText;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CardItemBinding((MaterialCardView) rootView, badge, cardView, icon, label);
    }
    // id holds the last id tried, so the message names the first failed lookup in the order icon,
    // badge, labelText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
