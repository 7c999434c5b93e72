/*
 * Binds the children of the activity_all_snake_skins layout, a list plus a control-style radio
 * group with its two options, to typed fields. Both inflate overloads create the layout and pass
 * its root to bind. bind checks six child ids in a fixed order. If all are present it builds the
 * binding; otherwise it throws for the first missing id, and the ids after it go unchecked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAllSnakeSkinsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view type under lnAds is accepted without a cast.
   */
  @NonNull
  public final View lnAds;

  /**
   * Filled from the layout id radioSnakeControlStyle, not from an id matching the field name.
   */
  @NonNull
  public final RadioGroup controlStyleGroup;

  @NonNull
  public final RadioButton radioSnakeDpad;

  @NonNull
  public final RadioButton radioSnakeJoystick;

  /**
   * Filled from the layout id rvSnakeSkins.
   */
  @NonNull
  public final RecyclerView skinsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAllSnakeSkinsBinding(@NonNull LinearLayout rootView, @NonNull View lnAds,
      @NonNull RadioGroup controlStyleGroup, @NonNull RadioButton radioSnakeDpad,
      @NonNull RadioButton radioSnakeJoystick, @NonNull RecyclerView skinsRecyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.lnAds = lnAds;
    this.controlStyleGroup = controlStyleGroup;
    this.radioSnakeDpad = radioSnakeDpad;
    this.radioSnakeJoystick = radioSnakeJoystick;
    this.skinsRecyclerView = skinsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllSnakeSkinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllSnakeSkinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. When attachToParent is true, it is added to
    // parent afterwards, so parent must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_all_snake_skins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllSnakeSkinsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming the view that was
    // missing. The order matters: if both radio buttons were absent, only radioSnakeDpad would be
    // reported.
    missingId: {
      id = R.id.lnAds;
      View lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.radioSnakeControlStyle;
      RadioGroup controlStyleGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (controlStyleGroup == null) {
        break missingId;
      }

      id = R.id.radioSnakeDpad;
      RadioButton radioSnakeDpad = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioSnakeDpad == null) {
        break missingId;
      }

      id = R.id.radioSnakeJoystick;
      RadioButton radioSnakeJoystick = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioSnakeJoystick == null) {
        break missingId;
      }

      id = R.id.rvSnakeSkins;
      RecyclerView skinsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (skinsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root has a different type fails
      // with ClassCastException even when every child exists.
      return new ActivityAllSnakeSkinsBinding((LinearLayout) rootView, lnAds, controlStyleGroup,
          radioSnakeDpad, radioSnakeJoystick, skinsRecyclerView, toolbar);
    }
    // getResourceName turns the integer id into a readable resource name, so the exception message
    // names the missing view, for example one ending in id/rvSnakeSkins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
