/*
 * Wraps the layout_action view tree in one object that holds typed references to its banner,
 * buttons, frame, header, icons, button row and label, so callers look each view up only once.
 * Both inflate methods end in bind, and bind can also take a root that was inflated elsewhere.
 * bind checks the children in a fixed order and builds the object only when all ten are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.lanbenix.broken.screen.wallpaper.ui.view.ActionBrokenButton;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActionBinding implements ViewBinding {
  /**
   * Root of the layout as passed to bind. getRoot returns it, and it is the same object as
   * contentRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyCollapsibleBannerView banner;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ActionBrokenButton primaryButton;

  @NonNull
  public final ActionBrokenButton secondaryButton;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final LinearLayoutCompat buttons;

  /**
   * Not a looked-up child: bind assigns the root view itself here, so contentRoot and getRoot()
   * always refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextView label;

  private ActionBinding(@NonNull ConstraintLayout rootView, @NonNull MyCollapsibleBannerView banner,
      @NonNull MaterialButton button, @NonNull ActionBrokenButton primaryButton,
      @NonNull ActionBrokenButton secondaryButton, @NonNull FrameLayout frame, @NonNull HeaderView header,
      @NonNull AppCompatImageView iconLeft, @NonNull AppCompatImageView iconRight,
      @NonNull LinearLayoutCompat buttons, @NonNull ConstraintLayout contentRoot, @NonNull TextView label) {
    this.rootView = rootView;
    this.banner = banner;
    this.button = button;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.frame = frame;
    this.header = header;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.buttons = buttons;
    this.contentRoot = contentRoot;
    this.label = label;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent LayoutParams and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, so the root's layout attributes are resolved with
    // the parent's LayoutParams. Attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_action, parent, false);
    // If attachToParent is true and parent is null, this fails on parent.addView, so a parent is
    // required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its id in id before searching. A failed lookup breaks out of this labeled
    // block and skips the return, so control reaches the error code with id still naming the view
    // that was not found.
    missingId: {
      id = R.id.idBanner;
      MyCollapsibleBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.idButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.idPrimaryButton;
      ActionBrokenButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.idSecondaryButton;
      ActionBrokenButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.idFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.idActionHeader;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.idIconLeft;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.idIconRight;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.idButtons;
      LinearLayoutCompat buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs before
      // the label lookup, so a wrong root type is reported even when idLabel is also missing.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.idLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ActionBinding((ConstraintLayout) rootView, banner, button, primaryButton,
          secondaryButton, frame, header, iconLeft, iconRight, buttons, contentRoot, label);
    }
    // Turns the last assigned id into its full resource name for the message. For example, if
    // iconLeft is absent, id still holds R.id.idIconLeft and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
