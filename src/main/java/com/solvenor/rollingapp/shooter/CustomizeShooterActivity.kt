/*
 * Drives the shooter controller setup screen: it builds a ShooterOptions panel and a MissionPanel
 * over the bound layout, mirrors their settings into a live preview through refreshPreview, and
 * turns the overlay controller on or off. Enabling takes one of two paths that share the
 * awaitingOverlay and permissionForSwitch flags: the switch enables in place, while the Enable
 * Controller button finishes the screen. When the draw-over-apps permission is missing, a dialog
 * leads to the system settings screen, and onOverlayPermissionReturn settles the outcome once,
 * whether it is reached from the launcher result or from onResume. Those flags and
 * controllerTurnedOff survive recreation through the saved state.
 */
package com.solvenor.rollingapp.shooter

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.CustomizeShooterBinding
import com.lanbenix.adsmodule.InterstitialAdManager
import com.google.android.material.snackbar.Snackbar
import com.solvenor.rollingapp.MainActivityNew
import com.solvenor.rollingapp.MainApplication
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.snake.SnakeControllerOverlay
import com.solvenor.rollingapp.snake.SnakeControls
import com.solvenor.rollingapp.snake.SnakeOverlayPermissionWatcherService
import com.solvenor.rollingapp.snake.SnakeShowcaseView
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.PreferenceStore
import com.solvenor.rollingapp.utils.applyInsetPadding
import kotlin.math.PI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shooter controller screen: a live preview of the ship, the on/off
 * switch for the overlay controller, the options and missions cards, and
 * the "Enable Controller" button that leads to the system
 * overlay-permission screen when needed.
 */
class CustomizeShooterActivity : BaseBillingActivity() {
    /**
     * Inflated on first access, so the same binding is shared by getContentRoot, onCreate and
     * every later view lookup.
     */
    private val binding: CustomizeShooterBinding by lazy {
        CustomizeShooterBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in onCreate; refreshPreview checks isInitialized before reading it, while other
     * callers assume onCreate has run.
     */
    private lateinit var options: ShooterOptions

    /**
     * Hands the inflated root to the base class, which is expected to set it as the content view.
     */
    override fun createContentView(): View = binding.root

    /**
     * Assigned in onCreate and refreshed on every resume and after each missions chest claim or
     * dismissal.
     */
    private lateinit var missionsCard: MissionPanel
    /**
     * Non-null exactly while the missions chest overlay is attached to the android.R.id.content
     * container; it blocks a second overlay and lets Back remove this one.
     */
    private var missionsChestView: View? = null
    // Set when the choose screen is opened straight from the launch
    // intent: the next onResume then skips its refresh.
    private var skipResumeRefresh = false
    /**
     * True from the moment a settings screen is launched until the return is handled once; both
     * the launcher callback and onResume check it, so whichever arrives first does the work and
     * the other returns early.
     */
    private var awaitingOverlay = false
    // True when the overlay permission was requested to enable the in-game
    // controller from the switch; false when chained from "Enable Controller".
    private var permissionForSwitch = false
    // True once the user turns the in-game controller off with the switch:
    // "Enable Controller" then leaves the setting as it is.
    private var controllerTurnedOff = false

    /**
     * Main.immediate runs the preview coroutine on the UI thread without an extra dispatch;
     * SupervisorJob keeps one failed child from cancelling the scope, which is cancelled in
     * onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // Requested once (persisted via KEY_SHOOTER_NOTIFY_ASKED).
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * Every return from the overlay settings screen goes through onOverlayPermissionReturn,
     * whatever result code the screen reports.
     */
    private val overlayPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onOverlayPermissionReturn() }

    // Purchase flow for locked items: once Pro is bought, run the deferred
    // action and refresh the options and the preview.
    private var pendingAction: (() -> Unit)? = null
    /**
     * The pending action is read and cleared before anything else, so it runs at most once; if Pro
     * is still not purchased on return, the action is dropped.
     */
    private val purchaseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val action = pendingAction
        pendingAction = null
        if (isPurchased()) {
            binding.lnAds.visibility = View.GONE
            action?.invoke()
            options.loadSettings()
            refreshPreview()
        }
    }

    /**
     * Runs on every return from the choose screen, whatever its result, because choices or
     * purchases made there change the settings and the Pro state.
     */
    private val chooseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        options.loadSettings()
        refreshPreview()
        binding.lnAds.visibility = if (isPurchased()) View.GONE else View.VISIBLE
    }

    /**
     * Read through a getter each time, so it always refers to the switch in the current binding.
     */
    private val controllerSwitch: SwitchCompat
        get() = binding.shooterOptions.switchShooterController

    /**
     * Billing callbacks can arrive after the activity is destroyed; the guard keeps them from
     * touching the views then.
     */
    override fun onBillingReady() {
        if (isDestroyed) return
        binding.lnAds.visibility = if (isPurchased()) View.GONE else View.VISIBLE
        options.loadSettings()
        refreshPreview()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the permission round-trip flags; each one defaults to false on a fresh start or
        // when the key is absent.
        awaitingOverlay = savedInstanceState?.getBoolean(STATE_AWAITING_OVERLAY) ?: false
        permissionForSwitch = savedInstanceState?.getBoolean(STATE_PERMISSION_FOR_SWITCH) ?: false
        controllerTurnedOff = savedInstanceState?.getBoolean(STATE_CONTROLLER_TURNED_OFF) ?: false

        applyInsetPadding(
            binding.root,
            bottom = true,
            left = true,
            right = true,
        )
        // Captured once, before the listener is attached, so repeated inset dispatches add the
        // status bar height to the original height instead of accumulating.
        val toolbarBaseHeight = binding.toolbar.layoutParams.height
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { toolbar, insets ->
            val statusHeight = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or
                    WindowInsetsCompat.Type.displayCutout()
            ).top
            // With a base height of 168px and a 72px status bar or cutout inset, the toolbar
            // becomes 240px tall and gets 72px of top padding, so its content sits below the bar.
            toolbar.layoutParams = toolbar.layoutParams.apply {
                height = toolbarBaseHeight + statusHeight
            }
            toolbar.setPadding(
                toolbar.paddingLeft,
                statusHeight,
                toolbar.paddingRight,
                toolbar.paddingBottom,
            )
            // Passes the insets on unconsumed.
            insets
        }
        setSupportActionBar(binding.toolbar)

        // The button goes through tryEnableController, which disables it while the finish path
        // runs.
        binding.btnNext.setOnClickListener { tryEnableController() }

        val optionsBinding = binding.shooterOptions
        // canSelectLocked gates locked items on Pro; onLockedSelect stores the item's action and
        // opens the yearly purchase screen, where purchaseLauncher runs it on success;
        // onEditOption opens the choose screen for the given kind; onChanged redraws the preview.
        options = ShooterOptions(
            context = this,
            binding = optionsBinding,
            isPro = { isPurchased() },
            requestPremium = { action: () -> Unit ->
                pendingAction = action
                purchaseLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
            },
            onSeeAll = { kind: Int ->
                chooseLauncher.launch(
                    ShooterChooseActivity.createIntentFull(this, kind)
                )
            },
            onChanged = {
                refreshPreview()
            },
        )
        // The first callback reloads the options and redraws the preview; the second opens the
        // missions chest overlay.
        missionsCard = MissionPanel(
            binding.shooterMissions,
            {
                options.loadSettings()
                refreshPreview()
            },
            { showMissionsChest() },
        )
        // The preview must be set up after options is assigned, because its final refreshPreview
        // reads the ship size, fire rate, controller size and opacity from it.
        setupPreview()
        // Attaches the switch listener only after the stored state has been applied.
        syncControllerSwitch()
        ShooterSettings.markOpened()
        requestNotificationPermission()
        // Launch extras: jump straight to the matching
        // ShooterChooseActivity section.
        if (savedInstanceState == null && intent.hasExtra(EXTRA_OPEN_CHOOSE_KIND)) {
            // The kind defaults to 0 when the extra holds no int; highlight may be null and the
            // buy flag defaults to false.
            val kind = intent.getIntExtra(EXTRA_OPEN_CHOOSE_KIND, 0)
            val highlight = intent.getStringExtra(EXTRA_OPEN_CHOOSE_HIGHLIGHT)
            val openBuy = intent.getBooleanExtra(EXTRA_OPEN_CHOOSE_BUY, false)
            // The next onResume skips its refresh.
            skipResumeRefresh = true
            // Posted so the launch runs after onCreate returns; the isFinishing check skips it if
            // the activity is closing by then.
            binding.root.post {
                if (!isFinishing) {
                    chooseLauncher.launch(
                        ShooterChooseActivity.createIntentFull(this, kind, highlight, openBuy)
                    )
                }
            }
        }
        // Every back gesture and the toolbar home button are routed through handleBackPress.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    override fun onPause() {
        // Sliders are released before the activity pauses so none stays held while the screen is
        // in the background.
        options.releaseSliders()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Ads visibility is re-evaluated on every resume, since the Pro state can change while the
        // screen is away.
        binding.lnAds.visibility = if (isPurchased()) View.GONE else View.VISIBLE
        missionsCard.refresh()
        // On the first resume after a launch-extra open, the trial-ended dialog and the settings
        // reload are skipped because the choose screen is opening straight away; the flag is
        // cleared right after, so later resumes behave normally.
        if (!skipResumeRefresh) {
            ShooterTrialNotifier.showTrialEndedDialog(this)
            options.loadSettings()
        }
        skipResumeRefresh = false
        // Returning from the overlay settings screen also arrives here; if that return is still
        // pending, it is handled now, otherwise the switch is resynced to the stored setting and
        // the current permission.
        if (awaitingOverlay) {
            onOverlayPermissionReturn()
        } else {
            syncControllerSwitch()
        }
    }

    /**
     * "Enable Controller": with the overlay permission granted (or the
     * controller turned off here) the screen finishes right away;
     * without it the permission dialog comes first and the finish
     * continues from [onOverlayPermissionReturn] once it is granted.
     */
    private fun tryEnableController() {
        // Disabled first so a double tap cannot finish the screen twice; it is re-enabled only on
        // the permission-dialog path, where the screen stays open.
        binding.btnNext.isEnabled = false
        // Controller turned off here: finish without changing the setting.
        if (controllerTurnedOff) {
            finishWithResult()
            return
        }
        if (SnakeControllerOverlay.canDrawOverlays(this)) {
            finishWithResult()
            return
        }
        // Clearing permissionForSwitch routes the later permission return to the finish path
        // instead of the switch path.
        binding.btnNext.isEnabled = true
        permissionForSwitch = false
        showOverlayPermissionDialog()
    }

    /**
     * The system permission screen came back. Granted → the controller
     * flag goes up (switch request) or the screen finishes; still denied
     * → explain and offer a retry.
     */
    private fun onOverlayPermissionReturn() {
        // The flag is cleared before anything else, so a second arrival from onResume or the
        // launcher callback does nothing.
        if (!awaitingOverlay) return
        awaitingOverlay = false
        // Stops the watcher that requestOverlayPermission started once the settings screen opened.
        SnakeOverlayPermissionWatcherService.stopWatcher(this)
        // Switch path: the setting is turned on only if the permission was granted, and the switch
        // is then resynced, so a denial leaves it unchecked.
        if (permissionForSwitch) {
            permissionForSwitch = false
            if (SnakeControllerOverlay.canDrawOverlays(this)) {
                setControllerEnabled(true)
            }
            syncControllerSwitch()
            return
        }
        if (SnakeControllerOverlay.canDrawOverlays(this)) {
            finishWithResult()
            return
        }
        // Still denied on the button path: the screen stays open, and the retry action reopens the
        // same permission dialog.
        Snackbar.make(binding.root, R.string.shooter_permission_required, Snackbar.LENGTH_LONG)
            .setAction(R.string.shooter_try_again) { showOverlayPermissionDialog() }
            .show()
    }

    /**
     * Only undoes a switch-initiated request; resyncing shows the stored setting again, so a
     * switch the user had just checked goes back to unchecked while the permission is missing.
     */
    private fun revertControllerSwitch() {
        if (permissionForSwitch) {
            permissionForSwitch = false
            syncControllerSwitch()
        }
    }

    /**
     * The missions chest was tapped: claim the finished streak and show
     * the reward overlay over this screen. Its actions grant the reward
     * and open the choose panel. Never stacks a second overlay, and does
     * nothing when there is nothing to claim.
     */
    private fun showMissionsChest() {
        // A second tap while the overlay is up is ignored, and a null claim means there is nothing
        // to claim, so no overlay appears.
        if (missionsChestView != null) return
        val claim = ShooterMissionManager.claimReward() ?: return
        ShooterNotifications.cancelNotifications(this)
        missionsCard.refresh()
        // The streak count excludes the claim being made now: a streak of 4 gives a completedTotal
        // of 5, which drives both the hint text and the reward tier.
        val completedTotal = claim.streak + 1
        val container = findViewById<FrameLayout>(android.R.id.content)
        val reward = claim.reward
        // Shared cleanup for the primary action: it detaches the overlay, clears the field so
        // another chest can open, and reloads the options, preview and missions card.
        fun dismiss() {
            missionsChestView?.let { container.removeView(it) }
            missionsChestView = null
            options.loadSettings()
            refreshPreview()
            missionsCard.refresh()
        }
        val view = VictoryOverlay.Factory.inflateVictoryView(
            context = this,
            titleText = getString(R.string.shooter_missions_chest_title),
            subtitleText = resources.getQuantityString(
                R.plurals.shooter_missions_chest_subtitle, claim.streak, claim.streak,
            ),
            hintText = getString(
                R.string.shooter_missions_chest_hint,
                completedTotal,
                getString(
                    RewardCatalog.getRarityNameRes(
                        ShooterMissionManager.getRewardTier(completedTotal)
                    )
                ),
            ),
            reward = reward,
            onNext = {
                dismiss()
                reward?.let { id ->
                    RewardCatalog.grantReward(this, id)
                    // The primary action always grants a non-null reward and opens the choose
                    // screen at that item with its extra flag set to true.
                    chooseLauncher.launch(
                        ShooterChooseActivity.createIntentForOptionAndBuy(this, id, true)
                    )
                }
            },
            onDone = { wantsUse ->
                missionsChestView?.let { container.removeView(it) }
                missionsChestView = null
                if (wantsUse && reward != null) {
                    // Here the reward is granted only when wantsUse is true, but the choose screen
                    // still opens at the reward item whenever one exists.
                    RewardCatalog.grantReward(this, reward)
                }
                options.loadSettings()
                refreshPreview()
                missionsCard.refresh()
                if (reward != null) {
                    chooseLauncher.launch(
                        ShooterChooseActivity.createIntentForOptionAndBuy(this, reward)
                    )
                }
            },
        )
        // The field is set before the view is added, so the guard at the top already blocks a
        // second call.
        missionsChestView = view
        container.addView(
            view,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ),
        )
    }

    private fun requestOverlayPermission() {
        // The application-wide skip-open-ad flag is set before leaving for the system
        // settings screen.
        MainApplication.setSkipOpenAd(true)
        try {
            // Set before the launch, so the return is recognised even if it comes back through
            // onResume.
            awaitingOverlay = true
            overlayPermissionLauncher.launch(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName"),
                )
            )
        } catch (exc: ActivityNotFoundException) {
            // Fall back to the generic overlay settings list; if even that
            // is missing, give up — nothing was toggled, nothing to undo.
            try {
                // The generic settings list does not point at this app, so a toast asks the user
                // to find it there.
                Toast.makeText(this, R.string.shooter_overlay_find_app, Toast.LENGTH_LONG).show()
                overlayPermissionLauncher.launch(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                )
            } catch (_: ActivityNotFoundException) {
                // Neither settings screen exists: the pending flag is cleared, the switch reverts,
                // and the watcher is never started.
                awaitingOverlay = false
                revertControllerSwitch()
                return
            }
        }
        // Watch the permission while the settings screen is open.
        SnakeOverlayPermissionWatcherService.startWatcher(
            this, CustomizeShooterActivity::class.java
        )
    }

    /**
     * Leave the screen with the controller enabled (unless it was turned
     * off here). When launched for a result, signal success; otherwise
     * open the main screen with the shooter panel.
     */
    private fun finishWithResult() {
        // Respects a turn-off made with the switch; otherwise the setting is forced on before
        // leaving.
        if (!controllerTurnedOff) {
            setControllerEnabled(true)
        }
        // Choosing the shooter again brings the ship back on the wallpaper (life 0 is the game).
        ShooterSettings.updateLife(this, 0)
        // No calling activity means this screen was started without a result request, so the main
        // screen is brought forward with the extra that opens its shooter panel; CLEAR_TOP drops
        // whatever sits above an existing instance.
        if (callingActivity == null) {
            startActivity(
                Intent(this, MainActivityNew::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("open_shooter_panel", true)
            )
        } else {
            // A caller waiting for a result gets RESULT_OK and no new activity is started.
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * Back: dismiss the missions chest overlay if it is up; otherwise
     * show the interstitial, then finish (opening the main screen first
     * when this is the task root).
     */
    private fun handleBackPress() {
        // An open chest overlay takes the Back press: it is removed and the options and card are
        // reloaded, with no interstitial and no finish.
        missionsChestView?.let {
            findViewById<FrameLayout>(android.R.id.content).removeView(it)
            missionsChestView = null
            options.loadSettings()
            missionsCard.refresh()
            return
        }
        // The finish runs inside the interstitial callback; when this is the task root, the main
        // screen is started first so Back does not leave the app.
        InterstitialAdManager.getInstance().showInterstitial(this) {
            if (isTaskRoot) {
                startActivity(Intent(this, MainActivityNew::class.java))
            }
            finish()
        }
    }

    private fun setupPreview() {
        val preview = binding.shooterPreview
        // The icon size is 48dp in pixels, for example 144px at a density of 3.
        val iconSize = (48 * resources.displayMetrics.density).toInt()
        scope.launch {
            // Icons load on a background dispatcher; any exception yields an empty list, so the
            // preview still gets icons set, just none.
            val icons = withContext(Dispatchers.Default) {
                try {
                    SnakeShowcaseView.loadAppIcons(applicationContext, iconSize, 6)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
            }
            // Back on the main thread; if the scope is cancelled in onDestroy first, this line is
            // never reached.
            preview.setIcons(icons)
        }
        // Joystick steers the preview ship; release goes idle.
        binding.previewJoystick.setOnVectorListener { angle, _ ->
            preview.aimAt(angle)
        }
        // Drag deltas nudge the current aim instead of setting an absolute angle.
        binding.previewJoystick.setOnDragListener { dx, dy ->
            preview.nudgeAim(dx, dy)
        }
        binding.previewJoystick.setOnReleaseListener {
            preview.clearAim()
        }
        // D-pad: a held direction turns the ship at once; release goes idle.
        binding.previewDpad.setOnDirectionListener { direction ->
            preview.aimAt(angleForDirection(direction), true)
        }
        binding.previewDpad.setOnReleaseListener {
            preview.clearAim()
        }
        // Special button: charges the preview's special shot.
        binding.previewSpecial.setOnFireListener {
            preview.startSpecialCharge()
        }
        // Reports charge progress back to the special button so it can draw the fill.
        preview.setOnSpecialCharge { progress ->
            binding.previewSpecial.setCharge(progress)
        }
        // Size changes made in the preview go back through the options, which own the stored ship
        // size; commit is passed on unchanged.
        preview.setOnShipResize { percent, commit ->
            // Ship resized in the preview: pass it through the options.
            options.setShipSize(percent, commit)
        }
        refreshPreview()
    }

    private fun refreshPreview() {
        // Nothing to show before the options exist.
        if (!::options.isInitialized) return
        val preview = binding.shooterPreview
        // Ship, speed, bullet, flame and effect come from the stored settings, while size, fire
        // rate, controller size and opacity come from the options panel.
        preview.setShip(ShooterSettings.getShip())
        preview.setShipSizePercent(options.shipSize)
        preview.setMoveSpeed(ShooterSettings.getMoveSpeed())
        preview.setFireRate(options.fireRate)
        preview.setBullet(ShooterSettings.getBulletType())
        preview.setFlame(ShooterSettings.getFlameType())
        preview.setEffect(ShooterSettings.getEffectType())
        // Show the control widget (D-pad or joystick) for the chosen
        // style, all drawn with the selected skin.
        val style = ShooterSettings.getControlStyle()
        val skin = SnakeControls.selectedSkin
        binding.previewDpad.skin = skin
        binding.previewJoystick.skin = skin
        binding.previewSpecial.setSkin(skin)
        // Style 2 shows the D-pad and style 1 the joystick; any other value hides both.
        binding.previewDpad.visibility =
            if (style == 2) View.VISIBLE else View.GONE
        binding.previewJoystick.visibility =
            if (style == 1) View.VISIBLE else View.GONE
        // Controller size: percent of a 76dp base.
        val density = resources.displayMetrics.density
        // The pad is a square sized as a percentage of 76dp: at a density of 2 and a size of 100,
        // px is 152.
        val px = (76 * density * options.controllerSize / 100f).toInt()
        // Layout params are reassigned only when the size actually changes, which avoids a
        // relayout on every refresh.
        if (binding.previewController.layoutParams.width != px) {
            binding.previewController.layoutParams =
                binding.previewController.layoutParams.apply {
                    width = px
                    height = px
                }
            // the special button sits next to the pad, 4dp apart, centred
            // on it vertically (pad 8dp margins)
            binding.previewSpecial.layoutParams =
                (binding.previewSpecial.layoutParams as FrameLayout.LayoutParams).apply {
                    // The margins are measured from the end and bottom edges: with a density of 2
                    // and px 152, marginEnd is 16 + 152 + 8 = 176.
                    marginEnd = (8 * density).toInt() + px + (4 * density).toInt()
                    // Here width is the special button's own layout width: with px 152 and width
                    // 96, bottomMargin is 16 + 28 = 44, which centres the button on the pad.
                    bottomMargin = (8 * density).toInt() + (px - width) / 2
                }
        }
        // Opacity is a 0–100 percent, so 80 gives an alpha of 0.8.
        binding.previewController.alpha = options.opacity / 100f
        // opacity is one knob for pad and special button alike
        binding.previewSpecial.alpha = options.opacity / 100f
    }

    private fun syncControllerSwitch() {
        // The listener is detached while the checked state is set in code, so the update cannot
        // trigger setControllerEnabled or the permission dialog.
        controllerSwitch.setOnCheckedChangeListener(null)
        // The switch shows on only when the setting is on and the permission is currently granted.
        controllerSwitch.isChecked =
            AppSettings.isSnakeController() && SnakeControllerOverlay.canDrawOverlays(this)
        controllerSwitch.setOnCheckedChangeListener { _, isChecked ->
            controllerTurnedOff = !isChecked
            if (!isChecked) {
                setControllerEnabled(false)
                return@setOnCheckedChangeListener
            }
            // On: enable now, or ask for the overlay permission first.
            if (SnakeControllerOverlay.canDrawOverlays(this)) {
                setControllerEnabled(true)
            } else {
                permissionForSwitch = true
                showOverlayPermissionDialog()
            }
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS only once: the flag is stored on the
     * first attempt, whatever the answer.
     */
    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 on, so older versions
        // skip the request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ShooterNotifications.areNotificationsEnabled(this)) return
        val prefs = PreferenceStore.getInstance()
        if (prefs.get(KEY_SHOOTER_NOTIFY_ASKED, Boolean::class.javaObjectType) == true) return
        // The flag is stored before the launch, so the request happens once even if the user
        // dismisses it.
        prefs.put(KEY_SHOOTER_NOTIFY_ASKED, true)
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun showOverlayPermissionDialog() {
        // OK continues to the settings screen; Cancel, Back or an outside tap all revert a
        // switch-initiated request.
        AlertDialog.Builder(this)
            .setTitle(R.string.shooter_overlay_permission_title)
            .setMessage(R.string.shooter_overlay_permission_msg)
            .setPositiveButton(android.R.string.ok) { _, _ -> requestOverlayPermission() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> revertControllerSwitch() }
            .setOnCancelListener { revertControllerSwitch() }
            .show()
    }

    /** Radian angle for a d-pad direction. */
    private fun angleForDirection(direction: Int): Float = when (direction) {
        // Directions 0, 2 and 3 map to π/2, −π/2 and π; any other value, including 1, gives 0.
        0 -> (PI / 2).toFloat()
        2 -> (-PI / 2).toFloat()
        3 -> PI.toFloat()
        else -> 0f
    }

    private fun setControllerEnabled(enabled: Boolean) {
        // The setting is stored first, then the overlay is notified so it picks up the new value.
        AppSettings.setSnakeController(enabled)
        SnakeControllerOverlay.sendControllerChange(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The three flags survive recreation so a permission round trip in progress can finish
        // after the activity is rebuilt.
        outState.putBoolean(STATE_AWAITING_OVERLAY, awaitingOverlay)
        outState.putBoolean(STATE_PERMISSION_FOR_SWITCH, permissionForSwitch)
        outState.putBoolean(STATE_CONTROLLER_TURNED_OFF, controllerTurnedOff)
    }

    override fun onDestroy() {
        // Cancelling the scope stops the icon load from touching views of a destroyed activity.
        scope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar up arrow takes the same route as Back, including the overlay dismissal
            // and the interstitial.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val STATE_AWAITING_OVERLAY = "state_awaiting_overlay"
        private const val STATE_PERMISSION_FOR_SWITCH = "state_permission_for_switch"
        private const val STATE_CONTROLLER_TURNED_OFF = "state_controller_turned_off"
        // Notification-permission asked-once flag (PreferenceStore key).
        private const val KEY_SHOOTER_NOTIFY_ASKED = "key_shooter_notify_asked"

        // launch extras: open ShooterChooseActivity right away
        const val EXTRA_OPEN_CHOOSE_KIND = "shooter_open_choose_kind"
        const val EXTRA_OPEN_CHOOSE_HIGHLIGHT = "shooter_open_choose_highlight"
        const val EXTRA_OPEN_CHOOSE_BUY = "shooter_open_choose_buy"
    }
}
