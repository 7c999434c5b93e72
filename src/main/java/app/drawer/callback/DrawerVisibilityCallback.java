/*
 * Reacts to drawer show and hide events from the drawer controller by animating the apps button or
 * hiding the drawer view. setup registers this object as the controller's callback and makes the
 * background fully transparent before calling init.
 */
package app.drawer.callback;

import android.graphics.Color;
import android.view.View;

import com.solvenor.rollingapp.launcher.HomeActivity;
import com.solvenor.rollingapp.launcher.util.DrawerAnimations;
import com.solvenor.rollingapp.launcher.widget.AppDrawerController;

public class DrawerVisibilityCallback implements Callbacks.Callback2<Boolean, Boolean> {

    private HomeActivity activity;

    public DrawerVisibilityCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Both flags are unboxed, so a null argument throws NullPointerException. Showing without
     * animation does nothing, while hiding without animation makes the drawer invisible at once.
     */
    @Override
    public void accept(Boolean isShown, Boolean shouldAnimate) {
        if (isShown) {
            if (shouldAnimate) {
                DrawerAnimations.onDrawerShown(activity.getAppsButton());
            }
        } else {
            if (shouldAnimate) {
                DrawerAnimations.onDrawerHidden(activity.getAppsButton());
            } else {
                activity.getDrawerController().getDrawer().setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setup(AppDrawerController drawerController) {
        drawerController.setCallBack(this);
        drawerController.setBackgroundColor(Color.TRANSPARENT);
        drawerController.getBackground().setAlpha(0);
        drawerController.init();
    }
}
