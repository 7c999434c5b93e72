/*
 * Binds the main content layout, R.layout.new_main_content_2, to typed fields for its cards, stop
 * control, rate container and action rows. Both inflate overloads end in bind, which searches the
 * root's subtree for eleven ids in a fixed order and either returns a full holder or throws a
 * NullPointerException naming the first id not found. The root must be a ScrollView, and it is
 * stored twice: as rootView for getRoot and as scrollRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class NewMainContentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView btnAddIcons;

  @NonNull
  public final CardView btnBrokenFeature;

  @NonNull
  public final CardView btnLedEdge;

  @NonNull
  public final CardView btnRollingFeature;

  @NonNull
  public final CardView btnSetWallpaper;

  @NonNull
  public final CardView btnSettings;

  /**
   * Despite its name this stop control is a RelativeLayout, not a Button, and imgStop is a
   * separate view.
   */
  @NonNull
  public final RelativeLayout btnStop;

  @NonNull
  public final FrameLayout contentRate;

  @NonNull
  public final AppCompatImageView imgStop;

  @NonNull
  public final LinearLayoutCompat layoutHomeAction;

  @NonNull
  public final LinearLayoutCompat layoutRollingIconAction;

  /**
   * Same object as rootView; the layout's root itself carries this id, so it is taken from the
   * root rather than searched for.
   */
  @NonNull
  public final ScrollView scrollRoot;

  private NewMainContentBinding(
      @NonNull ScrollView rootView,
      @NonNull CardView btnAddIcons,
      @NonNull CardView btnBrokenFeature,
      @NonNull CardView btnLedEdge,
      @NonNull CardView btnRollingFeature,
      @NonNull CardView btnSetWallpaper,
      @NonNull CardView btnSettings,
      @NonNull RelativeLayout btnStop,
      @NonNull FrameLayout contentRate,
      @NonNull AppCompatImageView imgStop,
      @NonNull LinearLayoutCompat layoutHomeAction,
      @NonNull LinearLayoutCompat layoutRollingIconAction,
      @NonNull ScrollView scrollRoot) {
    this.rootView = rootView;
    this.btnAddIcons = btnAddIcons;
    this.btnBrokenFeature = btnBrokenFeature;
    this.btnLedEdge = btnLedEdge;
    this.btnRollingFeature = btnRollingFeature;
    this.btnSetWallpaper = btnSetWallpaper;
    this.btnSettings = btnSettings;
    this.btnStop = btnStop;
    this.contentRate = contentRate;
    this.imgStop = imgStop;
    this.layoutHomeAction = layoutHomeAction;
    this.layoutRollingIconAction = layoutRollingIconAction;
    this.scrollRoot = scrollRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout root, not parent; when
    // attachToParent is true the root is added below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.new_main_content_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainContentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; a break leaves it on the failing id, which the code after
    // the block turns into the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if btn_add_icons and btn_stop were both absent the message
      // would name btn_add_icons.
      id = R.id.btn_add_icons;
      CardView btnAddIcons = (CardView) ViewBindings.findChildViewById(rootView, R.id.btn_add_icons);
      if (btnAddIcons == null) {
        break missingId;
      }

      id = R.id.btnBrokenFeature;
      CardView btnBrokenFeature = (CardView) ViewBindings.findChildViewById(rootView, R.id.btnBrokenFeature);
      if (btnBrokenFeature == null) {
        break missingId;
      }

      id = R.id.btnLedEdge;
      CardView btnLedEdge = (CardView) ViewBindings.findChildViewById(rootView, R.id.btnLedEdge);
      if (btnLedEdge == null) {
        break missingId;
      }

      id = R.id.btnRollingFeature;
      CardView btnRollingFeature = (CardView) ViewBindings.findChildViewById(rootView, R.id.btnRollingFeature);
      if (btnRollingFeature == null) {
        break missingId;
      }

      id = R.id.btn_set_wallpaper;
      CardView btnSetWallpaper = (CardView) ViewBindings.findChildViewById(rootView, R.id.btn_set_wallpaper);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      CardView btnSettings = (CardView) ViewBindings.findChildViewById(rootView, R.id.btnSettings);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      // The cast must match the view type in the layout; a different type would throw
      // ClassCastException here rather than the missing-view error.
      RelativeLayout btnStop = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.btn_stop);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.contentRate;
      FrameLayout contentRate = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.contentRate);
      if (contentRate == null) {
        break missingId;
      }

      id = R.id.img_stop;
      AppCompatImageView imgStop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.img_stop);
      if (imgStop == null) {
        break missingId;
      }

      id = R.id.layoutHomeAction;
      LinearLayoutCompat layoutHomeAction = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView,
          R.id.layoutHomeAction);
      if (layoutHomeAction == null) {
        break missingId;
      }

      id = R.id.layoutRollingIconAction;
      LinearLayoutCompat layoutRollingIconAction = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView,
          R.id.layoutRollingIconAction);
      if (layoutRollingIconAction == null) {
        break missingId;
      }

      // No lookup is done for scrollRoot, so it can never be the reported missing id; the cast
      // fails if the root is not a ScrollView.
      ScrollView scrollRoot = (ScrollView) rootView;

      return new NewMainContentBinding((ScrollView) rootView, btnAddIcons, btnBrokenFeature,
          btnLedEdge, btnRollingFeature, btnSetWallpaper, btnSettings, btnStop, contentRate,
          imgStop, layoutHomeAction, layoutRollingIconAction, scrollRoot);
    }
    // Reached only through a break, with id still set to the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
