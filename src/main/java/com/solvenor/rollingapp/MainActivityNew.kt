/*
 * Runs the app's home screen: a navigation drawer, a toolbar and feature buttons that pick which
 * game the live wallpaper runs, open the system live-wallpaper chooser and let the user stop or
 * resume the rolling icons. Premium status arrives through onBillingReady, onActivityResult and
 * purchaseProduct; once isPremiumPurchased is true, each of them hides the ads strip, the premium
 * drawer entry and the gift box. For non-premium users, prices are posted on RxBus. The rolling
 * state is rebuilt in onStart from the current wallpaper and AppSettings, and setRollingState
 * saves and broadcasts every change. The menuMode flag is shared by the toolbar icon and the back
 * handler to switch between the home layout and a feature layout.
 */
package com.solvenor.rollingapp

import android.Manifest
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.adsmodule.InterstitialManager
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.billing.BillingActivityLifecycle
import com.lanbenix.billing.dialog.DiscountDialog
import com.lanbenix.billing.view.GiftBoxFloatingView
import com.lanbenix.broken.screen.wallpaper.ui.main.MainActivityBroken
import com.lanbenix.lededge.ui.activity.LedEdgeWallpaperActivity
import com.google.android.material.navigation.NavigationView
import com.selvenor.ratemodule.RatingFlowFragment
import com.selvenor.ratemodule.RatingResultFragment
import com.solvenor.rollingapp.dialogs.LanguagePickerDialog
import com.solvenor.rollingapp.dialogs.SubscriptionDialog
import com.solvenor.rollingapp.dialogs.StopConfirmDialog
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices
import com.solvenor.rollingapp.settings.SettingsActivityNew
import com.solvenor.rollingapp.shooter.CustomizeShooterActivity
import com.solvenor.rollingapp.snake.CustomizeSnakeActivity
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.RateAppUtils
import com.solvenor.rollingapp.utils.RxBus
import com.solvenor.rollingapp.utils.StringMapHolder
import com.solvenor.rollingapp.utils.applyInsetPadding
import com.solvenor.rollingapp.utils.applyTopInset
import com.solvenor.rollingapp.utils.confirmExit
import com.solvenor.rollingapp.utils.openAbout
import com.solvenor.rollingapp.utils.openFacebookPage
import com.solvenor.rollingapp.utils.openPrivacy
import com.solvenor.rollingapp.utils.openStoreListing
import com.solvenor.rollingapp.utils.shareApp
import com.solvenor.rollingapp.utils.shouldShowYearlyDiscount
import com.solvenor.rollingapp.utils.showImageNotFoundDialog
import com.solvenor.rollingapp.utils.showYearlyDiscountDialog
import app.databinding.ActivityMainBinding
import app.sale.SaleOffers
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import premium.PremiumState
import rolling.RollingState

/**
 * Besides billing, the activity takes drawer item clicks and the rating fragment's result
 * callback; the NeedsPermission methods further down are the permission-gated entry points.
 */
@RuntimePermissions
class MainActivityNew : BaseBillingActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    RatingResultFragment.RatingResultListener {
    /**
     * Inflated on first access, which happens when createContentView asks for the root view; the
     * getter below returns the same instance every time.
     */
    private val bindingLazy: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy
    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before the activity starts. Any result from the wallpaper chooser, success or cancel, leads
     * to showRateFragment, which returns early if the user has already rated.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            showRateFragment()
            result.resultCode
        }

    /**
     * Stays null until onStart fills it. toggleRolling only treats HIDE specially, so null and
     * INACTIVE take its other branch.
     */
    private var rollingState: RollingState.Mode? = null
    private var discountDialog: DiscountDialog? = null
    /**
     * True means the home action layout and the menu icon are showing. False means a feature
     * layout and the back arrow are showing, and the toolbar icon and back press both return home
     * after an interstitial.
     */
    private var menuMode = true

    private var purchaseStateChecked = false

    /**
     * Set only when the gift box is shown; otherwise it stays null and the removeAllViews calls
     * elsewhere do nothing.
     */
    private var giftBoxView: GiftBoxFloatingView? = null

    override fun createContentView(): View = binding.root

    override fun onRatingChosen() {
        hideRatePanel()
    }

    override fun onBillingReady() {
        purchaseStateChecked = true
        // Stores the result in AppSettings first, because the menu handlers read
        // AppSettings.isPremium rather than asking billing again.
        AppSettings.setPremium(isPremiumPurchased())

        if (isPremiumPurchased()) {
            binding.lnAds.isVisible = false
            invalidateOptionsMenu()
            // Hide premium menu item in drawer
            binding.navView.menu.findItem(R.id.nav_premium)?.isVisible = false
            // Remove /hide gift box if premium
            giftBoxView?.removeAllViews()

            dismissBillingDialog()
        } else {
            // Fires on every emission of the product map. A key missing from the map passes null
            // to the price formatter. The three subscription keys use getBillingPrice, while
            // one_time uses getFormattedPrice.
            observeProductDetailsMap().observe(this) { skuToDetailsMap ->
                if (skuToDetailsMap != null) {
                    val priceMap: MutableMap<String, String> = HashMap()
                    priceMap["premium_weekly"] =
                        getBillingPrice(skuToDetailsMap["premium_weekly"])
                    priceMap["premium_weekly_9"] =
                        getBillingPrice(skuToDetailsMap["premium_weekly_9"])
                    priceMap["premium_monthly"] =
                        getBillingPrice(skuToDetailsMap["premium_monthly"])
                    priceMap["premium_yearly"] =
                        getBillingPrice(skuToDetailsMap["premium_yearly"])
                    priceMap["one_time"] =
                        getFormattedPrice(skuToDetailsMap["one_time"])
                    // Posts the five-entry price map to any RxBus subscriber of StringMapHolder;
                    // nothing is posted while the map is null.
                    RxBus.post(StringMapHolder(priceMap))
                }
            }
        }
    }

    companion object {
        private val TAG: String = MainActivityNew::class.java.simpleName
        private const val REQUEST_PREMIUM = 1001
    }

    private fun hideRateMenuIfNeeded() {
        // A value of 1 is written by hideRatePanel once the user has gone through the rating flow,
        // so the rate entry disappears on later launches.
        if (AppSettings.getRateApp() == 1) {
            binding.navView.menu.findItem(R.id.nav_rate)?.isVisible = false
        }
    }

    /**
     * Wires the drawer toggle to the toolbar, then replaces its click handling so the same icon
     * works as either a drawer button or a back button, depending on menuMode.
     */
    private fun setupNavigationDrawer() {
        val toggle =
            ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                binding.toolbar,
                R.string.app_name,
                R.string.app_name
            )

        binding.drawerLayout.addDrawerListener(toggle)
        // Syncs the toggle with the drawer's current open or closed state.
        toggle.syncState()

        val navView = binding.navView
        navView.setNavigationItemSelectedListener(this)
        // Null keeps the drawer icons in their own colors instead of tinting them.
        navView.itemIconTintList = null

        val headerView = navView.getHeaderView(0)
        // The header's close button is optional; if header 0 or the button is missing, nothing is
        // wired.
        headerView?.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_menu)
        binding.toolbar.setNavigationOnClickListener {
            if (!menuMode) {
                // In a feature layout, the icon shows an interstitial, and the home layout is
                // restored inside its completion callback.
                InterstitialManager.getInstance().showInterstitial(this) {
                    binding.layoutContent.rollingIconActionLayout.visibility = View.INVISIBLE
                    binding.layoutContent.homeActionLayout.visibility = View.VISIBLE
                    menuMode = true
                    binding.toolbar.setNavigationIcon(R.drawable.ic_menu)
                }
            } else {
                // In menu mode, the same icon toggles the drawer open or closed.
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.app_name)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * The gift box needs both the yearly-discount check and an active sale offer. Tapping it goes
     * to checkPremiumStatus, which shows the discount dialog.
     */
    private fun showGiftBoxIfEligible() {
        // Show gift box if eligible
        val shoulShowGiftBox = shouldShowYearlyDiscount() && SaleOffers.hasActiveOffer(this)
        if (shoulShowGiftBox) {
            giftBoxView = GiftBoxFloatingView(
                this, binding.clGiftBox,
                onClick = {
                    checkPremiumStatus()
                })
            // Add view to hierarchy
            binding.clGiftBox.addView(giftBoxView)
        }
    }

    private fun setupClickListeners() {
        binding.layoutContent.apply {
            addIconsButton.setOnClickListener { openAddActivity() }
            setWallpaperButton.setOnClickListener { toggleRolling() }
            ledEdgeButton.setOnClickListener { openLedEdgeWallpaper() }
            settingsButton.setOnClickListener { openSettings() }
            // Modes 0 to 2 only save the mode and swap to the feature layout. Modes 3 and 4 also
            // save the mode but open their own customize screen, and the layout stays on home.
            rollingFeatureButton.setOnClickListener { selectWallpaperMode(0); enterBackNavigationMode() }
            spinningFeatureButton.setOnClickListener { selectWallpaperMode(1); enterBackNavigationMode() }
            rubikFeatureButton.setOnClickListener { selectWallpaperMode(2); enterBackNavigationMode() }
            // Opens a separate screen without changing the saved wallpaper mode.
            brokenFeatureButton.setOnClickListener {
                openBrokenScreen()
            }
            snakeFeatureButton.setOnClickListener {
                selectWallpaperMode(3)
                startActivity(Intent(this@MainActivityNew, CustomizeSnakeActivity::class.java))
            }
            shooterFeatureButton.setOnClickListener {
                selectWallpaperMode(4)
                startActivity(Intent(this@MainActivityNew, CustomizeShooterActivity::class.java))
            }
            stopButton.setOnClickListener { showStopRollingDialog() }
        }

        // These promo tiles are looked up with a nullable lookup, so a layout without them simply
        // gets no listener.
        findViewById<RelativeLayout>(R.id.adsElectric)?.setOnClickListener {
            openElectricWallpaper()
        }

        findViewById<RelativeLayout>(R.id.adsFluidWallpaper)?.setOnClickListener {
            openFluidWallpaper()
        }
    }

    /**
     * Swaps to the feature layout and marks it with menuMode false; both return paths undo exactly
     * these four changes.
     */
    private fun enterBackNavigationMode() {
        binding.layoutContent.rollingIconActionLayout.visibility = View.VISIBLE
        binding.layoutContent.homeActionLayout.visibility = View.INVISIBLE

        menuMode = false
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    /** The feature buttons choose the game the wallpaper runs (AppSettings.getWallpaperMode). */
    private fun selectWallpaperMode(mode: Int) {
        AppSettings.setWallpaperMode(mode)
        // The mode is saved before the broadcast, so any receiver that reads AppSettings on this
        // action already sees the new value.
        sendBroadcast(Intent("wallpaper_mode_change"))
    }

    private fun openBrokenScreen() {
        startActivity(Intent(this, MainActivityBroken::class.java))
    }

    private fun openSettings() {
        startActivity(Intent(this, SettingsActivityNew::class.java))
    }

    private fun openLedEdgeWallpaper() {
        val intent = Intent(this, LedEdgeWallpaperActivity::class.java)
        // The purchase screen's class is passed by name as a string extra, not as a class
        // reference.
        intent.putExtra(
            "EXTRA_PURCHASE_ACTIVITY_CLASS_NAME",
            ProPurchaseYearlyActivity::class.java.name
        )
        startActivity(intent)
    }

    private fun openElectricWallpaper() {
        // Opens the store listing of another package.
        RateAppUtils.openPlayStore(this, "com.thsoft.electric.live.wallpaper")
    }

    private fun openFluidWallpaper() {
        RateAppUtils.openPlayStore(this, "com.lanbenix.fluidwallpaper")
    }

    private fun openAddActivity() {
        startActivity(Intent(this, AddActivityNew::class.java))
    }

    private fun checkPremiumStatus() {
        // The first action buys the cached pro_yearly_discount product; if the cache has no such
        // product, purchaseProduct receives null and does nothing. The second action only shows an
        // interstitial. The dialog reference is kept so that dismissBillingDialog can close it
        // after a purchase.
        showYearlyDiscountDialog(
            { purchaseProduct(BillingCache.getInstance().getProductDetail("pro_yearly_discount")) },
            { InterstitialManager.getInstance().showInterstitial(this) {} }
        ) { dialog ->
            discountDialog = dialog
        }
    }

    private fun handleIntentExtras() {
        if (intent == null) return
        // A launch intent carrying this extra opens the rating flow directly, subject to the same
        // already-rated check.
        if (intent.getBooleanExtra("action_show_rate_fragment", false)) {
            showRateFragment()
        }
    }

    private fun isRollingWallpaperActive(): Boolean {
        // wallpaperInfo is null for a static wallpaper. Any live wallpaper whose package equals
        // this app's counts as active.
        return WallpaperManager.getInstance(applicationContext).wallpaperInfo != null &&
                WallpaperManager.getInstance(applicationContext).wallpaperInfo.packageName ==
                applicationContext.packageName
    }

    private fun purchaseProduct(product: ProductDetails?) {
        // A null product is ignored silently.
        if (product != null) {
            launchPurchaseFlow(product, object : BillingActivityLifecycle.PurchaseListener {
                override fun onPurchaseFinished() {}

                override fun onPurchaseResult(billingResult: BillingResult, list: List<Purchase>?) {
                    // Success is judged by isPremiumPurchased, not by billingResult, so a result
                    // that does not change premium status leaves the screen as it is.
                    if (isPremiumPurchased()) {
                        // Update premium status
                        PremiumState.setPurchased(this@MainActivityNew, true)
                        // Global flag read by the ads module.
                        AdUnitIds.adsDisabled = true
                        // Dismiss the discount dialog if showing
                        dismissBillingDialog()
                        // Hide ads
                        binding.lnAds.isVisible = false

                        invalidateOptionsMenu()

                        // Hide premium menu item in drawer
                        binding.navView.menu.findItem(R.id.nav_premium)?.isVisible = false
                        // Hide gift box if premium
                        giftBoxView?.removeAllViews()

                        Toast.makeText(
                            this@MainActivityNew,
                            getString(R.string.you_have_successfully_purchased_the_subscription),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
    }

    private fun hideRatePanel() {
        // Saving 1 makes showRateFragment and hideRateMenuIfNeeded skip from now on, including
        // after restarts.
        AppSettings.setRateApp(1)
        findViewById<FrameLayout>(R.id.contentRate)?.visibility = View.GONE
    }

    private fun broadcastHideRolling() {
        val intent = Intent()
        intent.action = "hide_rolling"
        // Sent with an action string only and no target component, so any receiver registered for
        // this action gets it.
        sendBroadcast(intent)
    }

    private fun broadcastShowRolling() {
        val intent = Intent()
        intent.action = "show_rolling"
        sendBroadcast(intent)
    }

    private fun setupConsumeButton() {
        // The button is hidden as soon as it is set up. Its listener consumes all products and
        // clears the stored purchase flag.
        val btnConsume = findViewById<AppCompatButton>(R.id.btnConsume)
        btnConsume.visibility = View.GONE
        btnConsume.setOnClickListener {
            consumeAllProducts()
            PremiumState.setPurchased(this, false)
        }
    }

    private fun disableRollingControls() {
        // The stop button and its image are enabled and disabled together.
        binding.layoutContent.stopButton.isEnabled = false
        binding.layoutContent.stopImage.isEnabled = false
    }

    private fun enableRollingControls() {
        binding.layoutContent.stopButton.isEnabled = true
        binding.layoutContent.stopImage.isEnabled = true
    }

    private fun toggleRolling() {
        // Both branches pick the same call by API level: 14 and above open the chooser directly,
        // 13 asks for media permission, 10 to 12 ask for read storage, and older versions ask for
        // storage. Only from HIDE is the state also switched to SHOW, right away and before the
        // chooser returns. For example, on API 33 in HIDE, media permission is requested and the
        // broadcast goes out immediately.
        if (rollingState == RollingState.Mode.HIDE) {
            if (RateAppUtils.isAndroid14OrAbove()) {
                requestLiveWallpaper()
            } else if (RateAppUtils.isAndroid13OrAbove()) {
                MainPermissions.requestMediaPermission(this)
            } else if (RateAppUtils.isAndroid10OrAbove()) {
                MainPermissions.requestReadStoragePermission(this)
            } else {
                MainPermissions.requestStoragePermission(this)
            }
            setRollingState(RollingState.Mode.SHOW)
        } else {
            if (RateAppUtils.isAndroid14OrAbove()) {
                requestLiveWallpaper()
            } else if (RateAppUtils.isAndroid13OrAbove()) {
                MainPermissions.requestMediaPermission(this)
            } else if (RateAppUtils.isAndroid10OrAbove()) {
                MainPermissions.requestReadStoragePermission(this)
            } else {
                MainPermissions.requestStoragePermission(this)
            }
        }
    }

    private fun showPremiumDialog() {
        SubscriptionDialog(this).show()
    }

    private fun openPurchaseActivity() {
        // The result comes back to onActivityResult under REQUEST_PREMIUM.
        startActivityForResult(
            Intent(this, ProPurchaseYearlyActivity::class.java),
            REQUEST_PREMIUM
        )
    }

    private fun showLanguageDialog() {
        LanguagePickerDialog.createInstance { }.show(supportFragmentManager, LanguagePickerDialog.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Insets are applied before the listeners and the drawer are set up; the drawer gets left
        // and top padding, the scroll view gets top only.
        applyInsetPadding(
            binding.navView, left = true,
            top = true
        )
        applyInsetPadding(binding.scrollViewMain, top = true)
        applyTopInset(this, binding.toolbar)

        AppSettings.setSelectedLanguage(true)
        setupClickListeners()
        showGiftBoxIfEligible()
        setupToolbar()
        setupNavigationDrawer()
        showImageNotFoundDialog()
        hideRateMenuIfNeeded()
        // The wallpaper service's shooter rewards open the shooter screen through here.
        if (intent.getBooleanExtra("open_customize_shooter", false)) {
            // Forwards every extra from the launch intent to the shooter screen.
            startActivity(Intent(this, CustomizeShooterActivity::class.java).putExtras(intent))
        }

        if (AppSettings.isFirstLaunch() == true) {
            AppSettings.setFirstTimeDone()
        }

        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when {
                        // The checks run in order. First, a feature layout returns home after an
                        // interstitial. Next, an open drawer is closed. Only on the plain home
                        // screen does back ask to exit.
                        !menuMode -> InterstitialManager.getInstance().showInterstitial(this@MainActivityNew) {
                            showMenuMode()
                        }
                        binding.drawerLayout.isDrawerOpen(GravityCompat.START) ->
                            binding.drawerLayout.closeDrawers()
                        else -> confirmExit()
                    }
                }

                private fun showMenuMode() {
                    binding.layoutContent.rollingIconActionLayout.visibility = View.INVISIBLE
                    binding.layoutContent.homeActionLayout.visibility = View.VISIBLE
                    menuMode = true
                    binding.toolbar.setNavigationIcon(R.drawable.ic_menu)
                }
            }
        )

        setupConsumeButton()
        // Runs on every create, before billing is known. If the user turns out to be premium,
        // onBillingReady closes the dialog again.
        checkPremiumStatus()
        handleIntentExtras()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the purchase screen's result is handled here. If the user still has no premium, the
        // discount dialog is offered again.
        if (requestCode == REQUEST_PREMIUM) {
            if (isPremiumPurchased()) {
                binding.lnAds.isVisible = false
                invalidateOptionsMenu()
                binding.navView.menu.findItem(R.id.nav_premium)?.isVisible = false
                giftBoxView?.removeAllViews()
            } else {
                checkPremiumStatus()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_new_main, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Re-run after each invalidateOptionsMenu call above, so the toolbar premium item hides as
        // soon as a purchase is confirmed.
        menu?.findItem(R.id.item_premium)?.isVisible = !isPremiumPurchased()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_premium -> {
                // Reads the flag saved by onBillingReady. Premium users get a toast plus the
                // subscription dialog, and everyone else goes to the purchase screen.
                if (AppSettings.isPremium() == true) {
                    Toast.makeText(this, getString(R.string.you_are_premium), Toast.LENGTH_LONG)
                        .show()
                    showPremiumDialog()
                } else {
                    openPurchaseActivity()
                }

                return true
            } else -> {
            return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_premium -> {
                if (AppSettings.isPremium() == true) {
                    Toast.makeText(
                        this,
                        getString(R.string.you_are_premium),
                        Toast.LENGTH_LONG,
                    )
                        .show()
                    showPremiumDialog()
                } else {
                    openPurchaseActivity()
                }
            }

            R.id.nav_rate -> openStoreListing()
            R.id.nav_about -> openAbout()
            R.id.nav_privacy -> openPrivacy()
            R.id.nav_fanpage -> openFacebookPage()
            R.id.nav_share -> shareApp()
            R.id.nav_language -> showLanguageDialog()
        }
        // The drawer is closed after every item, including ids that match no branch.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun requestLiveWallpaperLegacy() {
        requestLiveWallpaper()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    fun requestLiveWallpaperTiramisu() {
        requestLiveWallpaper()
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun requestLiveWallpaper() {
        try {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(this@MainActivityNew, RollingLiveWallpaperServices::class.java)
                )
            }
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(this, "Unable to set wallpaper", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showStopRollingDialog() {
        // Works only while SHOW; in HIDE or INACTIVE the stop button does nothing.
        if (rollingState == RollingState.Mode.SHOW) {
            StopConfirmDialog
                .create(this)
                .setOnStopClickListener {
                    setRollingState(RollingState.Mode.HIDE)
                    Toast.makeText(
                        this,
                        "Rolling icons has stopped!", Toast.LENGTH_SHORT
                    ).show()
                }.show()
        }
    }

    private fun setRollingState(state: RollingState.Mode?) {
        // Stores the state, then enables or disables the controls to match, saves the hide flag
        // and broadcasts the change. Null and INACTIVE only update the field.
        rollingState = state

        when (rollingState) {
            RollingState.Mode.HIDE -> {
                disableRollingControls()
                AppSettings.setRollingHide(true)
                broadcastHideRolling()
            }

            RollingState.Mode.SHOW -> {
                enableRollingControls()
                AppSettings.setRollingHide(false)
                broadcastShowRolling()
            }

            else -> {}
        }
    }

    private fun showRateFragment() {
        // Skips if already rated. Otherwise it replaces whatever is in the rate container, so
        // repeated calls leave a single rating fragment.
        if (AppSettings.getRateApp() == 1)
            return

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.contentRate, RatingFlowFragment.newInstance())
            .commit()
    }

    private fun dismissBillingDialog() {
        // Dismisses only a dialog that is currently showing; a null or closed dialog is left
        // alone.
        if (discountDialog?.isShowing() == true) {
            discountDialog?.dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant results to MainPermissions after the base class has handled them.
        MainPermissions.handlePermissionResult(
            activity = this,
            requestCode,
            grantResults
        )
    }

    override fun onStart() {
        super.onStart()

        // Recomputed each time the activity becomes visible, including on return from the chooser.
        // For example, if this app's wallpaper is active and the hide flag is true, the state is
        // HIDE with controls off. If another wallpaper is set, the state is INACTIVE and the hide
        // flag is reset to false.
        rollingState = when {
            isRollingWallpaperActive() -> {
                if (AppSettings.isRollingHide() == true) {
                    disableRollingControls()
                    RollingState.Mode.HIDE
                } else {
                    enableRollingControls()
                    RollingState.Mode.SHOW
                }
            }

            else -> {
                disableRollingControls()
                AppSettings.setRollingHide(false)
                RollingState.Mode.INACTIVE
            }
        }
    }
}
