/*
 * Screen offering three buttons, each opening a picker screen (app icons, photos or videos) for a
 * result under one shared request code. The photo and video buttons open their picker directly on
 * Android 14 and above. Below that they ask MediaPermissions2 to request the images or video
 * permission on Android 13, or the storage permission on earlier versions, and permission results
 * are forwarded back to it. Back presses, including the toolbar's home arrow, go through a
 * callback that shows an interstitial and finishes the activity only once the ad manager calls
 * back.
 */
package com.solvenor.rollingapp;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.solvenor.rollingapp.appicon.AppIconActivity;
import com.solvenor.rollingapp.photoicon.ListPhotoActivity;
import com.solvenor.rollingapp.ui.BaseActivity;
import com.solvenor.rollingapp.utils.RateAppUtils;
import com.solvenor.rollingapp.video.ListVideoActivity;
import com.lanbenix.adsmodule.InterstitialManager;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AddActivity extends BaseActivity {
    /**
     * All three pickers share this code, so a returned result cannot be told apart by request code
     * alone.
     */
    private static final int REQUEST_PICK_CODE = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        setupToolbar();
        findViewById(R.id.btnAddApp).setOnClickListener(this::onAddAppClicked);
        findViewById(R.id.btnAddPhoto).setOnClickListener(this::onAddPhotoClicked);
        findViewById(R.id.btnAddVideos).setOnClickListener(this::onAddVideoClicked);
        // The callback is registered with this activity as owner, so it is removed when the
        // activity is destroyed; it is enabled from the start, so it replaces the default back
        // handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // finish is passed as the completion callback, so the screen closes only after the
                // interstitial manager invokes it.
                InterstitialManager.getInstance().showInterstitial(AddActivity.this, () -> closeScreen());
            }

            private void closeScreen() {
                finish();
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null, and in that case the toolbar configuration is
        // skipped.
        if (supportActionBar != null) {
            supportActionBar.z0(getResources().getString(R.string.add_icons));
            supportActionBar.X(true);
        }
    }

    private void onAddAppClicked(View view) {
        launchAppIconPicker();
    }

    private void onAddPhotoClicked(View view) {
        // On Android 14 the picker opens at once with no permission request; on Android 13 the
        // images permission is requested; on Android 12 and below the storage permission is
        // requested.
        if (RateAppUtils.isAndroid14OrAbove()) {
            openPhotoPicker();
        } else {
            if (RateAppUtils.isAndroid13OrAbove()){
                MediaPermissions2.requestImagesPermission(this);
            }else {
                MediaPermissions2.requestStoragePermission(this);
            }
        }
    }

    private void onAddVideoClicked(View view) {
        if (RateAppUtils.isAndroid14OrAbove()) {
            openVideoPicker();
        } else {
            // This mirrors the photo flow but uses the video and legacy-storage requests.
            if (RateAppUtils.isAndroid13OrAbove()){
                MediaPermissions2.requestVideoPermission(this);
            }else {
                MediaPermissions2.requestLegacyStoragePermission(this);
            }
        }
    }

    /**
     * The annotation only registers this method with the permissions library; a direct call, such
     * as the one in the Android 14 branch, opens the picker without checking the permission.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void openPhotoPicker() {
        Intent intent = new Intent(this, ListPhotoActivity.class);
        startActivityForResult(intent, REQUEST_PICK_CODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    public void openPhotoPickerApi33() {
        openPhotoPicker();
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void openVideoPicker() {
        Intent intent = new Intent(this, ListVideoActivity.class);
        startActivityForResult(intent, REQUEST_PICK_CODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(Manifest.permission.READ_MEDIA_VIDEO)
    public void openVideoPickerApi33() {
        openVideoPicker();
    }

    private void launchAppIconPicker() {
        Intent intent = new Intent(this, AppIconActivity.class);
        // This tells the icon picker that it was opened with the "main" origin tag.
        intent.putExtra("key_previous_activity", "main");
        startActivityForResult(intent, AddActivity.REQUEST_PICK_CODE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow is routed through the dispatcher so it shares the
            // interstitial-then-finish path instead of finishing directly.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then the request code and grant results are handed to
        // MediaPermissions2, which made the requests; the permission names are not forwarded.
        MediaPermissions2.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
