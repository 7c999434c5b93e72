/*
 * Gives typed access to the five child views of the dialog_link_guide layout plus its
 * ConstraintLayout root. inflate loads the layout detached and adds it to a parent only on
 * request, then calls bind. bind resolves every child by id in field order and throws for the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLinkGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, not a button class, so the view with this id must be a TextView or a
   * subclass or the cast in bind fails.
   */
  @NonNull
  public final TextView btnGotIt;

  @NonNull
  public final MaterialButton btnLinkNow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogLinkGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGotIt, @NonNull MaterialButton btnLinkNow,
      @NonNull AppCompatImageView ivIcon, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.btnLinkNow = btnLinkNow;
    this.ivIcon = ivIcon;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.dialog_link_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkGuideBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // Every lookup assigns id first, so a break leaves the failing id for the throw after this
    // block.
    missingId: {
      id = R.id.btnGotIt;
      TextView btnGotIt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.btnLinkNow;
      MaterialButton btnLinkNow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLinkNow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all five children exist, though the root cast can still throw
      // ClassCastException.
      return new DialogLinkGuideBinding((ConstraintLayout) rootView, btnGotIt, btnLinkNow, ivIcon,
          tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with ivIcon missing, the lookups stop after btnLinkNow succeeds and the message
    // names ivIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
