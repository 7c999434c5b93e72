/*
 * Binds the activity_customize_shooter layout. Its LinearLayout root holds a preview area with
 * d-pad, joystick and special-button views, a banner, a toolbar and two included sections. bind
 * looks up each required child in a fixed order, wraps the two included sections in their own
 * bindings, then hands everything to the private constructor. inflate is a convenience that builds
 * the view tree first and then calls bind, so both paths end in the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.shooter.ShooterPreviewView;
import com.solvenor.rollingapp.shooter.ShooterSpecialButton;
import com.solvenor.rollingapp.snake.SnakeDpadView;
import com.solvenor.rollingapp.snake.SnakeJoystickView;

public final class CustomizeShooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final FrameLayout previewCard;

  @NonNull
  public final FrameLayout previewController;

  @NonNull
  public final SnakeDpadView previewDpad;

  @NonNull
  public final SnakeJoystickView previewJoystick;

  @NonNull
  public final ShooterSpecialButton previewSpecial;

  /**
   * Child binding over the view with id shooterMissions. Its own fields are resolved inside that
   * sub-tree, not from this root.
   */
  @NonNull
  public final ShooterMissionsBinding shooterMissions;

  /**
   * Child binding over the view with id shooterOptions, built by that class's bind on the included
   * view.
   */
  @NonNull
  public final ShooterOptionsBinding shooterOptions;

  @NonNull
  public final ShooterPreviewView shooterPreview;

  @NonNull
  public final Toolbar toolbar;

  private CustomizeShooterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull MyBannerView lnAds, @NonNull FrameLayout previewCard,
      @NonNull FrameLayout previewController, @NonNull SnakeDpadView previewDpad,
      @NonNull SnakeJoystickView previewJoystick, @NonNull ShooterSpecialButton previewSpecial,
      @NonNull ShooterMissionsBinding shooterMissions, @NonNull ShooterOptionsBinding shooterOptions,
      @NonNull ShooterPreviewView shooterPreview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.lnAds = lnAds;
    this.previewCard = previewCard;
    this.previewController = previewController;
    this.previewDpad = previewDpad;
    this.previewJoystick = previewJoystick;
    this.previewSpecial = previewSpecial;
    this.shooterMissions = shooterMissions;
    this.shooterOptions = shooterOptions;
    this.shooterPreview = shooterPreview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizeShooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizeShooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params here. Attaching is done separately, so
    // the same bind path runs whether or not the root is added to parent.
    View root = inflater.inflate(R.layout.activity_customize_shooter, parent, false);
    // With attachToParent true, parent must be non-null to receive the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizeShooterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the missing view, so the exception below
    // names the first absent view in this order; nothing after it is looked up.
    missingId: {
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.lnAds;
      MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.previewCard;
      FrameLayout previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.previewController;
      FrameLayout previewController = ViewBindings.findChildViewById(rootView, id);
      if (previewController == null) {
        break missingId;
      }

      id = R.id.previewDpad;
      SnakeDpadView previewDpad = ViewBindings.findChildViewById(rootView, id);
      if (previewDpad == null) {
        break missingId;
      }

      id = R.id.previewJoystick;
      SnakeJoystickView previewJoystick = ViewBindings.findChildViewById(rootView, id);
      if (previewJoystick == null) {
        break missingId;
      }

      id = R.id.previewSpecial;
      ShooterSpecialButton previewSpecial = ViewBindings.findChildViewById(rootView, id);
      if (previewSpecial == null) {
        break missingId;
      }

      id = R.id.shooterMissions;
      // Found as a plain View because it is the root of an included layout; only its presence is
      // checked here.
      View shooterMissions = ViewBindings.findChildViewById(rootView, id);
      if (shooterMissions == null) {
        break missingId;
      }
      // The nested bind searches inside the included view. If one of that section's children is
      // missing, it throws its own NullPointerException naming the inner id, so that failure does
      // not pass through this method's missingId path.
      ShooterMissionsBinding binding_shooterMissions = ShooterMissionsBinding.bind(shooterMissions);

      id = R.id.shooterOptions;
      View shooterOptions = ViewBindings.findChildViewById(rootView, id);
      if (shooterOptions == null) {
        break missingId;
      }
      ShooterOptionsBinding binding_shooterOptions = ShooterOptionsBinding.bind(shooterOptions);

      id = R.id.shooterPreview;
      ShooterPreviewView shooterPreview = ViewBindings.findChildViewById(rootView, id);
      if (shooterPreview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new CustomizeShooterBinding((LinearLayout) rootView, btnNext, lnAds, previewCard,
          previewController, previewDpad, previewJoystick, previewSpecial, binding_shooterMissions,
          binding_shooterOptions, shooterPreview, toolbar);
    }
    // Only reached by a break, when id holds the first missing view. For example, if btnNext was
    // found but lnAds is absent, the message ends in the resource name for lnAds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
