/*
 * Hosts the launcher home screen. It inflates the layout and wires the apps button, the drawer
 * controller and the drag-and-drop view, and it starts apps or settings screens for item views.
 * Its shared state lives in static fields reached through the HomeState singleton, so the latest
 * created activity, its resources, a one-shot flag and the drag offsets are visible process-wide.
 * Launching an app or asking to delete an item sets the flag. The next back press or resume either
 * consumes that flag, or resets the drag view and broadcasts that touches should be handled again,
 * while opening the drawer broadcasts the opposite action.
 */
package com.solvenor.rollingapp.launcher;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;

import app.ui.receiver.LauncherReceiver;

import com.solvenor.rollingapp.MainApplication;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.launcher.homeparts.ItemPopupMenu;
import com.solvenor.rollingapp.launcher.model.DirectionUtil;
import com.solvenor.rollingapp.launcher.model.Item;
import com.solvenor.rollingapp.launcher.util.LauncherUtil;
import com.solvenor.rollingapp.launcher.util.UiUtil;
import com.solvenor.rollingapp.launcher.viewutil.AppItemView;
import com.solvenor.rollingapp.launcher.viewutil.MessageDialogs;
import com.solvenor.rollingapp.launcher.widget.AppDrawerController;
import com.solvenor.rollingapp.launcher.widget.ItemOptionView;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Single shared accessor for the static fields below; its constructor is private, so this is
     * the only instance.
     */
    public static final HomeState state = new HomeState();
    private static final String className = HomeActivity.class.getName();
    /**
     * Static filter for package add, remove and change broadcasts; the static block fills it in
     * when the class loads.
     */
    private static final IntentFilter filter = new IntentFilter();
    private static Resources resources;
    static {
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // filterOf returns this same static filter, so the data scheme is added to the one shared
        // object.
        HomeState.filterOf(state).addDataScheme("package");

    }
    /**
     * Set from onCreate through HomeState; holds the latest created activity until another
     * replaces it.
     */
    private static HomeActivity instance;
    /**
     * One-shot flag: set after a launch or delete request, cleared by the next applyDrawerState
     * call that is not going out.
     */
    private static boolean flagSet;
    /**
     * Static so ItemPopupMenu can read the offsets directly when placing its popup; written
     * through the setters below.
     */
    public static float dragOffsetX;
    public static float dragOffsetY;
    ImageView appsImage;
    AppDrawerController drawerController;

    private LauncherReceiver touchHelper = new LauncherReceiver();

    private void broadcastIntent(Intent intent) {
        sendBroadcast(intent);
    }

    private void openDrawer() {
        // Uses the drawer's larger dimension as the radius, e.g. a 1080 by 2340 drawer gives 2340.
        int radius = Math.max(getDrawerController().getDrawer().getWidth(), getDrawerController().getDrawer().getHeight());
        getDrawerController().animateIn(0, 0, 0, radius);
        // Broadcasts app_unhandle_touch once the drawer animation has been started;
        // sendHandleTouch sends the matching app_handle_touch when the home state is reset.
        sendUnhandleTouch();
    }

    private void sendUnhandleTouch() {
        Intent intent = new Intent();
        intent.setAction("app_unhandle_touch");
        // The broadcast is sent from a new background thread, so the caller returns without
        // waiting for it.
        new Thread(() -> this.sendBroadcastFromThread(intent)).start();
    }

    private void sendHandleTouch() {
        Intent intent = new Intent();
        intent.setAction("app_handle_touch");
        new Thread(() -> this.broadcastIntent(intent)).start();
    }

    /**
     * Builds clip-reveal launch options from the tapped view, or returns null so startActivity
     * falls back to default transitions.
     */
    private final Bundle makeSceneOptions(View sharedElement) {
        ActivityOptions scene = null;
        int x1, y1, width, height = 0;
        if (sharedElement == null) {
            return null;
        }
        x1 = 0;
        y1 = 0;
        // Defaults to the whole measured view, starting at its top-left corner.
        width = sharedElement.getMeasuredWidth();
        height = sharedElement.getMeasuredHeight();
        // For app item views the reveal starts at the drawn icon's left and top, with the icon
        // size as width; height keeps the measured view height.
        if (sharedElement instanceof AppItemView) {
            AppItemView shortcutView = (AppItemView) sharedElement;
            width = (int) shortcutView.getIconSize();
            x1 = (int) shortcutView.getDrawIconLeft();
            y1 = (int) shortcutView.getDrawIconTop();
        }
        scene = ActivityOptions.makeClipRevealAnimation(sharedElement, x1, y1, width, height);
        if (scene != null) {
            return scene.toBundle();
        }
        return null;
    }

    /**
     * Must run after setContentView, since bindViews and the popup menu look up views in the
     * inflated layout.
     */
    private void setupHome() {
        bindViews();
        new ItemPopupMenu().attach(this, (ItemOptionView) findViewById(R.id.dragNDropView));
        LauncherUtil.with(this).load();
    }

    /**
     * Called with goingOut false from back presses, and from onResume with whether the intent
     * action is MAIN. If the flag is set and not going out, only the flag is cleared. For example,
     * the first back press after launching an app leaves the drag view untouched. Otherwise the
     * drag view is reset and app_handle_touch is broadcast.
     */
    private final void applyDrawerState(boolean goingOut) {
        if (state.isSet() && !goingOut) {
            state.setFlag(false);
        } else {
            resetHomeState();
            sendHandleTouch();
        }
    }

    private void bindViews() {
        appsImage = findViewById(R.id.imgApps);
        drawerController = findViewById(R.id.appDrawerController);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) appsImage.getLayoutParams();
        // Bottom margin is the navigation bar height plus 12 dp, keeping the apps button above the
        // navigation bar, since onCreate lets content draw behind system windows.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, UiUtil.getNavigationBarHeight(getApplicationContext()) + UiUtil.dpToPx(12, getApplicationContext()));
        appsImage.setLayoutParams(params);
        appsImage.setOnClickListener(this);
        // The controller is set up before DrawerBinder binds to it.
        drawerController.setup();
        new drawer.DrawerBinder(this).bind(this.drawerController);
    }

    private void sendBroadcastFromThread(Intent broaIntent) {
        sendBroadcast(broaIntent);
    }

    /**
     * Clears any drag state, then re-shows the drawer when the apps button is hidden while the
     * drawer view is still visible.
     */
    protected void resetHomeState() {
        ((ItemOptionView) findViewById(R.id.dragNDropView)).reset();
        if (((ImageView) findViewById(R.id.imgApps)).getVisibility() != View.VISIBLE
                && ((AppDrawerController) findViewById(R.id.appDrawerController)).getDrawer().getVisibility() == View.VISIBLE) {
            showDrawer();
        }
    }

    public void openAppDetails(Item item) {
        // Only app items open the system details screen; other item types skip straight to setting
        // appInfoRequested.
        if (item.type == Item.Type.APP) {
            Intent intent;
            try {
                String packageName = item.info.getComponent().getPackageName();
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
                startActivity(intent);
            } catch (Exception e) {
                UiUtil.showToast(this, R.string.toast_app_uninstalled);
            }
        }
        // Set on every call, whatever the item type and whether or not the settings screen opened.
        MainApplication.appInfoRequested = true;
    }

    public final void launchWithAnimation(Context context, Intent intent, View view) {
        try {
            context.startActivity(intent, makeSceneOptions(view));
            // The flag is set only once startActivity returns without throwing, so a failed launch
            // leaves it unchanged.
            state.setFlag(true);
        } catch (Exception e) {
            UiUtil.showToast(context, R.string.toast_app_uninstalled);
        }
    }

    public final void launchAppComponent(Context context, DirectionUtil component, View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK lets a non-activity context start the target; setClassName makes the intent
            // explicit to the given package and class.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(component.packageName, component.className);
            context.startActivity(intent, makeSceneOptions(view));
            state.setFlag(true);
        } catch (Exception e) {
            UiUtil.showToast(context, R.string.toast_app_uninstalled);
        }
    }

    public void deleteItem(Item item) {
        // Set before the dialog, so the next back press or resume clears the flag rather than
        // resetting the drag view.
        state.setFlag(true);
        MessageDialogs.showDelete(this, item);
    }

    public final void setDragOffsetX(float f) {
        dragOffsetX = f;
    }

    public final void setDragOffsetY(float f) {
        dragOffsetY = f;
    }

    public final void hideBackground() {
        View background = findViewById(R.id.background);
        UiUtil.hideView(background);
    }

    public final void showDrawer() {
        // Same radius rule as openDrawer, but calls animateShow and sends no broadcast.
        int radius = Math.max(getDrawerController().getDrawer().getWidth(), getDrawerController().getDrawer().getHeight());
        getDrawerController().animateShow(0, 0, 0, radius);
    }

    public final void showBackground() {
        View background = findViewById(R.id.background);
        UiUtil.showView(background);
    }

    @Override
    public void onClick(View view) {
        // Only the apps button is handled; other views registered with this listener are ignored.
        if (view.getId() != R.id.imgApps) {
            return;
        }
        openDrawer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity and resources are published to HomeState before the layout is inflated and
        // bound.
        LauncherUtil.with(this);
        state.setActivity(this);
        state.setResources(getResources());
        setContentView(R.layout.activity_home);
        // Content draws behind the system bars; bindViews compensates with the navigation bar
        // margin.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setupHome();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back does not finish the activity here; it only applies the drawer state with
                // goingOut false.
                HomeActivity.requestDrawerState(HomeActivity.this, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A MAIN intent action takes the reset path even when the flag is set.
        applyDrawerState(Intent.ACTION_MAIN.equals(getIntent().getAction()));
    }

    /**
     * Thin wrapper whose methods each read or write a static field of HomeActivity, so the data
     * outlives any single activity instance.
     */
    public static final class HomeState {
        private HomeState() {
        }

        static IntentFilter filterOf(HomeState state) {
            return state.getIntentFilter();
        }

        private final IntentFilter getIntentFilter() {
            return filter;
        }

        public final boolean isSet() {
            return isFlagSet();
        }

        public final HomeActivity getActivity() {
            return HomeActivity.getInstance();
        }

        /**
         * Returns the Resources stored by the last onCreate.
         */
        public final Resources getResources2() {
            return HomeActivity.getResourcesStatic();
        }

        public final void setFlag(boolean flagSet) {
            setFlagSet(flagSet);
        }

        public final void setActivity(HomeActivity activity) {
            setInstance(activity);
        }

        public final void setResources(Resources resources) {
            setResourcesStatic(resources);
        }

    }

    /**
     * Static entry used by the back-press callback to reach the private applyDrawerState.
     */
    static void requestDrawerState(HomeActivity $this, boolean goingOut) {
        $this.applyDrawerState(goingOut);
    }

    public AppDrawerController getDrawerController() {
        return drawerController;
    }

    public final View getBackgroundView() {
        return findViewById(R.id.background);
    }

    public View getDesktopLayout() {
        return findViewById(R.id.layout_desktop);
    }

    /**
     * Looks the view up on each call rather than caching it as bindViews does for appsImage.
     */
    public final ItemOptionView getDragDropView() {
        return (ItemOptionView) findViewById(R.id.dragNDropView);
    }

    public View getAppsImageView() {
        return appsImage;
    }

    public final float getDragOffsetX() {
        return dragOffsetX;
    }

    public final float getDragOffsetY() {
        return dragOffsetY;
    }

    static IntentFilter getFilterStatic() {
        return filter;
    }

    static boolean isFlagSet() {
        return flagSet;
    }

    static HomeActivity getInstance() {
        return instance;
    }

    static Resources getResourcesStatic() {
        return resources;
    }

    static void setFlagSet(boolean flagSet) {
        HomeActivity.flagSet = flagSet;
    }

    static void setInstance(HomeActivity instance) {
        HomeActivity.instance = instance;
    }

    static void setResourcesStatic(Resources resources) {
        HomeActivity.resources = resources;
    }

}
