/*
 * Lets the user edit the settings of a physics scene of bouncing app icons, then launch that
 * scene. Stored values are read from AppSettings into the views and mirror fields, and the view
 * listeners are attached only after that. Each later change is written back to AppSettings, and a
 * broadcast with a named action tells other components to reload that value. Child screens return
 * wallpaper and box-edge results through activity result launchers, and the box editor and launch
 * button run behind PermissionsDispatcher checks chosen by Android version. The purchase and
 * discount-dialog flow turns on the locked options when the user becomes premium.
 */
package com.solvenor.rollingapp.settings

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.adsmodule.InterstitialManager
import com.lanbenix.billing.BillingCache
import com.lanbenix.billing.billing.BillingActivityLifecycle
import com.lanbenix.billing.dialog.DiscountDialog
import com.lanbenix.broken.screen.wallpaper.extension.view.WindowUtils
import com.bumptech.glide.Glide
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.solvenor.rollingapp.AndroidLauncher
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.dialogs.SelectBackgroundDialog
import com.solvenor.rollingapp.settings.dividepage.DividePageActivity
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.UriPathResolver
import com.solvenor.rollingapp.utils.RateAppUtils
import com.solvenor.rollingapp.utils.ScreenUtils
import com.solvenor.rollingapp.utils.openPrivacy
import com.solvenor.rollingapp.utils.openStoreListing
import com.solvenor.rollingapp.utils.showFeedbackDialog
import com.solvenor.rollingapp.utils.showNoticeDialog
import com.solvenor.rollingapp.utils.showYearlyDiscountDialog
import app.binding.SettingsNewBinding
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

@RuntimePermissions
class SettingsActivityNew : BaseBillingActivity() {

    /**
     * Lazy, so the view tree is inflated the first time createContentView or any other member
     * touches binding.
     */
    private val binding: SettingsNewBinding by lazy { SettingsNewBinding.inflate(layoutInflater) }

    /**
     * Holds "default_wallpaper" when no custom background is set, otherwise a file path from the
     * gallery or a string from the recommended-background screen; null if that screen returned no
     * "url" extra.
     */
    private var wallpaperPath: String? = null

    override fun createContentView(): View = binding.root

    /**
     * Runs when the base billing activity reports billing ready, and unlocks the premium controls.
     */
    override fun onBillingReady() {
        setControlsEnabled(true)
    }

    /**
     * These fields mirror the on-screen state. The save methods compare them with AppSettings, so
     * a broadcast goes out only when something really changed.
     */
    private var touchEnabled = false
    private var dragEnabled = false
    private var soundEnabled = false
    private var explosionEnabled = false
    /**
     * Bounciness of the icons, kept in 0..2 by the seek bar and set to 0, 0.6, 1.1 or 1.6 by the
     * speed radio group.
     */
    private var restitution = 0f
    private var boxColor: String? = null
    /**
     * Box edge insets as percentages, read from and written to the AppSettings roof, wall and
     * floor values and exchanged with BoxResizableActivity through the key_percent_* extras.
     */
    private var boxTopPercent = 0
    private var boxLeftPercent = 0
    private var boxRightPercent = 0
    private var boxBottomPercent = 0
    /**
     * 1, 2 or 3, matching the small, medium and large border radio buttons.
     */
    private var borderWidth = 0

    /**
     * A null uri means the picker was closed without a choice, and nothing changes.
     */
    private val pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // Grants this package read access to the picked content uri before the resolver
                // reads it.
                this@SettingsActivityNew.grantUriPermission(
                    this@SettingsActivityNew.packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                // Converts the content uri to a file path for Glide and AppSettings; a null or
                // empty result is dropped, so the previous wallpaper stays.
                UriPathResolver.getPathFromUri(this@SettingsActivityNew, uri)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { path ->
                        wallpaperPath = path
                        showWallpaperPreview(path)
                        notifyBackgroundChanged()
                    }
            }
        }

    /**
     * Receives the edited edge percentages from BoxResizableActivity; a cancelled result or
     * missing data leaves the fields unchanged.
     */
    private var boxResizeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    // A missing extra becomes 0, which then counts as a change against any
                    // non-zero stored value.
                    boxTopPercent = intent.getIntExtra("key_percent_top", 0)
                    boxLeftPercent = intent.getIntExtra("key_percent_left", 0)
                    boxRightPercent = intent.getIntExtra("key_percent_right", 0)
                    boxBottomPercent = intent.getIntExtra("key_percent_bottom", 0)

                    // Labels are refreshed first; notifyBoxChanged then saves and broadcasts only
                    // if one of the four values differs from storage.
                    updateBoxPercentLabels()
                    notifyBoxChanged()
                }
            }
        }

    /**
     * Receives the chosen background from RecommendBgActivity as the "url" string extra.
     */
    var recommendBgLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent: Intent? = result.data
                if (intent != null) {
                    wallpaperPath = intent.getStringExtra("url")
                    showWallpaperPreview(wallpaperPath)
                    notifyBackgroundChanged()
                }
            }
        }

    companion object {
        /**
         * Ties the result from ProPurchaseYearlyActivity to the handling in onActivityResult.
         */
        private const val PRO_PURCHASE_REQUEST_CODE = 1001
    }

    /**
     * Set by the discount dialog's returnDialog callback so a successful purchase can close it.
     */
    private var loadingDialog: DiscountDialog? = null

    /**
     * The order matters: initRestitutionRadio and loadSettings set checked and progress states
     * before bindClickListeners attaches the save listeners, so the initial load does not save
     * values or send broadcasts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowUtils.setupInsetsPadding(binding.root)

        setupToolbar()
        initRestitutionRadio()
        loadSettings()
        bindClickListeners()
        hideUnsupportedOption()
        setControlsEnabled(true)

        // Back navigation, including the toolbar home button routed here, shows an interstitial
        // first and closes the activity only in its completion callback.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    InterstitialManager.getInstance()
                        .showInterstitial(this@SettingsActivityNew) { finish() }
                }
            })
    }

    /**
     * Picks the radio button whose band holds the stored value: for example 0.5 is above 0.2 and
     * at most 0.6, so Normal is checked, and anything above 1.1 checks Crazy. The radio group
     * listener is not attached yet, so this does not save anything.
     */
    private fun initRestitutionRadio() {
        val value = AppSettings.getIconRestitution()
        restitution = value
        when {
            value <= 0.2f -> binding.radioSlow.isChecked = true
            value <= 0.6f -> binding.radioNormal.isChecked = true
            value <= 1.1f -> binding.radioFast.isChecked = true
            else -> binding.radioCrazy.isChecked = true
        }

    }

    /**
     * Sends the current four percentages so the editor opens with the stored box; its answer comes
     * back through boxResizeLauncher.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun openBoxResizeActivity() {
        val intentResizable = Intent(this, BoxResizableActivity::class.java)
        intentResizable.putExtra("key_percent_top", boxTopPercent)
        intentResizable.putExtra("key_percent_left", boxLeftPercent)
        intentResizable.putExtra("key_percent_right", boxRightPercent)
        intentResizable.putExtra("key_percent_bottom", boxBottomPercent)
        boxResizeLauncher.launch(intentResizable)
    }

    /**
     * Android 13 variant: the same editor, gated on the media read permissions.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    fun openBoxResizeActivityApi33() {
        openBoxResizeActivity()
    }

    /**
     * Starts the scene activity; on the oldest path both storage permissions must be granted
     * first.
     */
    @NeedsPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun openAndroidLauncher() {
        startActivity(Intent(this, AndroidLauncher::class.java))
    }

    /**
     * Android 10 to 12 variant that asks only for read access.
     */
    @NeedsPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    fun openAndroidLauncherLegacy() {
        openAndroidLauncher()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )
    fun openAndroidLauncherApi33() {
        openAndroidLauncher()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
    }

    /**
     * Sizes are taken against screen width only: on a 1080 px wide screen, 25 percent gives 1080 *
     * 0.25 = 270 px.
     */
    private fun percentToPixels(percent: Int): Int {
        val screenWidth = ScreenUtils.getScreenWidth(this@SettingsActivityNew)
        return (screenWidth * (percent / 100f)).toInt()
    }

    /**
     * Fills the views from AppSettings. Every listener that would save a value is attached later,
     * except the speed radio listener at the end of this method.
     */
    private fun loadSettings() {
        binding.imgPreviewSize.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingsActivityNew,
                R.mipmap.ic_launcher,
            ),
        )
        binding.seekBarIconSize.progress = AppSettings.getIconSize()
        binding.tvIconSize.text = binding.seekBarIconSize.progress.toString()

        wallpaperPath = AppSettings.getBackgroundPath()
        // "default_wallpaper" marks that no custom image is set, so the placeholder text shows in
        // place of a preview.
        if (wallpaperPath == "default_wallpaper") {
            hideWallpaperPreview()
        } else {
            showWallpaperPreview(wallpaperPath)
        }

        touchEnabled = AppSettings.isEnableTouch()
        binding.switchTouch.isChecked = touchEnabled

        dragEnabled = AppSettings.isEnableDrag()
        binding.switchDrag.isChecked = dragEnabled

        binding.switchBoxVisible.isChecked = AppSettings.isBoxVisible()

        // The stored icon size is a percent of screen width, and it is turned into pixels for the
        // square preview.
        val size = percentToPixels(AppSettings.getIconSize())
        setPreviewSize(size)

        boxColor = AppSettings.getBoxColor()
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // accepts, such as #RRGGBB or #AARRGGBB.
        binding.imgColor.setBackgroundColor(Color.parseColor(boxColor))

        boxTopPercent = AppSettings.getRoofTopPercent()
        boxLeftPercent = AppSettings.getWallLeftPercent()
        boxRightPercent = AppSettings.getWallRightPercent()
        boxBottomPercent = AppSettings.getFloorHeightPercent()

        val restitutionValue = AppSettings.getIconRestitution()
        // The seek bar spans restitution 0..2 as progress 0..100: a stored 1.1 becomes 1.1 / 2 *
        // 100 = 55.
        binding.seekBarIconRestitution.progress = (restitutionValue / 2f * 100).toInt()
        binding.tvIconRestitutionValue.text = String.format(Locale.US, "%.2f", restitutionValue)

        binding.switchExplosion.isChecked = AppSettings.isExplosion()
        binding.switchSound.isChecked = AppSettings.isSound()
        updateBoxPercentLabels()

        borderWidth = AppSettings.getBorderWidth()
        // A stored width outside 1..3 leaves no border button checked.
        when (borderWidth) {
            1 -> binding.rbSmall.isChecked = true
            2 -> binding.rbMedium.isChecked = true
            3 -> binding.rbLarge.isChecked = true
        }

        syncWriteSettingsSwitch()

        // Attached after initRestitutionRadio has set the checked button, so only user choices
        // save. Each choice writes a fixed value and saves at once; the restitution seek bar and
        // its label are not moved here.
        binding.radioSpeed.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.radioSlow -> restitution = 0f
                R.id.radioNormal -> restitution = 0.6f
                R.id.radioFast -> restitution = 1.1f
                R.id.radioCrazy -> restitution = 1.6f
            }
            saveRestitution()
        }

    }

    private fun updateBoxPercentLabels() {
        binding.tvTopPercent.text = formatPercentLabel(getString(R.string.top), boxTopPercent)
        binding.tvLeftPercent.text = formatPercentLabel(getString(R.string.left), boxLeftPercent)
        binding.tvRightPercent.text = formatPercentLabel(getString(R.string.right), boxRightPercent)
        binding.tvBottomPercent.text =
            formatPercentLabel(getString(R.string.bottom), boxBottomPercent)
    }

    /**
     * For example label "Top" and 25 give "Top: 25%".
     */
    private fun formatPercentLabel(label: String, percent: Int): String {
        return "$label: $percent%"
    }

    /**
     * True unlocks the premium rows: the lock layouts are disabled and the lock icons hidden.
     * False leaves them as they are and makes each lock layout open the pro purchase screen. Every
     * call in this class passes true.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding.tvIconRestitution.isEnabled = enabled
        binding.tvShape.isEnabled = enabled
        binding.radioNormal.isEnabled = enabled
        binding.radioSlow.isEnabled = enabled
        binding.radioFast.isEnabled = enabled
        binding.radioCrazy.isEnabled = enabled
        binding.switchBoxVisible.isEnabled = enabled
        binding.switchBoxVisible.isClickable = enabled
        binding.tvSelectBackground.isEnabled = enabled
        binding.tvShape.isClickable = enabled
        binding.rlBoxColor.isClickable = enabled
        binding.tvBoxColor.isEnabled = enabled
        binding.rlDividePage.isClickable = enabled
        binding.tvDividePage.isEnabled = enabled
        if (enabled) {
            binding.layoutLock1.isEnabled = false
            binding.layoutLock2.isEnabled = false
            binding.layoutLock3.isEnabled = false
            binding.imgLock1.visibility = View.GONE
            binding.imgLock2.visibility = View.GONE
            binding.imgLockBoxVisible.visibility = View.GONE
            binding.imgLockBoxColor.visibility = View.GONE
            binding.imgLockDividePage.visibility = View.GONE
        } else {
            binding.layoutLock3.setOnClickListener {
                startProPurchase()
            }
            binding.layoutLock2.setOnClickListener {
                startProPurchase()
            }
            binding.layoutLock1.setOnClickListener {
                startProPurchase()
            }
        }
    }


    /**
     * Uses the older result API with a fixed request code; onActivityResult checks the premium
     * state when this screen returns.
     */
    private fun startProPurchase() {
        val intent = Intent(this, ProPurchaseYearlyActivity::class.java)
        startActivityForResult(intent, PRO_PURCHASE_REQUEST_CODE)
    }

    /**
     * On return from the purchase screen, a premium user gets the controls unlocked; anyone else
     * is offered the discounted yearly plan.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PRO_PURCHASE_REQUEST_CODE) {
            if (isPremiumPurchased()) {
                setControlsEnabled(true)
            } else {
                showProUnlockDialog()
            }
        }
    }

    /**
     * A null ProductDetails, for example when the cached product is missing, means no purchase
     * flow starts.
     */
    private fun launchYearlyPurchase(productDetails: ProductDetails?) {
        productDetails?.let {
            launchPurchaseFlow(it, object : BillingActivityLifecycle.PurchaseListener {
                override fun onPurchaseResult(
                    billingResult: BillingResult,
                    purchases: List<Purchase>?
                ) {
                    // Succeeds only when the response is OK and at least one returned purchase is
                    // in the PURCHASED state; pending or empty results change nothing.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                        purchases?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true
                    ) {
                        // Stores the premium flag, turns off ads for the process, closes the
                        // discount dialog and unlocks the controls.
                        AppSettings.setPremium(true)
                        AdUnitIds.adsDisabled = true
                        dismissLoadingDialog()
                        setControlsEnabled(true)
                        Toast.makeText(
                            this@SettingsActivityNew,
                            this@SettingsActivityNew.getString(R.string.you_have_successfully_purchased_the_subscription),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onPurchaseFinished() {

                }
            })
        }
    }

    /**
     * Safe to call when no dialog was ever stored, because of the null-safe checks.
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog?.isShowing() == true) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * The first callback buys the cached "pro_yearly_discount" product, and the second shows an
     * interstitial with no follow-up. returnDialog keeps the dialog so launchYearlyPurchase can
     * dismiss it.
     */
    private fun showProUnlockDialog() {
        showYearlyDiscountDialog({
            launchYearlyPurchase(
                BillingCache.getInstance().getProductDetail("pro_yearly_discount")
            )
        }, {
            InterstitialManager.getInstance()
                .showInterstitial(this) { }
        }, returnDialog = {
            loadingDialog = it
        })
    }

    /**
     * The toolbar home button goes through the back dispatcher, so it also shows the interstitial
     * before finishing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Offers two background sources: the system photo picker, limited to images, or the in-app
     * recommended list. Each reports back through its own launcher.
     */
    private fun showWallpaperSourceDialog() {
        val selectDialog = SelectBackgroundDialog(this)
        selectDialog.setListener(object : SelectBackgroundDialog.SelectBackgroundListener {
            override fun onGalleryClick() {
                pickImageLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }

            override fun onRecommendClick() {
                val intentRecommend = Intent(this@SettingsActivityNew, RecommendBgActivity::class.java)
                recommendBgLauncher.launch(intentRecommend)
            }
        })
        selectDialog.show()
    }

    private fun bindClickListeners() {
        binding.constrainBg.setOnClickListener {
            showWallpaperSourceDialog()
        }

        binding.tvRateUs.setOnClickListener {
            openStoreListing()
        }
        binding.tvPrivacy.setOnClickListener {
            openPrivacy()
        }
        binding.tvThanks.setOnClickListener {
            showFeedbackDialog()
        }
        binding.tvAboutAds.setOnClickListener {
            showNoticeDialog()
        }

        // Android 14 and above opens the editor with no runtime check. Android 13 checks the media
        // read permissions, and older versions check READ_EXTERNAL_STORAGE.
        binding.llBoxSize.setOnClickListener {
            if (RateAppUtils.isAndroid14OrAbove()) {
                openBoxResizeActivity()
            } else if (RateAppUtils.isAndroid13OrAbove()) {
                openBoxResizeActivityApi33WithPermissionCheck()
            } else {
                openBoxResizeActivityWithPermissionCheck()
            }
        }


        binding.tvShape.setOnClickListener { openCustomShapeActivity() }
        binding.rlBoxColor.setOnClickListener {
            showBoxColorPicker()
        }
        binding.rlDividePage.setOnClickListener { openDividePageActivity() }
        binding.switchWriteSetting.setOnClickListener { requestWriteSettingsPermission() }
        // Same version split as the box editor. Android 13 asks for the media permissions, 10 to
        // 12 for read storage only, and older versions for read and write storage.
        binding.btnDone.setOnClickListener {
            if (RateAppUtils.isAndroid14OrAbove()) {
                openAndroidLauncher()
            } else if (RateAppUtils.isAndroid13OrAbove()) {
                openAndroidLauncherApi33WithPermissionCheck()
            } else if (RateAppUtils.isAndroid10OrAbove()) {
                openAndroidLauncherLegacyWithPermissionCheck()
            } else {
                openAndroidLauncherWithPermissionCheck()
            }
        }

        binding.imgEdit.setOnClickListener {
            showWallpaperSourceDialog()
        }

        binding.imgDelete.setOnClickListener {
            setDefaultWallpaper()
        }

        binding.seekBarIconSize.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Progress at or below 10 is pushed back to 10. Setting 10 again does not trigger this
            // callback, because the value does not change, so there is no loop. Only values above
            // 10 resize the preview. Any exception or StackOverflowError is logged and ignored.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                try {
                    if (progress <= 10) {
                        binding.tvIconSize.text = 10.toString()
                        binding.seekBarIconSize.progress = 10
                    } else {
                        binding.tvIconSize.text = progress.toString()
                        val size = percentToPixels(progress)
                        setPreviewSize(size)
                    }
                } catch (e: StackOverflowError) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // The icon size is saved once, when the drag ends, not on every step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                saveIconSize()
            }
        })
        binding.seekBarIconRestitution.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps progress 0..100 to restitution 0..2: progress 30 gives 30 / 100 * 2 = 0.6,
                // which shows as "0.60".
                restitution = progress * 1f / 100 * 2f
                val restitutionStr = String.format(Locale.US, "%.2f", restitution)
                binding.tvIconRestitutionValue.text = restitutionStr
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                saveRestitution()
            }
        })
        // The touch, drag and box-visible switches save and broadcast on every toggle. Sound and
        // explosion broadcast only when the value differs from storage.
        binding.switchTouch.setOnCheckedChangeListener { _, isChecked -> touchEnabled = isChecked
            saveTouchEnabled(isChecked)
        }
        binding.switchDrag.setOnCheckedChangeListener { _, isChecked ->
            dragEnabled = isChecked
            saveDragEnabled(isChecked)
        }
        binding.switchBoxVisible.setOnCheckedChangeListener { _, isChecked ->
            saveBoxVisible(isChecked)
        }
        binding.switchSound.setOnCheckedChangeListener { _, isChecked ->
            soundEnabled = isChecked
            saveSoundEnabled()
        }
        binding.switchExplosion.setOnCheckedChangeListener { _, isChecked ->
            explosionEnabled = isChecked
            saveExplosionEnabled()
        }
        // Reads the checked id from the group; an unknown id keeps the current width, and
        // applyBorderWidthChange then finds no change.
        binding.rbGroupBoderWidth.setOnCheckedChangeListener { group, _ ->
            borderWidth = when (group.checkedRadioButtonId) {
                R.id.rbLarge -> 3
                R.id.rbMedium -> 2
                R.id.rbSmall -> 1
                else -> borderWidth
            }
            applyBorderWidthChange()
        }
        // checked state is synced from the system setting, so toggling does nothing here
        binding.switchWriteSetting.setOnCheckedChangeListener { _, _ -> }
    }

    private fun openCustomShapeActivity() {
        startActivity(Intent(this, CustomShapeActivity::class.java))
    }

    private fun openDividePageActivity() {
        startActivity(Intent(this, DividePageActivity::class.java))
    }


    /**
     * Stores the sentinel that loadSettings treats as no custom wallpaper.
     */
    private fun setDefaultWallpaper() {
        wallpaperPath = "default_wallpaper"
        hideWallpaperPreview()
        notifyBackgroundChanged()
    }


    /**
     * The positive button stores the chosen colour as "#" plus the envelope's hex code, paints the
     * swatch and saves it. The preference name lets the picker library keep its own colour state
     * under that key.
     */
    private fun showBoxColorPicker() {
        ColorPickerDialog.Builder(this@SettingsActivityNew).apply {
            setTitle(R.string.boxColor)
            setPreferenceName(getString(R.string.my_color_picker_dialog))
            setPositiveButton(
                resources.getString(R.string.ok),
                object : ColorEnvelopeListener {
                    override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) {
                        boxColor = "#${envelope?.hexCode}"
                        binding.imgColor.setBackgroundColor(Color.parseColor(boxColor))
                        saveBoxBorderColor()
                    }
                })
        }.setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }.create().let {
            it.show()
        }
    }

    /**
     * Shows the preview image with its edit and delete buttons. Glide loads the path or url string
     * given.
     */
    private fun showWallpaperPreview(path: String?) {
        binding.apply {
            tvDefault.visibility = View.GONE
            imgBackground.visibility = View.VISIBLE
            imgEdit.visibility = View.VISIBLE
            imgDelete.visibility = View.VISIBLE
        }
        Glide.with(this@SettingsActivityNew)
            .load(path)
            .into(binding.imgBackground)
    }

    private fun hideWallpaperPreview() {
        binding.apply {
            tvDefault.visibility = View.VISIBLE
            imgBackground.visibility = View.GONE
            imgEdit.visibility = View.GONE
            imgDelete.visibility = View.GONE
        }
    }


    /**
     * Changing layoutParams alone does not resize the view; requestLayout applies the new square
     * size. A failure, such as missing layout params, is logged and ignored.
     */
    private fun setPreviewSize(pixelSize: Int) {
        try {
            binding.imgPreviewSize.layoutParams.width = pixelSize
            binding.imgPreviewSize.layoutParams.height = pixelSize
            binding.imgPreviewSize.requestLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called on load and on every resume, so the switch follows the system permission after the
     * user returns from system settings.
     */
    private fun syncWriteSettingsSwitch() {
        binding.switchWriteSetting.isChecked = Settings.System.canWrite(this)
    }

    /**
     * Does nothing if the permission is already held. Otherwise it opens the system write-settings
     * page for this package, and falls back to the general settings screen if no activity handles
     * that page.
     */
    private fun requestWriteSettingsPermission() {
        try {
            if (!Settings.System.canWrite(this)) {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:" + this@SettingsActivityNew.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    /**
     * The saved colour is broadcast only when it differs from the stored one.
     */
    private fun saveBoxBorderColor() {
        if (AppSettings.getBoxColor() != boxColor) {
            AppSettings.setBoxColor(boxColor)
            val intent = Intent()
            intent.action = "box_boder_color_change"
            sendBroadcast(intent)
        }
    }

    /**
     * This save and the next two always write and broadcast, with no compare against storage.
     */
    private fun saveBoxVisible(isChecked: Boolean) {
        AppSettings.setBoxVisible(isChecked)
        val intent = Intent()
        intent.action = "box_visible_change"
        sendBroadcast(intent)
    }

    private fun saveDragEnabled(isChecked: Boolean) {
        AppSettings.setEnableDrag(isChecked)
        val intent = Intent()
        intent.action = "drag_enable_change"
        sendBroadcast(intent)
    }

    private fun saveTouchEnabled(isChecked: Boolean) {
        AppSettings.setEnableTouch(isChecked)
        val intent = Intent()
        intent.action = "touch_enable_change"
        sendBroadcast(intent)
    }

    private fun saveExplosionEnabled() {
        if (AppSettings.isExplosion() != explosionEnabled) {
            AppSettings.setExplosion(explosionEnabled)
            val intent = Intent()
            intent.action = "explosion_change"
            sendBroadcast(intent)
        }
    }

    /**
     * Reads the seek bar directly, so it stores the value left after the minimum-10 clamp.
     */
    private fun saveIconSize() {
        if (AppSettings.getIconSize() != binding.seekBarIconSize.progress) {
            AppSettings.setIconSize(binding.seekBarIconSize.progress)
            val intent = Intent()
            intent.action = "icon_size_change"
            sendBroadcast(intent)
        }
    }

    /**
     * Exact float compare: the radio presets and the seek bar steps give fixed values, so a
     * repeated choice does not broadcast again.
     */
    private fun saveRestitution() {
        if (AppSettings.getIconRestitution() != restitution) {
            AppSettings.setIconRestitution(restitution)
            val intent = Intent()
            intent.action = "restitution_change"
            sendBroadcast(intent)
        }
    }

    private fun saveSoundEnabled() {
        if (AppSettings.isSound() != soundEnabled) {
            AppSettings.setSound(soundEnabled)
            val intent = Intent()
            intent.action = "sound_change"
            sendBroadcast(intent)
        }
    }

    private fun applyBorderWidthChange() {
        if (AppSettings.getBorderWidth() != borderWidth) {
            AppSettings.setBorderWidth(borderWidth)
            val intent = Intent()
            intent.action = "boder_width_change"
            sendBroadcast(intent)
        }
    }

    /**
     * The write and broadcast run on an IO coroutine in a new scope that is not tied to this
     * activity, so they can finish after it closes. The compare happens on the calling thread,
     * before the write.
     */
    private fun notifyBackgroundChanged() {
        if (AppSettings.getBackgroundPath() != wallpaperPath) {
            // save background to preference
            CoroutineScope(Dispatchers.IO).launch {
                AppSettings.setBackgroundPath(wallpaperPath)
                // broadcast the background change
                val intent = Intent()
                intent.action = "back_ground_change"
                sendBroadcast(intent)
            }
        }
    }

    /**
     * If any one of the four edges differs, all four are written and a single "box_change"
     * broadcast is sent.
     */
    private fun notifyBoxChanged() {
        if (AppSettings.getFloorHeightPercent() != boxBottomPercent ||
            AppSettings.getRoofTopPercent() != boxTopPercent ||
            AppSettings.getWallLeftPercent() != boxLeftPercent ||
            AppSettings.getWallRightPercent() != boxRightPercent
        ) {
            AppSettings.setFloorHeightPercent(boxBottomPercent)
            AppSettings.setWallLeftPercent(boxLeftPercent)
            AppSettings.setWallRightPercent(boxRightPercent)
            AppSettings.setRoofTopPercent(boxTopPercent)

            val intent = Intent()
            intent.action = "box_change"
            sendBroadcast(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        syncWriteSettingsSwitch()
    }

    /**
     * Passes the grant results to the PermissionsDispatcher handler, which runs the pending
     * annotated method once the permissions are granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun hideUnsupportedOption() {
        // hide the rate option when its preference is -1
        if (AppSettings.getRateApp() == -1) {
            binding.tvRateUs.visibility = View.GONE
        }
    }
}
