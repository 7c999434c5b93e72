/*
 * Gives typed access to the views of the dialog_invite_friends layout. inflate loads it detached,
 * optionally adds it to a parent, and passes the root to bind. bind requires six children and
 * throws on the first missing one. clRight and guideline are looked up without a check and may
 * stay null, so callers have to test those two before use.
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
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnInvite;

  /**
   * Null when the inflated layout has no view with this id; bind never fails because of it.
   */
  @Nullable
  public final ConstraintLayout clRight;

  /**
   * Nullable for the same reason as clRight.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogInviteFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnInvite, @Nullable ConstraintLayout clRight,
      @Nullable Guideline guideline, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivHeader, @NonNull TextView tvLater,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.clRight = clRight;
    this.guideline = guideline;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.tvLater = tvLater;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below attaches once, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFriendsBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // id tracks only required lookups, so a break out of this block always reports a required
    // view.
    missingId: {
      id = R.id.btnInvite;
      MaterialButton btnInvite = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      // clRight and guideline are optional and may be absent from some layout variants.
      ConstraintLayout clRight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clRight);

      // Like clRight, this lookup passes R.id directly and leaves id untouched, so a later failure
      // is never blamed on an optional view.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      AppCompatImageView ivHeader = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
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

      // Both nullable references are passed through as found, while the other arguments are
      // non-null by this point.
      return new DialogInviteFriendsBinding((ConstraintLayout) rootView, btnInvite, clRight,
          guideline, ivClose, ivHeader, tvLater, tvMessage, tvTitle);
    }
    // Example: with btnInvite present and clRight and ivClose both absent, clRight is skipped
    // silently and the message names ivClose in the package:id/ivClose form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
