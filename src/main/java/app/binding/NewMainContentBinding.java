/*
 * Binds the children of the new_main_content_2 layout to twenty public typed fields on a
 * ScrollView root. These include feature buttons, card actions with their labels, action layouts,
 * a barrier, a stop control and a rate container. Both inflate overloads create the layout and
 * pass its root to bind. bind checks nineteen child ids in a fixed order and builds the binding
 * only if every one is found. Otherwise it throws, naming the first missing id. scrollView is the
 * root itself and needs no lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewMainContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from the layout id actionBarrier.
   */
  @NonNull
  public final Barrier actionBarrier;

  /**
   * addIconsButton and setWallpaperButton use the snake-case ids btn_add_icons and
   * btn_set_wallpaper, while most other ids here are camel case.
   */
  @NonNull
  public final CardView addIconsButton;

  /**
   * The feature entries, from brokenFeatureButton to spinningFeatureButton, are each cast to
   * FrameLayout. Their ids follow the btnNameFeature pattern, except ledEdgeButton, which uses
   * btnLedEdge.
   */
  @NonNull
  public final FrameLayout brokenFeatureButton;

  @NonNull
  public final FrameLayout ledEdgeButton;

  @NonNull
  public final FrameLayout rollingFeatureButton;

  @NonNull
  public final FrameLayout rubikFeatureButton;

  @NonNull
  public final CardView setWallpaperButton;

  /**
   * Filled from btnSettings and cast to CardView, like the other two card actions.
   */
  @NonNull
  public final CardView settingsButton;

  @NonNull
  public final FrameLayout shooterFeatureButton;

  @NonNull
  public final FrameLayout snakeFeatureButton;

  @NonNull
  public final FrameLayout spinningFeatureButton;

  /**
   * Cast to RelativeLayout from btn_stop. The layout's btn_stop view must therefore be a
   * RelativeLayout, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout stopButton;

  @NonNull
  public final FrameLayout contentRate;

  /**
   * Filled from img_stop and cast to AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView stopImage;

  /**
   * homeActionLayout and rollingIconActionLayout come from layoutHomeAction and
   * layoutRollingIconAction, both cast to LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat homeActionLayout;

  @NonNull
  public final LinearLayoutCompat rollingIconActionLayout;

  /**
   * Holds the same object as rootView, exposed publicly because rootView is private.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The three labels come from tvAddIcons, tvSetWallpaper and tvSettings, each cast to
   * AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView addIconsText;

  @NonNull
  public final AppCompatTextView setWallpaperText;

  @NonNull
  public final AppCompatTextView settingsText;

  /**
   * All twenty-one arguments are positional, and many share a type: nine are FrameLayout and three
   * are CardView. Swapping two same-typed arguments here or at the call in bind still compiles but
   * assigns the wrong views to the fields.
   */
  private NewMainContentBinding(@NonNull ScrollView rootView, @NonNull Barrier actionBarrier,
      @NonNull CardView addIconsButton, @NonNull FrameLayout brokenFeatureButton,
      @NonNull FrameLayout ledEdgeButton,
      @NonNull FrameLayout rollingFeatureButton, @NonNull FrameLayout rubikFeatureButton,
      @NonNull CardView setWallpaperButton, @NonNull CardView settingsButton,
      @NonNull FrameLayout shooterFeatureButton, @NonNull FrameLayout snakeFeatureButton,
      @NonNull FrameLayout spinningFeatureButton, @NonNull RelativeLayout stopButton,
      @NonNull FrameLayout contentRate, @NonNull AppCompatImageView stopImage,
      @NonNull LinearLayoutCompat homeActionLayout,
      @NonNull LinearLayoutCompat rollingIconActionLayout, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView addIconsText, @NonNull AppCompatTextView setWallpaperText,
      @NonNull AppCompatTextView settingsText) {
    this.rootView = rootView;
    this.actionBarrier = actionBarrier;
    this.addIconsButton = addIconsButton;
    this.brokenFeatureButton = brokenFeatureButton;
    this.ledEdgeButton = ledEdgeButton;
    this.rollingFeatureButton = rollingFeatureButton;
    this.rubikFeatureButton = rubikFeatureButton;
    this.setWallpaperButton = setWallpaperButton;
    this.settingsButton = settingsButton;
    this.shooterFeatureButton = shooterFeatureButton;
    this.snakeFeatureButton = snakeFeatureButton;
    this.spinningFeatureButton = spinningFeatureButton;
    this.stopButton = stopButton;
    this.contentRate = contentRate;
    this.stopImage = stopImage;
    this.homeActionLayout = homeActionLayout;
    this.rollingIconActionLayout = rollingIconActionLayout;
    this.scrollView = scrollView;
    this.addIconsText = addIconsText;
    this.setWallpaperText = setWallpaperText;
    this.settingsText = settingsText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout new_main_content_2, detached. When attachToParent is true, it is added
    // to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.new_main_content_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the missing view. For
    // example, if btnLedEdge is absent, the first three lookups succeed, the fourth breaks with id
    // set to btnLedEdge, and the lookups after it, through tvSettings, never run.
    missingId: {
      id = R.id.actionBarrier;
      Barrier actionBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (actionBarrier == null) {
        break missingId;
      }

      id = R.id.btn_add_icons;
      CardView addIconsButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (addIconsButton == null) {
        break missingId;
      }

      id = R.id.btnBrokenFeature;
      FrameLayout brokenFeatureButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (brokenFeatureButton == null) {
        break missingId;
      }

      id = R.id.btnLedEdge;
      FrameLayout ledEdgeButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ledEdgeButton == null) {
        break missingId;
      }

      id = R.id.btnRollingFeature;
      FrameLayout rollingFeatureButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rollingFeatureButton == null) {
        break missingId;
      }

      id = R.id.btnRubikFeature;
      FrameLayout rubikFeatureButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rubikFeatureButton == null) {
        break missingId;
      }

      id = R.id.btn_set_wallpaper;
      CardView setWallpaperButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (setWallpaperButton == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      CardView settingsButton = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.btnShooterFeature;
      FrameLayout shooterFeatureButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shooterFeatureButton == null) {
        break missingId;
      }

      id = R.id.btnSnakeFeature;
      FrameLayout snakeFeatureButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (snakeFeatureButton == null) {
        break missingId;
      }

      id = R.id.btnSpinningFeature;
      FrameLayout spinningFeatureButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (spinningFeatureButton == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      RelativeLayout stopButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.contentRate;
      FrameLayout contentRate = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRate == null) {
        break missingId;
      }

      id = R.id.img_stop;
      AppCompatImageView stopImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (stopImage == null) {
        break missingId;
      }

      id = R.id.layoutHomeAction;
      LinearLayoutCompat homeActionLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (homeActionLayout == null) {
        break missingId;
      }

      id = R.id.layoutRollingIconAction;
      LinearLayoutCompat rollingIconActionLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (rollingIconActionLayout == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup. A root that is not a ScrollView throws
      // ClassCastException here, before the three label lookups below run.
      ScrollView scrollView = (ScrollView) rootView;

      // The label lookups run after the root cast. A missing tvAddIcons is therefore reported only
      // when the root is a ScrollView and all earlier children were found.
      id = R.id.tvAddIcons;
      AppCompatTextView addIconsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (addIconsText == null) {
        break missingId;
      }

      id = R.id.tvSetWallpaper;
      AppCompatTextView setWallpaperText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (setWallpaperText == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      AppCompatTextView settingsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field order.
      // rootView and scrollView are the same object.
      return new NewMainContentBinding((ScrollView) rootView, actionBarrier, addIconsButton,
          brokenFeatureButton, ledEdgeButton, rollingFeatureButton,
          rubikFeatureButton, setWallpaperButton, settingsButton, shooterFeatureButton,
          snakeFeatureButton, spinningFeatureButton, stopButton, contentRate, stopImage,
          homeActionLayout, rollingIconActionLayout, scrollView, addIconsText, setWallpaperText,
          settingsText);
    }
    // Reached only through a break. id names the first failed lookup, and getResourceName turns it
    // into a full resource name for the message, for example one ending in id/btnLedEdge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
