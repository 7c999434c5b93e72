/*
 * Wraps the views of one card item layout so callers reach each child through a typed final field
 * instead of repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind, which finds nine required children by id and builds the binding. bind can also be called
 * directly on a view inflated elsewhere. Any missing child stops construction with an exception
 * naming its id, so a binding that exists has every field set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.lededge.views.EdgeLightView;

import res.AppResources;

/**
 * View binding for a card item with an edge light view, images, a divider and a title.
 */
public final class CardItemBinding2 implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the given root to ConstraintLayout, so
   * a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EdgeLightView edgeLight;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final AppCompatImageView imageAccent;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  private CardItemBinding2(@NonNull ConstraintLayout root, @NonNull CardView card,
      @NonNull ConstraintLayout container, @NonNull EdgeLightView edgeLight,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull AppCompatImageView imageAccent, @NonNull View divider,
      @NonNull TextView titleText) {
    this.root = root;
    this.card = card;
    this.container = container;
    this.edgeLight = edgeLight;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageAccent = imageAccent;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root, which bind needs,
    // while parent still supplies layout params; attaching is done separately below.
    View root = inflater.inflate(AppResources.LayoutIds.cardItem, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break the exception can name the one
    // that was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw, and a binding is returned only
    // after all nine lookups succeed. Lookups run in field order, so if card and divider are both
    // missing, id still holds card's id and the message names card.
    missingId: {
      id = AppResources.IdRes.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = AppResources.IdRes.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = AppResources.IdRes.edgeLight;
      EdgeLightView edgeLight = ViewBindings.findChildViewById(rootView, id);
      if (edgeLight == null) {
        break missingId;
      }

      id = AppResources.IdRes.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = AppResources.IdRes.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = AppResources.IdRes.imageThird;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = AppResources.IdRes.imageAccent;
      AppCompatImageView imageAccent = ViewBindings.findChildViewById(rootView, id);
      if (imageAccent == null) {
        break missingId;
      }

      id = AppResources.IdRes.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.IdRes.cardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CardItemBinding2((ConstraintLayout) rootView, card, container, edgeLight, imageFirst, imageSecond, imageThird, imageAccent, divider, titleText);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
