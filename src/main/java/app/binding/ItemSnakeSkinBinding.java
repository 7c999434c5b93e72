/*
 * Binds the snake skin list item layout, a LinearLayout root whose children include gift and pro
 * marker images, a frame, a d-pad view, a joystick view and a name label. The inflate overloads
 * inflate the item and call bind, which may also wrap an existing tree. bind requires all six
 * children, looks them up once in field order, and throws naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.snake.SnakeDpadView;
import com.solvenor.rollingapp.snake.SnakeJoystickView;

public final class ItemSnakeSkinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSkinGift;

  @NonNull
  public final ImageView imgSkinPro;

  @NonNull
  public final SnakeDpadView skinDpad;

  @NonNull
  public final FrameLayout skinFrame;

  @NonNull
  public final SnakeJoystickView skinJoystick;

  @NonNull
  public final TextView tvSkinName;

  /**
   * Private, reached only from bind once every view is found.
   */
  private ItemSnakeSkinBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSkinGift,
      @NonNull ImageView imgSkinPro, @NonNull SnakeDpadView skinDpad,
      @NonNull FrameLayout skinFrame, @NonNull SnakeJoystickView skinJoystick,
      @NonNull TextView tvSkinName) {
    this.rootView = rootView;
    this.imgSkinGift = imgSkinGift;
    this.imgSkinPro = imgSkinPro;
    this.skinDpad = skinDpad;
    this.skinFrame = skinFrame;
    this.skinJoystick = skinJoystick;
    this.tvSkinName = tvSkinName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnakeSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnakeSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root layout params from parent; it is added
    // to parent only by the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.item_snake_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnakeSkinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null: if skinDpad is missing, id is R.id.skinDpad when the block
    // is left, and skinFrame, skinJoystick and tvSkinName are never searched.
    missingId: {
      id = R.id.imgSkinGift;
      ImageView imgSkinGift = ViewBindings.findChildViewById(rootView, id);
      if (imgSkinGift == null) {
        break missingId;
      }

      id = R.id.imgSkinPro;
      ImageView imgSkinPro = ViewBindings.findChildViewById(rootView, id);
      if (imgSkinPro == null) {
        break missingId;
      }

      id = R.id.skinDpad;
      // The lookup's generic result is cast on assignment, so a view with this id that is not a
      // SnakeDpadView fails with ClassCastException rather than yielding null.
      SnakeDpadView skinDpad = ViewBindings.findChildViewById(rootView, id);
      if (skinDpad == null) {
        break missingId;
      }

      id = R.id.skinFrame;
      FrameLayout skinFrame = ViewBindings.findChildViewById(rootView, id);
      if (skinFrame == null) {
        break missingId;
      }

      id = R.id.skinJoystick;
      SnakeJoystickView skinJoystick = ViewBindings.findChildViewById(rootView, id);
      if (skinJoystick == null) {
        break missingId;
      }

      id = R.id.tvSkinName;
      TextView tvSkinName = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the item root is not a LinearLayout.
      return new ItemSnakeSkinBinding((LinearLayout) rootView, imgSkinGift, imgSkinPro, skinDpad,
          skinFrame, skinJoystick, tvSkinName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
