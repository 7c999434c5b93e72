/*
 * Wraps the snake showcase sub-layout, exposing a controller container, a dpad view, a joystick
 * view and a showcase view as typed fields. CustomizeSnakeBinding builds one of these by calling
 * bind on its included showcase view, and inflate and inflateInto give a standalone instance from
 * view_snake_showcase. bind checks each child in order and throws at the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.snake.SnakeDpadView;
import com.solvenor.rollingapp.snake.SnakeJoystickView;
import com.solvenor.rollingapp.snake.SnakeShowcaseView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSnakeShowcaseBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * A plain FrameLayout that is bound separately from the dpad and joystick. bind does not check
     * whether those two sit inside it.
     */
    public final FrameLayout showcaseController;

    public final SnakeDpadView showcaseDpad;

    public final SnakeJoystickView showcaseJoystick;

    public final SnakeShowcaseView showcaseSnake;

    private ViewSnakeShowcaseBinding(FrameLayout rootView, FrameLayout showcaseController, SnakeDpadView showcaseDpad, SnakeJoystickView showcaseJoystick, SnakeShowcaseView showcaseSnake) {
        this.rootView = rootView;
        this.showcaseController = showcaseController;
        this.showcaseDpad = showcaseDpad;
        this.showcaseJoystick = showcaseJoystick;
        this.showcaseSnake = showcaseSnake;
    }

    /**
     * When called from CustomizeSnakeBinding, an exception thrown here propagates out of the outer
     * bind, so the message names this layout's child rather than the included view's id.
     */
    public static ViewSnakeShowcaseBinding bind(View view) {
        // id tracks the current lookup. For example, if showcaseDpad is missing, the message names
        // R.id.showcaseDpad and the joystick and showcase views are never searched.
        int id = R.id.showcaseController;
        FrameLayout showcaseController = (FrameLayout) ViewBindings.findChildViewById(view, R.id.showcaseController);
        if (showcaseController != null) {
            id = R.id.showcaseDpad;
            SnakeDpadView showcaseDpad = (SnakeDpadView) ViewBindings.findChildViewById(view, R.id.showcaseDpad);
            if (showcaseDpad != null) {
                id = R.id.showcaseJoystick;
                SnakeJoystickView showcaseJoystick = (SnakeJoystickView) ViewBindings.findChildViewById(view, R.id.showcaseJoystick);
                if (showcaseJoystick != null) {
                    id = R.id.showcaseSnake;
                    SnakeShowcaseView showcaseSnake = (SnakeShowcaseView) ViewBindings.findChildViewById(view, R.id.showcaseSnake);
                    if (showcaseSnake != null) {
                        // The root is cast to FrameLayout only after all four children are found,
                        // so an included view of another type fails here with ClassCastException.
                        return new ViewSnakeShowcaseBinding((FrameLayout) view, showcaseController, showcaseDpad, showcaseJoystick, showcaseSnake);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ViewSnakeShowcaseBinding inflate(LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    public static ViewSnakeShowcaseBinding inflateInto(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params at inflation without attaching the view. When
        // attachToParent is true, viewGroup must be non-null for the addView below.
        View inflate = layoutInflater.inflate(R.layout.view_snake_showcase, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
