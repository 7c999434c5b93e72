/*
 * Binds a header layout rooted at a ConstraintLayout: a HeaderView plus four text views. inflate
 * builds the tree and hands it to bind. bind looks up the children in the order header, titleText,
 * subtitleText, captionText, bodyText and stops at the first missing one, throwing an exception
 * that names its id. Only a complete set produces a holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;

import app.AppResources;

public final class HeaderTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caption;

  /**
   * Filled from the bodyText id.
   */
  @NonNull
  public final TextView footer;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the order caption, footer, header, subtitle, title, not the lookup order.
   * Four of them are TextViews, so a swapped argument compiles and binds the wrong text.
   */
  private HeaderTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull TextView footer, @NonNull HeaderView header, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.caption = caption;
    this.footer = footer;
    this.header = header;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent supplies only layout params. Requesting the attach
    // with a null parent throws from addView.
    View root = inflater.inflate(AppResources.layout.headerText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTextBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // If header and titleText resolve but subtitleText does not, the break leaves id as
    // subtitleText and the message reports it. captionText and bodyText are then never searched.
    missingId: {
      id = AppResources.id.header;
      // findChildViewById infers HeaderView from this assignment, so a view of another class under
      // the header id throws a ClassCastException.
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = AppResources.id.titleText;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.subtitleText;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = AppResources.id.captionText;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = AppResources.id.bodyText;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root cast runs only once all five children are found.
      return new HeaderTextBinding((ConstraintLayout) rootView, caption, footer, header, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
