/*
 * Shows a screen of four cards that open pickers for app icons, photos, videos or emoji. Photo and
 * video taps first choose a path by the RateAppUtils version checks. On the newest branch the list
 * opens at once. Otherwise MediaPermissions either opens it when the permission is already held or
 * asks the system. The answer comes back through onRequestPermissionsResult, which hands it to
 * MediaPermissions, and that calls the public open methods here. Back presses and the toolbar Up
 * button both show an interstitial before the screen closes.
 */
package com.solvenor.rollingapp

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.lanbenix.adsmodule.InterstitialManager
import com.solvenor.rollingapp.appicon.AppIconActivity
import com.solvenor.rollingapp.emoji.AddEmojiActivity
import com.solvenor.rollingapp.photoicon.ListPhotoActivity
import com.solvenor.rollingapp.ui.BaseActivity
import com.solvenor.rollingapp.utils.RateAppUtils
import com.solvenor.rollingapp.utils.applyInsetPadding
import com.solvenor.rollingapp.utils.applyTopInset
import com.solvenor.rollingapp.video.ListVideoActivity
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class AddActivityNew : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_add_new_1, null)
        setContentView(view)
        setupToolbar()
        setupClickListeners()
        // The callback is created enabled, so it takes every back press. finish runs only inside
        // the lambda given to showInterstitial, so closing waits until InterstitialManager invokes
        // it.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                InterstitialManager.getInstance().showInterstitial(this@AddActivityNew) {
                    finish()
                }
            }

        })
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            applyTopInset(this, toolbar)
        }
        supportActionBar?.apply {
            title = getString(R.string.add_icons)
            setDisplayHomeAsUpEnabled(true)
        }
    }
    private fun setupClickListeners() {
        // Each card is found with a safe call, so a layout without one of these ids leaves that
        // card without a listener instead of crashing. The emoji card starts its screen with no
        // permission step.
        findViewById<CardView>(R.id.btn_add_app)?.setOnClickListener { handleAddAppClick(this, it) }
        findViewById<CardView>(R.id.btn_add_photo)?.setOnClickListener { handleAddPhotoClick(this, it) }
        findViewById<CardView>(R.id.btn_add_video)?.setOnClickListener { handleAddVideoClick(this, it) }
        findViewById<CardView>(R.id.btn_add_emoji)?.setOnClickListener { startActivity(Intent(this, AddEmojiActivity::class.java)) }
        // Apply insets
        val layoutMain = findViewById<View>(R.id.layoutMain)
        applyInsetPadding(layoutMain, bottom = true)
    }

    private fun handleAddAppClick(activity: AddActivityNew, view: View) {
        // App icons open without any permission check.
        activity.openAppIcon()
    }

    private fun handleAddPhotoClick(activity: AddActivityNew, view: View) {
        // The 14-or-above check must come first, because a device on 14 also passes the
        // 13-or-above check. Putting it second would send that device down the READ_MEDIA_IMAGES
        // request path instead.
        when {
            RateAppUtils.isAndroid14OrAbove() -> activity.openPhotoList()
            RateAppUtils.isAndroid13OrAbove() -> {
                MediaPermissions.requestPhotoApi33Permission(activity)
            }
            else -> {
                MediaPermissions.requestPhotoPermission(activity)
            }
        }
    }

    private fun handleAddVideoClick(activity: AddActivityNew, view: View) {
        // Mirrors the photo branch order, with the video permission set and the video list screen.
        when {
            RateAppUtils.isAndroid14OrAbove() -> activity.openVideoList()
            RateAppUtils.isAndroid13OrAbove() -> {
                MediaPermissions.requestVideoApi33Permission(activity)
            }
            else -> {
                MediaPermissions.requestVideoPermission(activity)
            }
        }
    }

    /**
     * Public so that MediaPermissions can call it after a grant or when the permission is already
     * held; openPhotoListApi33 also ends here.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun openPhotoList() {
        val intent = Intent(this, ListPhotoActivity::class.java)
        startActivity(intent)
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    fun openPhotoListApi33() {
        openPhotoList()
    }

    @NeedsPermission(value = [Manifest.permission.READ_EXTERNAL_STORAGE])
    fun openVideoList() {
        val intent = Intent(this, ListVideoActivity::class.java)
        startActivity(intent)
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(value = [Manifest.permission.READ_MEDIA_VIDEO])
    fun openVideoListApi33() {
        val intent = Intent(this, ListVideoActivity::class.java)
        startActivity(intent)
    }

    private fun openAppIcon() {
        val intent = Intent(this, AppIconActivity::class.java)
        // Passes "main" under key_previous_activity for AppIconActivity to read.
        intent.putExtra("key_previous_activity", "main")
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home ->{
                // Sending Up through the dispatcher makes it reach the callback registered in
                // onCreate, so it shows the same interstitial as a back press.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // MediaPermissions reacts only to its own four request codes, so results for any other
        // code pass through here without effect.
        MediaPermissions.handlePermissionResult(this, requestCode, grantResults)
    }
}
