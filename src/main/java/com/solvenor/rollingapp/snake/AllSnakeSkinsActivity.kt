/*
 * Shows every controller skin in a grid, with a radio group that switches the previews between
 * d-pad and joystick. An intent extra chooses snake or shooter mode, and the mode decides which
 * settings store holds the control style. Tapping a skin does one of three things: for a locked
 * skin with no purchase, it launches the yearly purchase and keeps the skin in selectedSkin; if
 * canSelectSkin is true, it shows a reward unlock dialog; otherwise it applies the skin directly.
 * Applying a skin stores its id, notifies OverlayPermissionChecker, sets RESULT_OK and finishes.
 * The adapter reads the purchase state and control style at bind time, so notifyDataSetChanged
 * refreshes badges and previews after a purchase, billing readiness or a style change.
 */
package com.solvenor.rollingapp.snake

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.adsmodule.InterstitialAdManager
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.shooter.ShooterSettings
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.applyInsetPadding
import app.binding.ActivityAllSnakeSkinsBinding
import app.binding.ItemSnakeSkinBinding

class AllSnakeSkinsActivity : BaseBillingActivity() {
    /**
     * True when opened for the shooter: the chosen control style is then stored
     * in the shooter preferences instead of the snake settings.
     */
    private val isShooterMode: Boolean by lazy {
        // Read from the launching intent. A plain launch falls back to false (snake mode); only
        // shooterLauncher sets the extra.
        intent.getBooleanExtra(EXTRA_SHOOTER, false)
    }

    private val binding: ActivityAllSnakeSkinsBinding by lazy {
        ActivityAllSnakeSkinsBinding.inflate(layoutInflater)
    }

    /**
     * The adapter keeps no list of its own and always indexes SnakeControllerSkin.ALL_SKINS.
     */
    private val adapter = SkinAdapter()

    private var selectedSkin: SnakeControllerSkin? = null

    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val item = selectedSkin
            // Cleared before the purchase check, so a cancelled purchase leaves no skin pending.
            selectedSkin = null
            if (BaseBillingActivity.isPurchased()) {
                binding.lnAds.visibility = View.GONE
                setResult(Activity.RESULT_OK)
                if (item != null) {
                    // applySkin finishes the screen, so a bought skin is applied and the picker
                    // closes at once.
                    applySkin(item)
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        }

    override fun createContentView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyInsetPadding(binding.root, true, true, true, true)
        setSupportActionBar(binding.toolbar)

        binding.skinsRecyclerView.layoutManager = GridLayoutManager(
            this,
            resources.getInteger(R.integer.snake_grid_span_count)
        )
        binding.skinsRecyclerView.adapter = adapter
        // Runs after the adapter is attached. The stored style is checked before the listener is
        // installed, so restoring it does not save it again.
        setupControlStyle()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                InterstitialAdManager.getInstance()
                    .showInterstitial(this@AllSnakeSkinsActivity) {
                        finish()
                    }
            }
        })

        val currentSkin = SnakeControls.currentSkin
        val currentIndex = SnakeControllerSkin.ALL_SKINS.indexOfFirst { it.id == currentSkin.id }
        // An index of -1 (skin not found) or 0 (already visible at the top) causes no scroll.
        if (currentIndex > 0) {
            binding.skinsRecyclerView.scrollToPosition(currentIndex)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.lnAds.visibility = if (!BaseBillingActivity.isPurchased()) View.VISIBLE else View.GONE
    }

    /**
     * Billing may become ready after the first bind, so the pro and gift badges are redrawn with
     * the real purchase state.
     */
    override fun onBillingReady() {
        binding.lnAds.visibility = if (!BaseBillingActivity.isPurchased()) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // ------------------------------------------------------------------ //
    // Control style radio group (reads/writes whichever store the mode names)
    // ------------------------------------------------------------------ //

    /** Reflects the stored control style and persists a change to the right store. */
    private fun setupControlStyle() {
        if (isJoystickControl()) {
            binding.radioSnakeJoystick.isChecked = true
        } else {
            binding.radioSnakeDpad.isChecked = true
        }
        binding.controlStyleGroup.setOnCheckedChangeListener { _, selectedId ->
            val joystick = selectedId == R.id.radioSnakeJoystick
            // The stores use different encodings. The shooter saves 1 for joystick and 2 for
            // d-pad, while the snake settings take 1 for joystick and 0 for d-pad. Choosing the
            // d-pad therefore writes 2 in shooter mode but 0 in snake mode.
            if (isShooterMode) {
                ShooterSettings.saveSetting("key_shooter_control_style",
                    if (joystick) 1 else 2)
            } else {
                SnakeAnalytics.logControlStyle(this, if (joystick) 1 else 0)
                AppSettings.setSnakeControlStyle(if (joystick) 1 else 0)
            }
            OverlayPermissionChecker.notifyChange(this)
            setResult(Activity.RESULT_OK)
            // Each bind reads isJoystickControl again, so this redraw swaps every preview between
            // skinDpad and skinJoystick.
            adapter.notifyDataSetChanged()
        }
    }

    /** Whichever control style the skin grid is currently previewing. */
    private fun isJoystickControl(): Boolean =
        if (isShooterMode) ShooterSettings.getControlStyle() == 1
        else SnakeControls.isJoystickMode

    // ------------------------------------------------------------------ //
    // Skin selection
    // ------------------------------------------------------------------ //

    /** True when the skin still needs a reward unlock and nothing has been purchased. */
    private fun canSelectSkin(skin: SnakeControllerSkin): Boolean =
        !BaseBillingActivity.isPurchased() && skin.isUnlocked

    private fun onSkinSelected(item: SnakeControllerSkin) {
        // The purchase check comes first. A locked skin with no purchase never reaches the unlock
        // dialog or applySkin.
        if (item.isLocked && !BaseBillingActivity.isPurchased()) {
            selectedSkin = item
            purchaseLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
            return
        }
        if (canSelectSkin(item)) {
            // The skin's rank and the "snake_skin" tag go to the unlock dialog, and the skin is
            // applied only when the dialog's callback runs.
            SnakeUnlocker.showUnlockDialog(this, item.rank, "snake_skin") {
                applySkin(item)
            }
            return
        }
        applySkin(item)
    }

    /**
     * Every successful selection goes through here. The screen closes with RESULT_OK, so the
     * caller can reload the skin.
     */
    private fun applySkin(skin: SnakeControllerSkin) {
        SnakeAnalytics.logController(this, skin)
        AppSettings.setSnakeControllerSkin(skin.id)
        OverlayPermissionChecker.notifyChange(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private inner class SkinAdapter : RecyclerView.Adapter<SkinAdapter.SkinViewHolder>() {

        inner class SkinViewHolder(val binding: ItemSnakeSkinBinding) :
            RecyclerView.ViewHolder(binding.root) {
            init {
                // Set once when the holder is created rather than in each bind, since holders are
                // reused across positions.
                binding.skinDpad.interactive = false
                binding.skinJoystick.interactive = false
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return SkinViewHolder(ItemSnakeSkinBinding.inflate(inflater, parent, false))
        }

        override fun getItemCount() = SnakeControllerSkin.ALL_SKINS.size

        override fun onBindViewHolder(holder: SkinViewHolder, position: Int) {
            val skin = SnakeControllerSkin.ALL_SKINS[position]
            // Read on every bind, so the previews follow the radio group after
            // notifyDataSetChanged.
            val joystick = isJoystickControl()
            val isSelected = skin.id == SnakeControls.currentSkin.id
            val density = resources.displayMetrics.density

            holder.binding.apply {
                skinDpad.skin = skin
                skinJoystick.skin = skin

                skinDpad.isVisible = !joystick
                skinJoystick.isVisible = joystick

                // The pro badge shows only while the skin is locked and nothing has been bought.
                // After a purchase, the next redraw hides it.
                imgSkinPro.isVisible = skin.isLocked && !BaseBillingActivity.isPurchased()
                // Mark skins that still need a reward unlock.
                imgSkinGift.isVisible = canSelectSkin(skin)

                tvSkinName.setText(skin.nameRes)

                // A new background is built on each bind, with 14dp corners and a low-alpha black
                // fill. Only the current skin gets a 2dp stroke. At a density of 3.0, that gives a
                // 42px radius and a 6px stroke.
                skinFrame.background = GradientDrawable().apply {
                    cornerRadius = 14f * density
                    setColor(0x14000000)
                    if (isSelected) {
                        setStroke((2 * density).toInt(),
                            ContextCompat.getColor(this@AllSnakeSkinsActivity, R.color.new_setting_track_tint))
                    }
                }

                // Set again on each bind, so a reused holder's click goes to the skin now shown at
                // its position.
                root.setOnClickListener { onSkinSelected(skin) }
            }
        }
    }

    companion object {
        private const val EXTRA_SHOOTER = "extra_shooter"

        /** Intent that opens the skin picker in shooter mode. */
        fun shooterLauncher(context: Context): Intent =
            Intent(context, AllSnakeSkinsActivity::class.java).putExtra(EXTRA_SHOOTER, true)
    }
}
