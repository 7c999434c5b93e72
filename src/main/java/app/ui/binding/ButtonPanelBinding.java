/*
 * Inflates or wraps a button-panel layout and keeps typed references to its root LinearLayout and
 * eight child views, so callers reach them without doing their own lookups. Both inflate overloads
 * lead to bind. bind looks up each child by resource id beneath the given root and builds the
 * instance only when all eight are found. Otherwise it throws an exception naming the first
 * missing id. The fields are final and set once, so they point at the views that existed when bind
 * ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.AppResources;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final LinearLayoutCompat buttonRow;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Filled from the bodyText id, not an id matching the field name.
   */
  @NonNull
  public final TextView tertiaryText;

  /**
   * Parameters run root, button, button2, cardView, imageView, buttonRow, then the three texts,
   * which is not the field order. bind passes them in this order. Swapping two arguments of the
   * same type, such as the buttons or the texts, still compiles and binds the wrong view.
   */
  private ButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
      @NonNull MaterialButton button2, @NonNull CardView cardView,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayoutCompat buttonRow,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.buttonRow = buttonRow;
    this.cardView = cardView;
    this.imageView = imageView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach set to false, so the view gets no parent layout params and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent supplies only
    // layout params and the add below happens on request. When attachToParent is true, parent must
    // not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(AppResources.layout.buttonPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this block while id still holds the id just tried, and the
    // code after the block turns that id into the message. For example, if firstButton and
    // secondButton are found but panelCard is not, the exception names panelCard.
    missingId: {
      id = AppResources.id.firstButton;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with a ClassCastException, not the missing-view message.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = AppResources.id.secondButton;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = AppResources.id.panelCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.id.panelImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = AppResources.id.buttonRow;
      LinearLayoutCompat buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = AppResources.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = AppResources.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = AppResources.id.bodyText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds. A root that is not a LinearLayout
      // throws a ClassCastException here.
      return new ButtonPanelBinding((LinearLayout) rootView, button, button2, cardView, imageView,
          buttonRow, primaryText, secondaryText, tertiaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
