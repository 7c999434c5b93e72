/*
 * Runs the snake customisation screen, where the user picks a head image, trail, speed, controller
 * mode, skin, sizes and an on-screen overlay controller, saving each choice to AppSettings and
 * often broadcasting it. Head, trail and showcase controllers report picks back through callbacks;
 * locked items stash the pick and open the purchase screen, and proPurchaseLauncher applies it on
 * return only if the user is now pro. Sub-screens launched for heads, trails and skins rebuild the
 * matching UI when they return RESULT_OK. The overlay switch drives a permission flow split across
 * a dialog, the settings screen, the launcher callback and onResume, coordinated by the
 * awaitingOverlay and askedOverlay flags.
 */
package com.solvenor.rollingapp.snake

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.lanbenix.adsmodule.InterstitialAdManager
import com.solvenor.rollingapp.MainApplication
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.applyInsetPadding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import app.binding.CustomizeSnakeBinding

class CustomizeSnakeActivity : BaseBillingActivity() {

    private val binding by lazy { CustomizeSnakeBinding.inflate(layoutInflater) }
    /**
     * Shared by the showcase and head picker; SupervisorJob keeps one failed child from cancelling
     * the rest, and onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val showcaseController by lazy { SnakeShowcase(this, binding.snakeShowcase, scope) }
    /**
     * isProUser is passed as a lambda so each check reads the current billing state rather than a
     * value frozen at creation.
     */
    private val headsController by lazy { SnakeHeadPicker(this, scope, inGrid = false, isPro = { isPurchased() }, onPremiumClick = ::onHeadSelected, onInviteClick = ::selectSnakeHead, onSelected = { refreshHeadPreview() }) }
    private val headSizeSlider by lazy { SeekBarTooltip(binding.seekBarSnakeHeadSize) }
    private val sizeSlider by lazy { SeekBarTooltip(binding.seekBarSnakeSize) }
    private val opacitySlider by lazy { SeekBarTooltip(binding.seekBarSnakeOpacity) }
    /**
     * A paid trail selection is stored in selectedTrailStyle before the purchase screen opens, so
     * restorePendingSelections can apply it afterwards; a clicked trail is applied only from the
     * unlock dialog's success callback.
     */
    private val trailsController by lazy {
        SnakeTrailPicker(
            this, owned = false, isPro = { isPurchased() },
            onPremiumClick = { style -> selectedTrailStyle = style; launchProPurchase() },
            onInviteClick = { trailStyle ->
                SnakeUnlocker.showUnlockDialog(this, trailStyle.rank, "snake_trail") {
                    applyTrailStyle(trailStyle)
                }
            },
            onSelected = { refreshTrails(); updateControllerSettings() }
        )
    }
    /**
     * The launchers are created as fields because AndroidX requires registration before the
     * activity starts. This one reloads the cached head list, falling back to the current heads
     * when the cache is null, then refreshes every view that may show pro state.
     */
    private val headsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val refreshed = SnakeHeadStorage.getCachedList()
            if (refreshed != null) heads = SnakeHeadPicker.toItems(refreshed)
            submitHeads()
            refreshHeadPreview()
            trailsController.refresh()
            refreshSkinItems()
            binding.lnAds.visibility = if (isPurchased()) View.GONE else View.VISIBLE
        }
    }
    private val trailsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            refreshTrails()
            refreshSkinItems()
            binding.lnAds.visibility = if (isPurchased()) View.GONE else View.VISIBLE
        }
    }
    /**
     * Runs whatever the result code, because the overlay settings screen gives no useful result;
     * the real check is canDrawOverlays inside onOverlayPermissionResult.
     */
    private val overlayPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onOverlayPermissionResult()
    }

    // ── Snake Skins ──
    private val skinItems = mutableListOf<SkinItem>()
    /**
     * Keeps the views of one skin tile so refreshSkinItems can restyle the tiles without
     * rebuilding them.
     */
    private class SkinItem(
        val skin: SnakeControllerSkin,
        val frame: View,
        val dpad: SnakeDpadView,
        val joystick: SnakeJoystickView,
        val proBadge: View,
        val giftBadge: View,
    )

    private var selectedHead: SnakeHeadItem? = null
    private var selectedTrailStyle: TrailItem? = null
    /**
     * True from the moment the overlay settings screen is launched until onOverlayPermissionResult
     * handles the return; it is saved across recreation.
     */
    private var awaitingOverlay = false
    /**
     * Set once the permission dialog has been shown, so syncOverlayToggle never raises it a second
     * time.
     */
    private var askedOverlay = false

    private fun openAllSkins() {
        skinsLauncher.launch(Intent(this, AllSnakeSkinsActivity::class.java))
    }

    override fun createContentView(): View = binding.root

    /**
     * When the all-skins screen returns OK, the radio buttons are first realigned with the stored
     * mode. A changed check fires the control-style listener, which saves the mode and refreshes
     * the tiles. The list is then rebuilt, since skins or their lock state may differ.
     */
    private val skinsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            if (SnakeControls.isJoystickMode) {
                binding.radioSnakeJoystick.isChecked = true
            } else {
                binding.radioSnakeDpad.isChecked = true
            }
            populateSkinList()
            refreshSkinItems()
            binding.lnAds.visibility = if (isPurchased()) View.GONE else View.VISIBLE
        }
    }

    private var pendingSkin: SnakeControllerSkin? = null
    /**
     * Runs for any result, including back or cancel. restorePendingSelections decides what to do
     * from the pro state alone.
     */
    private val proPurchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        restorePendingSelections()
    }

    override fun onBillingReady() {
        // Billing updates may arrive at any time, so nothing is touched once the activity is
        // destroyed.
        if (isDestroyed) return
        binding.lnAds.visibility = if (isPurchased()) View.GONE else View.VISIBLE
        headsController.refreshAdapter()
        refreshHeadPreview()
        refreshSkinItems()
        trailsController.refresh()
    }

    private fun restorePendingSelections() {
        val head = selectedHead
        val skin = pendingSkin
        val trailStyle = selectedTrailStyle
        // Pending picks are cleared before the pro check, so a cancelled purchase discards them
        // rather than applying them on a later return.
        selectedHead = null; pendingSkin = null; selectedTrailStyle = null
        if (!isPurchased()) return
        binding.lnAds.visibility = View.GONE
        // Each pending pick is applied if present. Otherwise the matching view is only refreshed
        // so its lock badges reflect the new pro state.
        if (head != null) headsController.choose(head) else headsController.refreshAdapter()
        refreshHeadPreview()
        if (skin != null) applySkin(skin) else refreshSkinItems()
        if (trailStyle != null) trailsController.selectTrail(trailStyle) else trailsController.refresh()
    }

    /**
     * Starts as the picker's item list built from no remote entries, and is replaced from the
     * cache or the network.
     */
    private var heads: List<SnakeHeadItem> = SnakeHeadPicker.toItems(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the overlay flags so a permission round trip survives the activity being
        // recreated while the settings screen is in front.
        awaitingOverlay = savedInstanceState?.getBoolean(KEY_AWAITING_OVERLAY) ?: false
        askedOverlay = savedInstanceState?.getBoolean(KEY_ASKED_OVERLAY) ?: false
        applyInsetPadding(binding.root, left = true, right = true, bottom = true)
        // The XML height is captured once, so each inset dispatch sets the height to the original
        // plus the current inset rather than growing it each time.
        val toolbarInitial = binding.toolbar.layoutParams.height
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            val tp = insets.getInsets(WindowInsetsCompat.Type.statusBars() or
                WindowInsetsCompat.Type.displayCutout()).top
            v.layoutParams = v.layoutParams.also { it.height = toolbarInitial + tp }
            v.setPadding(v.paddingLeft, tp, v.paddingRight, v.paddingBottom)
            insets
        }
        setSupportActionBar(binding.toolbar)
        binding.btnNext.setOnClickListener { finishWithResult() }
        setupHeads()
        setupHeadSizeSlider()
        setupTrails()
        setupSpeedOptions()
        setupControlModes()
        setupSizeAndOpacity()
        // Back shows an interstitial first and finishes only in its callback. The toolbar home
        // button goes through this same path.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                InterstitialAdManager.getInstance().showInterstitial(this@CustomizeSnakeActivity) {
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun setupSpeedOptions() {
        val speed = AppSettings.getIconRestitution()
        when {
            // Maps the stored value to the nearest option. For example, 0.6 is at least 0.3 and
            // below 0.85, so Normal is checked. This runs before the listener is attached, so it
            // writes nothing.
            speed < 0.3f -> binding.radioSnakeSlow.isChecked = true
            speed < 0.85f -> binding.radioSnakeNormal.isChecked = true
            else -> binding.radioSnakeFast.isChecked = true
        }
        binding.radioSnakeSpeed.setOnCheckedChangeListener { _, checkedId ->
            val value = when (checkedId) {
                R.id.radioSnakeSlow -> 0f
                R.id.radioSnakeFast -> 1.1f
                else -> 0.6f
            }
            // Checking the option that already matches the stored value neither saves nor
            // broadcasts.
            if (AppSettings.getIconRestitution() == value) return@setOnCheckedChangeListener
            AppSettings.setIconRestitution(value)
            sendBroadcast(Intent("restitution_change"))
        }
    }

    private fun setupHeads() {
        binding.rvSnakeHeads.adapter = headsController.adapter
        // Shows cached heads at once; loadRemoteHeads then replaces them when the listing arrives.
        SnakeHeadStorage.getCachedList()?.let { heads = SnakeHeadPicker.toItems(it) }
        submitHeads()
        // The error text doubles as a retry button.
        binding.tvSnakeHeadsError.setOnClickListener { loadRemoteHeads() }
        binding.btnSeeAllHeads.setOnClickListener {
            headsLauncher.launch(Intent(this, AllSnakeHeadsActivity::class.java))
        }
        loadRemoteHeads()
    }

    private fun submitHeads() {
        // Items are always resubmitted through withSelectedFirst, so the current head leads the
        // row after every reload.
        headsController.setItems(SnakeHeadPicker.withSelectedFirst(this, heads))
    }

    private fun loadRemoteHeads() {
        binding.tvSnakeHeadsError.visibility = View.GONE
        binding.pbSnakeHeads.visibility = View.VISIBLE
        // On success, heads is replaced and the progress bar hidden. On failure, the old list
        // stays on screen and the retry text is shown.
        SnakeHeadStorage.listRemote(this, { remote ->
            binding.pbSnakeHeads.visibility = View.GONE
            heads = SnakeHeadPicker.toItems(remote)
            submitHeads()
        }, {
            it.printStackTrace()
            binding.pbSnakeHeads.visibility = View.GONE
            binding.tvSnakeHeadsError.visibility = View.VISIBLE
        })
    }

    private fun setupTrails() {
        binding.snakeTrailPicker.rvSnakeTrails.adapter = trailsController.adapter
        binding.snakeTrailPicker.btnSeeAllTrails.setOnClickListener {
            trailsLauncher.launch(Intent(this, AllSnakeTrailsActivity::class.java))
        }
        refreshTrails()
    }

    private fun refreshTrails() {
        trailsController.items = TrailItem.getList()
    }

    private fun applyTrailStyle(trailStyle: TrailItem) {
        trailsController.selectTrail(trailStyle)
    }

    private fun onHeadSelected(item: SnakeHeadItem) {
        // Remembered for restorePendingSelections, which chooses it after a successful purchase.
        selectedHead = item
        launchProPurchase()
    }

    private fun selectSnakeHead(head: SnakeHeadItem) {
        SnakeUnlocker.showUnlockDialog(this, SnakeHeadStorage.getIndex(head.key), "snake_head") {
            headsController.choose(head)
        }
    }

    private fun selectSkin(skin: SnakeControllerSkin) {
        // Badges in refreshSkinItems mirror these branches. A locked skin for a non-pro user shows
        // the pro badge and opens purchase. An unlockable skin shows the gift badge and needs the
        // unlock dialog. Every other case applies directly.
        when {
            skin.isLocked && !isPurchased() -> {
                pendingSkin = skin
                launchProPurchase()
            }
            !isPurchased() && skin.isUnlocked ->
                SnakeUnlocker.showUnlockDialog(this, skin.rank, "snake_skin") { applySkin(skin) }
            else -> {
                // syncOverlayToggle runs only on this direct path, offering the overlay once after
                // a skin is applied.
                applySkin(skin); syncOverlayToggle()
            }
        }
    }

    private fun setupSizeAndOpacity() {
        populateSkinList()
        binding.btnSeeAllSkins.setOnClickListener { openAllSkins() }

        // Size progress 0..80 maps to 70..150 through getSizeValue. A stored size of 110 gives
        // progress 40.
        binding.seekBarSnakeSize.max = 80
        binding.seekBarSnakeSize.progress =
            SnakeControls.dpadSize - 70
        binding.seekBarSnakeOpacity.max = 80
        // Opacity progress 0..80 maps to 20..100 through getOpacityValue. A value of 60 gives
        // progress 40.
        binding.seekBarSnakeOpacity.progress = SnakeControls.joystickSize - 20

        val listener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for programmatic changes too, so labels and the showcase follow any
                // progress change. Only user drags show the tooltip.
                refreshSkinItems()

                if (!fromUser) return
                when (seekBar) {
                    binding.seekBarSnakeSize -> sizeSlider.showText(getHeadSizeText(getSizeValue()))
                    else -> opacitySlider.showText(getHeadSizeText(getOpacityValue()))
                }
            }

            override fun onStartTrackingTouch(seekbar: SeekBar) {
                when (seekbar) {
                    binding.seekBarSnakeSize -> {
                        sizeSlider.showText(getHeadSizeText(getSizeValue()))
                    }

                    else -> opacitySlider.showText(getHeadSizeText(getOpacityValue()))
                }
            }

            // Both tooltips are hidden and both values saved, whichever bar was released, so one
            // listener serves both bars. Settings are written only when a drag ends, not on every
            // step.
            override fun onStopTrackingTouch(seekbar: SeekBar) {
                sizeSlider.hide()
                opacitySlider.hide()
                AppSettings.setSnakeControllerSize(getSizeValue())
                AppSettings.setSnakeControllerOpacity(getOpacityValue())
                OverlayPermissionChecker.sendControllerChange(this@CustomizeSnakeActivity)
            }
        }
        binding.seekBarSnakeSize.setOnSeekBarChangeListener(listener)
        binding.seekBarSnakeOpacity.setOnSeekBarChangeListener(listener)

        refreshSkinItems()
    }

    private fun getSizeValue() = binding.seekBarSnakeSize.progress + 70
    private fun getOpacityValue() = binding.seekBarSnakeOpacity.progress + 20

    private fun updateControllerSettings() {
        showcaseController.update(
            size = getSizeValue(),
            opacity = getOpacityValue()
        )
    }

    /**
     * Clears skinItems together with the container so tile views and records stay paired one to
     * one. Callers must follow with refreshSkinItems, because badges, mode visibility and
     * selection are set only there.
     */
    private fun populateSkinList() {
        val density = resources.displayMetrics.density
        fun dp(value: Int) = (value * density).toInt()
        val container = binding.layoutSnakeSkinList
        container.removeAllViews()
        skinItems.clear()

        val skins = SnakeControls.skins
        for (skin in skins) {
            val frame = FrameLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(dp(72), dp(72))
                setPadding(dp(4), dp(4), dp(4), dp(4))
            }

            // Both previews are non-interactive and stacked in the same tile. refreshSkinItems
            // shows the one that matches the current control mode.
            val dpad = SnakeDpadView(this).apply { this.skin = skin; interactive = false }
            val joystick = SnakeJoystickView(this).apply { this.skin = skin; interactive = false }
            frame.addView(dpad, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            frame.addView(joystick, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

            val proBadge = ImageView(this).apply {
                setImageResource(R.drawable.ic_pro)
            }
            frame.addView(proBadge, FrameLayout.LayoutParams(dp(18), dp(18), Gravity.TOP or Gravity.END))

            val giftBadge = ImageView(this).apply {
                setImageResource(R.drawable.ic_gift)
            }
            frame.addView(giftBadge, FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP or Gravity.END))

            val label = TextView(this).apply {
                setText(skin.nameRes)
                textSize = 12f
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.new_setting_switch_text))
            }

            val skinCell = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(dp(4), 0, dp(4), 0)
                addView(frame)
                addView(label, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                setOnClickListener { selectSkin(skin) }
            }
            container.addView(skinCell)
            skinItems.add(SkinItem(skin, frame, dpad, joystick, proBadge, giftBadge))
        }
    }

    private fun refreshSkinItems() {
        val selected = SnakeControls.selectedSkin
        val isJoystickMode = SnakeControls.isJoystickMode
        // Also pushes the current slider values to the showcase, which is why the seek bar
        // listener calls this on every change.
        binding.tvSnakeSize.text = getString(R.string.snake_controller_size, getSizeValue())
        binding.tvSnakeOpacity.text = getString(R.string.snake_controller_opacity, getOpacityValue())
        updateControllerSettings()

        val density = resources.displayMetrics.density
        val isPro = isPurchased()
        for (item in skinItems) {
            // Selection is matched by id, so only the tile whose id equals the stored skin's id
            // gets the stroke.
            val isSelected = item.skin.id == selected.id
            item.dpad.visibility = if (isJoystickMode) View.GONE else View.VISIBLE
            item.joystick.visibility = if (isJoystickMode) View.VISIBLE else View.GONE

            item.proBadge.visibility = if (item.skin.isLocked && !isPro) View.VISIBLE else View.GONE
            item.giftBadge.visibility = if (!isPro && item.skin.isUnlocked) View.VISIBLE else View.GONE

            val bg = GradientDrawable().apply {
                cornerRadius = 14f * density
                setColor(0x14000000)
                // Each refresh builds a new drawable per tile, which adds the stroke only for the
                // selected skin.
                if (isSelected) setStroke((2 * density).toInt(), ContextCompat.getColor(this@CustomizeSnakeActivity, R.color.new_setting_track_tint))
            }
            item.frame.background = bg
        }
    }

    private fun applySkin(skin: SnakeControllerSkin) {
        // Updates the controller updater, saves the id, then broadcasts so the overlay redraws
        // with the new skin.
        SnakeAnalytics.logController(this, skin)
        AppSettings.setSnakeControllerSkin(skin.id)
        OverlayPermissionChecker.sendControllerChange(this)
        refreshSkinItems()
    }

    private fun setupControlModes() {
        // Style 1 means joystick. Any other stored value shows the d-pad.
        when (AppSettings.getSnakeControlStyle()) {
            1 -> binding.radioSnakeJoystick.isChecked = true
            else -> binding.radioSnakeDpad.isChecked = true
        }
        binding.radioSnakeControlStyle.setOnCheckedChangeListener { _, checkedId ->
            val style = if (checkedId == R.id.radioSnakeJoystick) 1 else 0
            SnakeAnalytics.logControlStyle(this, style)
            AppSettings.setSnakeControlStyle(style)
            OverlayPermissionChecker.sendControllerChange(this)
            refreshSkinItems()
            syncOverlayToggle()
        }

        // The switch shows on only if the setting is on and the permission is still granted. It is
        // set before its listener is attached, so nothing is saved here.
        binding.switchSnakeController.isChecked = AppSettings.isSnakeController() && OverlayPermissionChecker.canDrawOverlays(this)
        binding.switchSnakeController.setOnCheckedChangeListener { _, enable ->
            if (!enable) {
                setOverlayEnabled(false)
            } else if (OverlayPermissionChecker.canDrawOverlays(this)) {
                setOverlayEnabled(true)
            } else {
                // Without the permission, nothing is saved yet. The dialog and
                // onOverlayPermissionResult decide the final state.
                showOverlayPermissionDialog()
            }
        }
    }

    private fun setOverlayEnabled(enable: Boolean) {
        AppSettings.setSnakeController(enable)
        OverlayPermissionChecker.sendControllerChange(this)
    }

    private fun syncOverlayToggle() {
        if (askedOverlay) return
        // Checking the switch fires its listener. Without the permission, that opens
        // showOverlayPermissionDialog, which sets askedOverlay.
        if (!OverlayPermissionChecker.canDrawOverlays(this)) {
            // Switching the controller on asks once for the overlay permission
            binding.switchSnakeController.isChecked = true
        }
    }

    private fun showOverlayPermissionDialog() {
        // Set before the dialog appears, so a later syncOverlayToggle cannot open a second one.
        askedOverlay = true
        AlertDialog.Builder(this)
            .setTitle(R.string.snake_overlay_permission_title)
            .setMessage(R.string.snake_overlay_permission_msg)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                try {
                    // Set before launching, so whichever of the launcher callback or onResume runs
                    // first sees it and handles the return.
                    awaitingOverlay = true
                    overlayPermissionLauncher.launch(
                        Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:$packageName")
                        )
                    )
                    // Starts a watcher service, given this activity's class, while the system
                    // settings screen is in front; onOverlayPermissionResult stops it.
                    SnakeOverlayPermissionWatcherService.startWatcher(this, CustomizeSnakeActivity::class.java)
                } catch (e: ActivityNotFoundException) {
                    // No settings screen could be opened, so the flag is reset and unchecking the
                    // switch saves the controller as off.
                    awaitingOverlay = false
                    binding.switchSnakeController.isChecked = false
                }
                // Set after the try block, so it happens whether or not the launch succeeded.
                MainApplication.setSkipOpenAd(true)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                binding.switchSnakeController.isChecked = false
            }
            .setOnCancelListener {
                binding.switchSnakeController.isChecked = false
            }
            .show()
    }

    private fun onOverlayPermissionResult() {
        // The flag makes this run once per launch, even though both onResume and the launcher
        // callback call it.
        if (!awaitingOverlay) return
        awaitingOverlay = false
        SnakeOverlayPermissionWatcherService.stopWatcher(this)
        if (OverlayPermissionChecker.canDrawOverlays(this)) {
            // If the switch is still checked, no listener will fire, so the setting is enabled
            // here directly. Otherwise, checking it makes the listener enable it, because the
            // permission is now granted.
            if (binding.switchSnakeController.isChecked) {
                setOverlayEnabled(true)
            } else {
                binding.switchSnakeController.isChecked = true
            }
        } else {
            // Unchecking fires the listener, which saves the controller as off.
            binding.switchSnakeController.isChecked = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        headSizeSlider.hide()
        sizeSlider.hide()
        opacitySlider.hide()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.lnAds.visibility = if (isPurchased()) View.GONE else View.VISIBLE
        if (awaitingOverlay) {
            onOverlayPermissionResult()
        } else if (binding.switchSnakeController.isChecked && (!AppSettings.isSnakeController() || !OverlayPermissionChecker.canDrawOverlays(this))) {
            binding.switchSnakeController.isChecked = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_AWAITING_OVERLAY, awaitingOverlay)
        outState.putBoolean(KEY_ASKED_OVERLAY, askedOverlay)
    }

    private fun setupHeadSizeSlider() {
        // Head size progress 0..50 maps to 50..100 through getHeadSizeValue. A stored 80 gives
        // progress 30.
        binding.seekBarSnakeHeadSize.max = 50
        binding.seekBarSnakeHeadSize.progress = AppSettings.getSnakeHeadSize() - 50
        binding.seekBarSnakeHeadSize.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                updateHeadSizeLabel()
                if (fromUser)
                    headSizeSlider.showText(getHeadSizeText(getHeadSizeValue()))
            }

            override fun onStartTrackingTouch(seekbar: SeekBar) {
                headSizeSlider.showText(getHeadSizeText(getHeadSizeValue()))
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
                headSizeSlider.hide()
                // The setting is saved and broadcast only if the value changed, so a tap without
                // movement sends nothing.
                if (AppSettings.getSnakeHeadSize() != this@CustomizeSnakeActivity.getHeadSizeValue()) {
                    AppSettings.setSnakeHeadSize(getHeadSizeValue())
                    SnakeHeadStorage.sendChangeBroadcast(this@CustomizeSnakeActivity)
                }
            }
        })
        refreshHeadPreview()
    }

    private fun refreshHeadPreview() {
        val key = SnakeHeadStorage.getSelectedKey(this)
        // An empty key means no head is selected, so a null reference goes to both icon loads.
        val headRef = if (key.isEmpty()) null else SnakeHeadStorage.getRemoteFolder().child(key)
        SnakeHeadPicker.loadIcon(this, binding.imgHeadSmall, headRef)
        SnakeHeadPicker.loadIcon(this, binding.imgHeadLarge, headRef)
        showcaseController.setHeadImage(key)
        updateHeadSizeLabel()
    }

    private fun updateHeadSizeLabel() {
        binding.tvSnakeHeadSize.text =
            getString(R.string.snake_head_size_value, getHeadSizeValue())
        // Scale is the size as a fraction. For example, progress 25 gives 75, so the showcase head
        // is drawn at 0.75.
        showcaseController.setHeadScale(getHeadSizeValue() / 100f)
    }

    private fun getHeadSizeText(value: Int): String = getString(R.string.snake_head_size_value, value)

    private fun getHeadSizeValue(): Int = binding.seekBarSnakeHeadSize.progress + 50

    private fun finishWithResult() {
        // Finishes with RESULT_OK and no interstitial, unlike the back path.
        setResult(RESULT_OK)
        finish()
    }
    private companion object {
        const val KEY_AWAITING_OVERLAY = "state_awaiting_overlay"
        const val KEY_ASKED_OVERLAY = "state_asked_overlay"
    }

    private fun launchProPurchase() {
        proPurchaseLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
    }
}
