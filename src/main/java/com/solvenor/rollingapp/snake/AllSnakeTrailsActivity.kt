/*
 * Shows every snake trail from TrailItem.allItems in a grid through a SnakeTrailPicker, scrolled
 * to the current trail. A premium trail is kept in pendingTrail while the yearly purchase screen
 * runs, and the result callback selects it if the purchase succeeded. An invite trail goes through
 * a reward unlock dialog first. Once a trail is chosen, the screen returns RESULT_OK and finishes,
 * and pressing back shows an interstitial before finishing.
 */
package com.solvenor.rollingapp.snake

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.lanbenix.adsmodule.InterstitialAdManager
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.applyInsetPadding
import app.binding.ActivityAllSnakeTrailsBinding

class AllSnakeTrailsActivity : BaseBillingActivity() {
    private val binding: ActivityAllSnakeTrailsBinding by lazy {
        ActivityAllSnakeTrailsBinding.inflate(layoutInflater)
    }

    /**
     * The picker is built lazily when onCreate first reads its adapter. Its callbacks use
     * purchaseLauncher and pendingTrail, which are ready by then.
     */
    private val controller: SnakeTrailPicker by lazy {
        SnakeTrailPicker(
            context = this,
            owned = true,
            isPro = { BaseBillingActivity.isPurchased() },
            onPremiumClick = { trail ->
                pendingTrail = trail
                purchaseLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
            },
            onInviteClick = { trail ->
                SnakeUnlocker.showUnlockDialog(this, trail.rank, "snake_trail") {
                    // Runs only after the dialog reports an unlock. The trail is then chosen
                    // through the picker, the same way as after a purchase.
                    controller.selectTrail(trail)
                }
            },
            onSelected = {
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
    }

    private var pendingTrail: TrailItem? = null

    /**
     * Registered as a field initializer because the Activity Result API must be registered before
     * the activity reaches STARTED.
     */
    private val purchaseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val item = pendingTrail
        // Cleared before the purchase check, so a cancelled purchase leaves no trail pending for
        // the next launch.
        pendingTrail = null
        if (BaseBillingActivity.isPurchased()) {
            binding.lnAds.visibility = View.GONE
            setResult(Activity.RESULT_OK)
            if (item != null) {
                controller.selectTrail(item)
            } else {
                // With no pending trail, the picker only refreshes so premium markers reflect the
                // purchase.
                controller.refresh()
            }
        }
    }

    override fun createContentView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyInsetPadding(binding.root, true, true, true, true)
        setSupportActionBar(binding.toolbar)

        binding.rvSnakeTrails.layoutManager = GridLayoutManager(
            this,
            resources.getInteger(R.integer.snake_grid_span_count)
        )
        binding.rvSnakeTrails.adapter = controller.adapter
        // Items are set after the adapter is attached, and the scroll below uses the same list, so
        // positions match.
        controller.items = TrailItem.allItems

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                InterstitialAdManager.getInstance().showInterstitial(this@AllSnakeTrailsActivity) {
                    finish()
                }
            }
        })

        val currentTrailIndex = TrailItem.allItems.indexOfFirst { it.id == TrailItem.current.id }
        // An index of -1 (trail not found) or 0 (already at the top) causes no scroll.
        if (currentTrailIndex > 0) {
            binding.rvSnakeTrails.scrollToPosition(currentTrailIndex)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.lnAds.visibility = if (!BaseBillingActivity.isPurchased()) View.VISIBLE else View.GONE
    }

    override fun onBillingReady() {
        binding.lnAds.visibility = if (!BaseBillingActivity.isPurchased()) View.VISIBLE else View.GONE
        // Billing can become ready after the first bind, so the picker refreshes to show the real
        // purchase state.
        controller.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
