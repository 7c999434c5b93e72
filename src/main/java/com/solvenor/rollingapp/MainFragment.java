/*
 * Drives the app's home screen: it wires the buttons, opens the picker, preview, settings and
 * rating screens, and starts or toggles the rolling live wallpaper. Each time the fragment starts,
 * onStart reads the current home app and live wallpaper and sets wallpaperState and the wallpaper
 * button text. onClick then uses that state to choose between starting the chooser, showing and
 * hiding. Showing and hiding are persisted through AppSettings and announced by broadcasts, and
 * launcher touch handling is announced the same way. Video access goes through
 * MainFragmentPermissions, whose answers come back in onRequestPermissionsResult, and wallpaper
 * and preview results trigger the rate panel in onActivityResult.
 */
package com.solvenor.rollingapp;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selvenor.ratemodule.RateFragment;
import com.solvenor.rollingapp.appicon.AppIconActivity;
import com.solvenor.rollingapp.photoicon.ListPhotoActivity;
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices;
import com.solvenor.rollingapp.settings.SettingsActivity;
import com.solvenor.rollingapp.ui.BaseFragment;
import com.solvenor.rollingapp.utils.AppSettings;
import com.solvenor.rollingapp.utils.RateDialogHelper;
import com.solvenor.rollingapp.utils.WallpaperStateHelper;
import com.solvenor.rollingapp.video.ListVideoActivity;

import rolling.RollingState;

public class MainFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "com.solvenor.rollingapp.u1";
    /**
     * Host activity callback, set in onAttach only when the host implements MainFragmentListener.
     * It stays null otherwise, and the premium button then does nothing.
     */
    MainFragmentListener listener;
    Switch launcherSwitch;
    AppCompatTextView writeSettingText;
    LinearLayout contentLayout;
    private static final int REQUEST_WALLPAPER=1, REQUEST_CODE_2110 = 2110,REQUEST_PREVIEW = 4234,REQUEST_CODE_TWO = 2 ;
    private static final int REQUEST_PICK_ITEM = 3 ;
    private static final int REQUEST_RATE_US = 4 ;
    private View goPremiumButton, rateUsButton;
    /**
     * Set in onStart and in updateWallpaperState. onClick reads it for the wallpaper button, so it
     * relies on onStart having run first.
     */
    private RollingState.Visibility wallpaperState;
    private void openAppIconPicker(){
        Intent intent = new Intent(getActivity(), AppIconActivity.class);
        // The extra tells the icon picker it was opened from this screen. Its result code is not
        // handled in onActivityResult.
        intent.putExtra("key_previous_activity", "main");
        startActivityForResult(intent,REQUEST_PICK_ITEM);
    }



    public interface MainFragmentListener{
        void onGoPremium();
        void onReset();
    }
    public MainFragment() {
    }

    /**
     * Called from onCreateView, before the fragment is started. Every clickable view routes to
     * onClick, and the rate button is hidden at once if rating was already recorded (AppSettings
     * rate flag equals 1).
     */
    private void bindViews(View view){
        ((ImageView) view.findViewById(R.id.imgAppIcon)).setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_apps));
        ((ImageView) view.findViewById(R.id.imgPhotoIcon)).setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_insert_photo));
        ((ImageView) view.findViewById(R.id.imgVideoIcon)).setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_videocam));
        writeSettingText = view.findViewById(R.id.rlWriteSetting);
        goPremiumButton = view.findViewById(R.id.btnGoPremium);
        rateUsButton = view.findViewById(R.id.btnRateUs);
        goPremiumButton.setOnClickListener(this);
        view.findViewById(R.id.btnWallpaper).setOnClickListener(this);
        view.findViewById(R.id.btnAddApp).setOnClickListener(this);
        view.findViewById(R.id.btnAddPhoto).setOnClickListener(this);
        view.findViewById(R.id.btnSettings).setOnClickListener(this);
        view.findViewById(R.id.btnVideos).setOnClickListener(this);
        view.findViewById(R.id.btnPreview).setOnClickListener(this);
        view.findViewById(R.id.adsChristmas).setOnClickListener(this);
        view.findViewById(R.id.adsElectric).setOnClickListener(this);
        view.findViewById(R.id.adsGalaxy).setOnClickListener(this);
        view.findViewById(R.id.adsFluidWallpaper).setOnClickListener(this);
        view.findViewById(R.id.btnAdd).setOnClickListener(this);

        rateUsButton.setOnClickListener(this);
        if (AppSettings.getRateApp() == 1){
            rateUsButton.setVisibility(View.GONE);
        }
        writeSettingText.setOnClickListener(this);
        launcherSwitch = view.findViewById(R.id.switchUsingAppLauncher);
        launcherSwitch.setOnClickListener(this);
    }

    public static void refreshLauncher(Context context){
    }

    /**
     * Implicit broadcast with only an action set; whatever receivers the app registers for this
     * action react to it.
     */
    private void sendHideRollingBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("hide_rolling");
        getContext().sendBroadcast(broadcastIntent);
    }

    private void sendShowRollingBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("show_rolling");
        getContext().sendBroadcast(broadcastIntent);
    }
    private void sendUnhandleTouchBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("app_unhandle_touch");
        getContext().sendBroadcast(broadcastIntent);
    }
    private void sendHandleTouchBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("app_handle_touch");
        getContext().sendBroadcast(broadcastIntent);
    }

    // Touch handling follows the switch state.
    private void setLauncherEnabled(boolean isEnable) {
        if (isEnable) {
            sendHandleTouchBroadcast();
        } else {
            sendUnhandleTouchBroadcast();
        }
        refreshLauncher(getContext().getApplicationContext());
    }

    public boolean isWallpaperActive() {
        PackageManager pm = getContext().getApplicationContext().getPackageManager();
        WallpaperInfo info = WallpaperManager.getInstance(getContext().getApplicationContext()).getWallpaperInfo();

        // getWallpaperInfo is null when the current wallpaper is not a live one, so that case
        // counts as inactive. Otherwise the live wallpaper's package must equal this app's
        // package, so any live wallpaper from this app counts.
        if (info!=null){
            return WallpaperManager.getInstance(getContext().getApplicationContext()).getWallpaperInfo().getPackageName().equals(getContext().getApplicationContext().getPackageName());
        }else return false;

    }

    public void openPhotoPicker() {
        startActivityForResult(new Intent(getActivity(), ListPhotoActivity.class), REQUEST_PICK_ITEM);
    }

    public void reopenPhotoPicker() {
        openPhotoPicker();
    }

    public void openPreview() {
        // Launches the preview under REQUEST_PREVIEW, whose result triggers showRateContent in
        // onActivityResult.
        startActivityForResult(new Intent(getActivity(), AndroidLauncher.class), REQUEST_PREVIEW);
    }

    /**
     * Called by the preview retry permission path; same as openPreview.
     */
    public void reopenPreview() {
        openPreview();
    }

    public void restartPreview() {
        openPreview();
    }

    /**
     * Stores the rate flag as 1 so that bindViews and showRateContent skip the rate UI on later
     * visits, then hides both the button and the embedded rate panel. It needs the fragment's view
     * to exist.
     */
    public void hideRateUs() {
        AppSettings.setRateApp(1);
        rateUsButton.findViewById(R.id.btnRateUs).setVisibility(View.GONE);
        getView().findViewById(R.id.contentRate).setVisibility(View.GONE);
    }

    public void openSettings() {
        startActivityForResult(new Intent(getActivity(), SettingsActivity.class), REQUEST_PICK_ITEM);
    }

    public void showRateContent() {
        // Once the rate flag is 1, no RateFragment is created.
        if (AppSettings.getRateApp() == 1)
            return;
        RateFragment fragment = RateFragment.newInstance();
        getChildFragmentManager().w()
                .f(R.id.contentRate, fragment)
                .q();
    }

    /**
     * SHOW and HIDE each update the button label, persist the hide flag that onStart reads back,
     * and broadcast the change. For example, from SHOW the button calls this with HIDE, which
     * stores hide=true, relabels the button to set_wallpaper and sends hide_rolling.
     */
    void updateWallpaperState(RollingState.Visibility newState) {
        wallpaperState = newState;
        switch (newState) {
            case INACTIVE:

                break;
            case HIDE:
                ((TextView) getView().findViewById(R.id.btnWallpaper)).setText(R.string.set_wallpaper);
                AppSettings.setRollingHide(true);
                sendHideRollingBroadcast();
                break;
            case SHOW:
                ((TextView) getView().findViewById(R.id.btnWallpaper)).setText(R.string.stop);
                AppSettings.setRollingHide(false);
                sendShowRollingBroadcast();
                break;
        }
    }

    public void openVideoPicker() {
        startActivityForResult(new Intent(getContext(), ListVideoActivity.class), REQUEST_PICK_ITEM);
    }

    /**
     * Called when READ_MEDIA_VIDEO is granted under the video retry code; same as openVideoPicker.
     */
    public void reopenVideoPicker() {
        openVideoPicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_WALLPAPER and REQUEST_PREVIEW results offer the rate panel whatever the result
        // code. REQUEST_RATE_US hides rating only if the rate screen left the flag at 1. Other
        // codes, including REQUEST_PICK_ITEM, are ignored.
        switch (requestCode) {
            case REQUEST_CODE_TWO:

                break;
            case REQUEST_WALLPAPER:
                showRateContent();
                break;
            case REQUEST_RATE_US:
                if (AppSettings.getRateApp() == 1) {
                    hideRateUs();
                }
                break;
            case REQUEST_PREVIEW:
                showRateContent();
                break;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainFragmentListener) {
            listener = (MainFragmentListener) context;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adsChristmas:
                RateDialogHelper.openStoreListing(getContext(), "com.thsoft.christmas.collage.livewallpaper");
                break;
            case R.id.adsElectric:
                RateDialogHelper.openStoreListing(getContext(), "com.thsoft.electric.live.wallpaper");
                break;
            case R.id.adsFluidWallpaper:
                RateDialogHelper.openStoreListing(getContext(), "com.lanbenix.fluidwallpaper");
                break;
            case R.id.adsGalaxy:
                RateDialogHelper.openStoreListing(getContext(), "com.thsoft.galaxy.live.wallpaper");
                break;
            case R.id.btnAdd:
                startActivity(new Intent(getActivity(), AddActivity.class));
                break;
            case R.id.btnAddApp:
                openAppIconPicker();
                break;
            case R.id.btnAddPhoto:
                openPhotoPicker();
                break;
            case R.id.btnGoPremium:
                if(listener !=null){
                    listener.onGoPremium();
                }
                break;
            case R.id.btnPreview:
                openPreview();
                break;
            case R.id.btnRateUs:
                Intent intent = new Intent(getActivity(), RateUsActivity.class);
                startActivityForResult(intent, REQUEST_RATE_US);
                break;
            case R.id.btnReset:
                if(listener != null){
                    listener.onReset();
                }
                break;
            case R.id.btnSettings:
                openSettings();
                break;
            case R.id.btnVideos:
                // Android 14 and later opens the video list with no permission request here.
                // Android 13 asks for READ_MEDIA_VIDEO and older versions ask for
                // READ_EXTERNAL_STORAGE, and each opens the list only once granted.
                if (RateDialogHelper.isAndroid14OrLater()) {
                    openVideoPicker();
                } else if (RateDialogHelper.isAndroid13OrLater()) {
                    MainFragmentPermissions.requestVideoMediaPermission(this);
                } else {
                    MainFragmentPermissions.requestVideoPermission(this);
                }
                break;

            case R.id.btnWallpaper:
                // HIDE starts the chooser and marks SHOW straight away, while SHOW only hides and
                // leaves the live wallpaper set. INACTIVE just opens the chooser and leaves the
                // state for onStart to recompute when the fragment starts again.
                if (wallpaperState.equals(RollingState.Visibility.HIDE)) {
                    startLiveWallpaper();
                    updateWallpaperState(RollingState.Visibility.SHOW);
                } else if (wallpaperState.equals(RollingState.Visibility.SHOW)) {
                    updateWallpaperState(RollingState.Visibility.HIDE);
                    Toast.makeText(getContext(), "Rolling icons has stopped!", Toast.LENGTH_SHORT).show();
                } else {
                    startLiveWallpaper();
                }
                break;
            case R.id.rlWriteSetting:
                // Only asks when the app cannot yet modify system settings. The system screen is
                // opened for this package, and a failure to launch it is printed and otherwise
                // ignored.
                if (!Settings.System.canWrite(getContext())) {
                    try {
                        Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        i.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(i, REQUEST_PICK_ITEM);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.switchUsingAppLauncher:
                // A Switch toggles itself before its click listener runs, so isChecked already
                // holds the new state and the broadcast matches what the user sees.
                setLauncherEnabled(launcherSwitch.isChecked());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the MainFragmentPermissions request codes are acted on; other codes fall through
        // its default branch.
        MainFragmentPermissions.handleResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The switch is checked only when the default home app is this package, so it follows the
        // system setting rather than the last click.
        String currentHome = WallpaperStateHelper.getHomePackageName(getContext().getApplicationContext());


        launcherSwitch.setChecked(currentHome.equals(getContext().getPackageName()));
        if (isWallpaperActive()) {
            if (AppSettings.isRollingHide()) {
                ((TextView) getView().findViewById(R.id.btnWallpaper)).setText(R.string.set_wallpaper);
                wallpaperState = RollingState.Visibility.HIDE;
            } else {
                ((TextView) getView().findViewById(R.id.btnWallpaper)).setText(R.string.stop);
                wallpaperState = RollingState.Visibility.SHOW;
            }
        } else {
            // With no active rolling wallpaper the hide flag is cleared, so a newly set wallpaper
            // is read as SHOW on the next onStart.
            AppSettings.setRollingHide(false);
            ((TextView) getView().findViewById(R.id.btnWallpaper)).setText(R.string.set_wallpaper);
            wallpaperState = RollingState.Visibility.INACTIVE;
        }

    }

    public void startLiveWallpaper() {
        try {
            // Opens the system live wallpaper preview with the rolling service preselected, and
            // its result returns under REQUEST_WALLPAPER. A device without that screen gets a
            // toast instead.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(getContext(), RollingLiveWallpaperServices.class));
            startActivityForResult(intent, REQUEST_WALLPAPER);
        } catch(ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Unable to set wallpaper", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Target of the wallpaper retry permission path in MainFragmentPermissions; it behaves exactly
     * like startLiveWallpaper.
     */
    public void restartLiveWallpaper() {
        startLiveWallpaper();
    }

    public void retryLiveWallpaper() {
        startLiveWallpaper();
    }
}
