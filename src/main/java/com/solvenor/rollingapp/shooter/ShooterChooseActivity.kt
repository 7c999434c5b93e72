/*
 * Lets the player pick one shooter customization (ship, bullet, flame or hit effect) from a grid,
 * saves the pick into ShooterSettings and redraws a live preview from those settings. The
 * companion builds launch intents from a kind or a Reward, turning the reward type into a kind, an
 * optional key to highlight and a flag that opens the Pro purchase screen at once. Ships are split
 * across two tabs, while the other kinds load one fixed list. Tapping a flipped option without Pro
 * stores its key as pending, opens the purchase screen, and applies the key from the result
 * callback only if the purchase is then reported. Leaving by back or toolbar up goes through an
 * interstitial before finish.
 */
package com.solvenor.rollingapp.shooter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.adsmodule.InterstitialAdManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.shooter.RewardCatalog.Reward
import com.solvenor.rollingapp.snake.AllSnakeSkinsActivity
import com.solvenor.rollingapp.snake.SnakeShowcaseView
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.applyInsetPadding
import app.binding.ActivityShooterChooseBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShooterChooseActivity : BaseBillingActivity() {

    companion object {
        const val EXTRA_KIND = "shooter_choose_kind"
        const val EXTRA_HIGHLIGHT = "shooter_choose_highlight"
        const val EXTRA_BUY = "shooter_choose_buy"

        const val KIND_SHIP = 0
        const val KIND_BULLET = 1
        const val KIND_EFFECT = 2
        const val KIND_FLAME = 3
        const val KIND_SKIN = 4

        @JvmStatic
        fun createIntent(context: Context, kind: Int): Intent = createIntentFull(context, kind)

        @JvmStatic
        fun createIntentWithHighlight(context: Context, kind: Int, highlightKey: String?): Intent =
            createIntentFull(context, kind, highlightKey)

        /**
         * A key is passed on only for reward types 0 to 3; a null reward gives a null type, which
         * is not in the range, so the result is null, and type 2 yields its key while type 5
         * yields null.
         */
        @JvmStatic
        fun highlightOf(reward: Reward?): String? =
            if (reward?.type in 0..3) reward?.key else null

        // Reward types: 1 = bullet, 2 = flame, 3 = effect, otherwise ship.
        @JvmStatic
        fun kindOf(reward: Reward?): Int = when (reward?.type) {
            1 -> KIND_BULLET
            2 -> KIND_FLAME
            3 -> KIND_EFFECT
            else -> KIND_SHIP
        }

        /** Mở đúng màn/tab chứa [reward], highlight sẵn. */
        @JvmStatic
        fun createIntentForOption(context: Context, reward: Reward?): Intent =
            createIntentForOptionAndBuy(context, reward)

        /** Biến thể có [buy]: đi thẳng tới mua Pro. */
        @JvmStatic
        fun createIntentForOptionAndBuy(context: Context, reward: Reward?, buy: Boolean = false): Intent =
            createIntentFull(context, kindOf(reward), highlightOf(reward), buy)

        /**
         * KIND_SKIN hands off to the skins screen's own intent and drops highlightKey and buy;
         * every other kind opens this screen with all three extras.
         */
        @JvmStatic
        fun createIntentFull(context: Context, kind: Int, highlightKey: String? = null, buy: Boolean = false): Intent {
            if (kind == KIND_SKIN) {
                return AllSnakeSkinsActivity.shooterLauncher(context)
            }
            return Intent(context, ShooterChooseActivity::class.java)
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_HIGHLIGHT, highlightKey)
                .putExtra(EXTRA_BUY, buy)
        }
    }

    private val binding: ActivityShooterChooseBinding by lazy {
        ActivityShooterChooseBinding.inflate(layoutInflater)
    }
    override fun createContentView(): View = binding.root

    /**
     * Runs on the main thread and is cancelled in onDestroy, so a late icon load never touches the
     * binding after destroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val kind: Int by lazy { intent.getIntExtra(EXTRA_KIND, KIND_SHIP) }
    private val highlight: String? by lazy { intent.getStringExtra(EXTRA_HIGHLIGHT) }

    /**
     * The lambdas are read when the adapter binds items, so after a save and a refresh they
     * reflect the latest purchase state and selection.
     */
    private val adapter: ShooterOptionAdapter by lazy {
        ShooterOptionAdapter(
            showMargins = true,
            isPro = { BaseBillingActivity.isPurchased() },
            selectedKey = { currentKey() },
            onClick = { option -> onOptionSelected(option) }
        )
    }

    /**
     * Registered while the activity is being constructed, which satisfies the Activity Result API
     * rule that launchers are registered before the STARTED state.
     */
    private val purchaseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { onPurchaseResult(it) }

    /**
     * Key of a Pro-only option waiting on the purchase screen; it is consumed and cleared on every
     * purchase result.
     */
    private var pendingOption: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyInsetPadding(binding.root, top = true, bottom = true, left = true, right = true)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(
            when (kind) {
                KIND_BULLET -> R.string.shooter_choose_bullet
                KIND_FLAME -> R.string.shooter_choose_flame
                KIND_EFFECT -> R.string.shooter_hit_effect
                else -> R.string.shooter_choose_ship
            }
        )
        // Set before anything else so the caller gets RESULT_OK however the screen closes,
        // including the finish after the interstitial.
        setResult(Activity.RESULT_OK)
        binding.chooserList.layoutManager =
            GridLayoutManager(this, resources.getInteger(R.integer.snake_grid_span_count))
        binding.chooserList.adapter = adapter
        binding.shooterPreview.iconCount = when (kind) {
            KIND_BULLET, KIND_FLAME -> 3
            KIND_EFFECT -> 1
            else -> 4
        }
        updatePreview()
        // 48 dp in pixels, e.g. 48 × 2.75 density gives 132.
        val px = (48 * resources.displayMetrics.density).toInt()
        scope.launch {
            val icons = withContext(Dispatchers.Default) {
                try {
                    SnakeShowcaseView.loadAppIcons(applicationContext, px, 6)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emptyList()
                }
            }
            binding.shooterPreview.icons = icons
        }
        if (kind == KIND_SHIP) setupTabs() else setupSelection()
        // Only on first creation, so recreating the activity (for example on rotation) does not
        // reopen the purchase screen or repeat the trial snackbar.
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra(EXTRA_BUY, false) && !BaseBillingActivity.isPurchased()) {
                // Mở thẳng màn mua Pro.
                binding.root.post {
                    if (!isFinishing) {
                        purchaseLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
                    }
                }
            } else {
                // Cảnh báo thời gian trải nghiệm còn lại.
                binding.root.postDelayed({ if (!isFinishing) showTrialIfNeeded() }, 700)
            }
        }
        // Both system back and the toolbar up button (via onOptionsItemSelected) end here, so
        // every exit shows the interstitial first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showInterstitialThenFinish()
        })
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Purchase state can change while another screen is on top, so the ad area and the lock badges
     * are refreshed every time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        binding.lnAds.visibility = if (BaseBillingActivity.isPurchased()) View.GONE else View.VISIBLE
        adapter.refresh()
        ShooterTrialNotifier.showTrialEndedDialog(this)
    }

    override fun onBillingReady() {
        if (isDestroyed) return
        binding.lnAds.visibility = if (BaseBillingActivity.isPurchased()) View.GONE else View.VISIBLE
        adapter.refresh()
    }

    // region Selection

    private fun onOptionSelected(option: ShooterSpriteFrame) {
        // Flipped options are treated as Pro-only here; without Pro the tap becomes a pending
        // purchase instead of a selection.
        if (option.isFlipped && !BaseBillingActivity.isPurchased()) {
            // Tuỳ chọn Pro: mở purchase và áp dụng nếu mua xong
            pendingOption = option.key
            purchaseLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
            return
        }
        applyOption(option.key)
    }

    /**
     * For bullet, flame and effect the key must be a numeric string, since toInt throws otherwise.
     * Settings are saved before the refresh and the preview update because both read the stored
     * values.
     */
    private fun applyOption(key: String) {
        when (kind) {
            KIND_BULLET -> ShooterSettings.saveSetting("key_shooter_bullet", key.toInt())
            KIND_FLAME -> ShooterSettings.saveSetting("key_shooter_flame", key.toInt())
            KIND_EFFECT -> ShooterSettings.saveSetting("key_shooter_effect", key.toInt())
            else -> ShooterSettings.markSelected(key)
        }
        ShooterSettings.resetGame(this)
        adapter.refresh()
        updatePreview()
    }

    private fun showInterstitialThenFinish() {
        InterstitialAdManager.getInstance().showInterstitial(this) { finish() }
    }

    /**
     * The type is the tab position: 0 for planes and 1 for spaceships, matching the order the
     * titles are added.
     */
    private fun selectTab(type: Int) {
        val options = ShooterOptionAdapter.createShipOptions(ShipCatalog.getShipsByType(type))
        adapter.setItems(options)
        scrollToSelected()
    }

    // endregion

    // region Purchase

    private fun currentKey(): String = when (kind) {
        KIND_BULLET -> ShooterSettings.getBulletType().toString()
        KIND_FLAME -> ShooterSettings.getFlameType().toString()
        KIND_EFFECT -> ShooterSettings.getEffectType().toString()
        else -> ShooterSettings.getShip().id
    }

    /**
     * The result code is ignored and only the billing state decides what happens. If nothing was
     * bought, the pending key is simply dropped. A null key (as from the snackbar action) just
     * refreshes the badges.
     */
    private fun onPurchaseResult(result: ActivityResult) {
        val key = pendingOption
        pendingOption = null
        if (BaseBillingActivity.isPurchased()) {
            binding.lnAds.visibility = View.GONE
            if (key != null) {
                applyOption(key)
            } else {
                adapter.refresh()
            }
        }
    }

    // endregion

    // region Setup

    private fun setupTabs() {
        val tabs = binding.shipTabs
        tabs.visibility = View.VISIBLE
        val titles = intArrayOf(R.string.shooter_tab_planes, R.string.shooter_tab_spaceships)
        for (title in titles) {
            tabs.addTab(tabs.newTab().setText(title))
        }
        // Added before the initial select so choosing a later tab reloads the list through this
        // listener.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = selectTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Pick the initial tab from the highlight so the list opens on the tab containing it.
        val initial = highlight?.let { key ->
            ShipCatalog.ships.firstOrNull { it.id == key }?.count
        } ?: ShooterSettings.getShip().count
        tabs.getTabAt(initial)?.select()
        // Called directly because the first added tab is already selected, so select() on tab 0
        // only fires onTabReselected and would leave the list empty.
        selectTab(initial)
    }

    private fun setupSelection() {
        val options: List<ShooterSpriteFrame> = when (kind) {
            KIND_BULLET -> ShooterOptionAdapter.getBulletOptions()
            KIND_EFFECT -> ShooterOptionAdapter.getEffectOptions()
            else -> ShooterOptionAdapter.getFlameOptions()
        }
        adapter.setItems(options)
        val selectedPos = adapter.getItems().indexOfFirst { it.key == currentKey() }
        // A highlight takes precedence over the saved choice. Position 0 is already in view, and
        // -1 means not found, so only positions above 0 scroll.
        if (highlight != null) {
            scrollToSelected()
        } else if (selectedPos > 0) {
            binding.chooserList.scrollToPosition(selectedPos)
        }
    }

    /**
     * Scroll the highlighted item into view, then give it a pop once the layout has settled.
     */
    private fun scrollToSelected() {
        // Without a highlight, or if its key is not in the current list, nothing scrolls.
        val key = highlight ?: return
        val index = adapter.getItems().indexOfFirst { it.key == key }
        if (index < 0) return
        val list = binding.chooserList
        list.scrollToPosition(index)
        // Posted so the scroll has been laid out before the holder lookup; if the row still has no
        // holder, the pop is skipped.
        list.post { animateItem(list, index) }
    }

    private fun animateItem(list: RecyclerView, index: Int) {
        val holder = list.findViewHolderForAdapterPosition(index) ?: return
        val view: View = holder.itemView ?: return
        // Cancelling first makes a repeated call restart the pop from 0.85 instead of stacking
        // animations.
        view.animate().cancel()
        view.scaleX = 0.85f
        view.scaleY = 0.85f
        view.animate()
            .scaleX(1f).scaleY(1f).setDuration(500).setInterpolator(OvershootInterpolator(3f)).start()
    }

    /**
     * Reads every setting each time, so it can follow any save.
     */
    private fun updatePreview() {
        binding.shooterPreview.apply {
            ship = ShooterSettings.getShip()
            shipSizePercent = ShooterSettings.getShipSize()
            moveSpeed = ShooterSettings.getMoveSpeed()
            fireRate = ShooterSettings.getFireRate()
            bullet = ShooterSettings.getBulletType()
            flame = ShooterSettings.getFlameType()
            effect = ShooterSettings.getEffectType()
        }
    }

    /**
     * If the highlighted reward is still in its trial, remind the player how much trial time
     * is left and offer the upgrade. Nothing for Pro users or expired trials.
     */
    private fun showTrialIfNeeded() {
        val key = highlight ?: return
        if (BaseBillingActivity.isPurchased()) return
        // Reward types: 0 = ship, 1 = bullet, 2 = flame, 3 = effect.
        val type = when (kind) {
            KIND_BULLET -> 1
            KIND_FLAME -> 2
            KIND_EFFECT -> 3
            else -> 0
        }
        val left = RewardCatalog.getTrialExpiry(type, key) - System.currentTimeMillis()
        if (left <= 0) return
        val item = adapter.getItems().firstOrNull { it.key == key } ?: return
        // Rounds the remaining time up to whole hours: 5,400,000 ms (1.5 h) gives (5,400,000 +
        // 3,599,999) / 3,600,000 = 2.
        val hours = ((left + 3_600_000L - 1) / 3_600_000L).toInt()
        // frameIndex is passed to getString, so it must be a string resource id. The snackbar
        // stays up for 8000 ms.
        Snackbar.make(binding.root, getString(R.string.shooter_trial_snackbar, getString(item.frameIndex), hours), 8000)
            .setAction(R.string.shooter_go_premium) {
                purchaseLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
            }
            .show()
    }

    // endregion
}
