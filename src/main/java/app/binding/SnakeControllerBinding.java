/*
 * Binds view_snake_controller, a FrameLayout holding a special button, collapse and move images, a
 * d-pad view, a joystick view and a round counter text. inflate builds the tree and calls bind.
 * bind looks up the six children by id, reuses the root as rootLayout, and throws on the first
 * missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.shooter.ShooterSpecialButton;
import com.solvenor.rollingapp.snake.SnakeDpadView;
import com.solvenor.rollingapp.snake.SnakeJoystickView;

public final class SnakeControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShooterSpecialButton btnShooterSpecial;

  @NonNull
  public final ImageView btnSnakeCollapse;

  @NonNull
  public final ImageView btnSnakeMove;

  /**
   * Not a child: bind passes the root view here, so rootLayout and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SnakeDpadView snakeDpad;

  @NonNull
  public final SnakeJoystickView snakeJoystick;

  @NonNull
  public final TextView tvShooterRound;

  private SnakeControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ShooterSpecialButton btnShooterSpecial, @NonNull ImageView btnSnakeCollapse,
      @NonNull ImageView btnSnakeMove, @NonNull FrameLayout rootLayout,
      @NonNull SnakeDpadView snakeDpad, @NonNull SnakeJoystickView snakeJoystick,
      @NonNull TextView tvShooterRound) {
    this.rootView = rootView;
    this.btnShooterSpecial = btnShooterSpecial;
    this.btnSnakeCollapse = btnSnakeCollapse;
    this.btnSnakeMove = btnSnakeMove;
    this.rootLayout = rootLayout;
    this.snakeDpad = snakeDpad;
    this.snakeJoystick = snakeJoystick;
    this.tvShooterRound = tvShooterRound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnakeControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnakeControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root joins parent below when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_snake_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnakeControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order is btnShooterSpecial, btnSnakeCollapse, btnSnakeMove, snakeDpad, snakeJoystick,
    // tvShooterRound. A break leaves id on the first one not found, and nothing later is checked.
    // For example, id ends on snakeDpad if the three buttons exist but snakeDpad does not.
    missingId: {
      id = R.id.btnShooterSpecial;
      ShooterSpecialButton btnShooterSpecial = ViewBindings.findChildViewById(rootView, id);
      if (btnShooterSpecial == null) {
        break missingId;
      }

      id = R.id.btnSnakeCollapse;
      ImageView btnSnakeCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnSnakeCollapse == null) {
        break missingId;
      }

      id = R.id.btnSnakeMove;
      ImageView btnSnakeMove = ViewBindings.findChildViewById(rootView, id);
      if (btnSnakeMove == null) {
        break missingId;
      }

      // This cast runs before snakeDpad is searched. So a root that is not a FrameLayout throws
      // ClassCastException even when later children are missing too.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.snakeDpad;
      SnakeDpadView snakeDpad = ViewBindings.findChildViewById(rootView, id);
      if (snakeDpad == null) {
        break missingId;
      }

      id = R.id.snakeJoystick;
      SnakeJoystickView snakeJoystick = ViewBindings.findChildViewById(rootView, id);
      if (snakeJoystick == null) {
        break missingId;
      }

      id = R.id.tvShooterRound;
      TextView tvShooterRound = ViewBindings.findChildViewById(rootView, id);
      if (tvShooterRound == null) {
        break missingId;
      }

      return new SnakeControllerBinding((FrameLayout) rootView, btnShooterSpecial, btnSnakeCollapse,
          btnSnakeMove, root, snakeDpad, snakeJoystick, tvShooterRound);
    }
    // getResourceName resolves the failing id to a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
