/*
 * Shows a grid of snake heads through a SnakeHeadPicker, filling it at once from
 * SnakeHeadStorage's cached list when there is one and then from a remote load. A premium head is
 * kept in selectedHead while the yearly purchase screen runs, so the result callback can choose it
 * if the purchase went through. An invite head goes through a reward unlock dialog before it is
 * chosen. Once a head is chosen, the screen returns RESULT_OK and finishes; pressing back shows an
 * interstitial before finishing. The coroutine scope given to the picker lives until onDestroy,
 * where it is cancelled.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.binding.ActivityAllSnakeHeadsBinding

class AllSnakeHeadsActivity : BaseBillingActivity() {
    private val binding: ActivityAllSnakeHeadsBinding by lazy {
        ActivityAllSnakeHeadsBinding.inflate(layoutInflater)
    }

    /**
     * With SupervisorJob, one failed child coroutine does not cancel its siblings. Cancelling the
     * scope in onDestroy stops whatever work the picker started in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The picker is built lazily on first access, which is onCreate reading its adapter. Its
     * callbacks use purchaseLauncher and selectedHead, which are ready by then.
     */
    private val controller: SnakeHeadPicker by lazy {
        SnakeHeadPicker(
            activity = this,
            scope = scope,
            inGrid = true,
            isPro = { BaseBillingActivity.isPurchased() },
            onPremiumClick = { head ->
                selectedHead = head
                purchaseLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
            },
            onInviteClick = { head ->
                unlockHead(head)
            },
            onSelected = {
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
    }

    private var selectedHead: SnakeHeadItem? = null

    /**
     * Registered as a field initializer because the Activity Result API must be registered before
     * the activity reaches STARTED.
     */
    private val purchaseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val head = selectedHead
        // The pending head is cleared whatever the outcome, so a cancelled purchase cannot leave a
        // stale head for the next launch.
        selectedHead = null
        // If the user returns without buying, nothing changes and the screen stays open.
        if (BaseBillingActivity.isPurchased()) {
            binding.lnAds.visibility = View.GONE
            setResult(Activity.RESULT_OK)
            if (head != null) {
                controller.choose(head)
            } else {
                // With no pending head, the adapter is only redrawn so premium badges reflect the
                // new purchase state.
                controller.refreshAdapter()
            }
        }
    }

    override fun createContentView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyInsetPadding(binding.root, true, true, true, true)
        setSupportActionBar(binding.toolbar)

        binding.recyclerView.layoutManager = GridLayoutManager(
            this,
            resources.getInteger(R.integer.snake_grid_span_count)
        )
        binding.recyclerView.adapter = controller.adapter

        binding.tvSnakeHeadsError.setOnClickListener {
            loadHeads()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                InterstitialAdManager.getInstance().showInterstitial(this@AllSnakeHeadsActivity) {
                    finish()
                }
            }
        })

        val cached = SnakeHeadStorage.getCachedList()
        if (cached != null) {
            showHeads(SnakeHeadPicker.toItems(cached))
        }
        // With a cache present, showLoading is false and the remote refresh replaces the grid
        // without a spinner. With no cache, the spinner shows until the load ends.
        loadHeads(showLoading = cached == null)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding.lnAds.visibility = if (!BaseBillingActivity.isPurchased()) View.VISIBLE else View.GONE
    }

    override fun onBillingReady() {
        // Billing can report after the activity is destroyed, and the binding views must not be
        // touched then.
        if (isDestroyed) return
        binding.lnAds.visibility = if (!BaseBillingActivity.isPurchased()) View.VISIBLE else View.GONE
        controller.refreshAdapter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadHeads(showLoading: Boolean = true) {
        binding.tvSnakeHeadsError.visibility = View.GONE
        binding.pbSnakeHeads.visibility = if (showLoading) View.VISIBLE else View.GONE
        SnakeHeadStorage.listRemote(this, { heads ->
            binding.pbSnakeHeads.visibility = View.GONE
            showHeads(SnakeHeadPicker.toItems(heads))
        }, { error ->
            error.printStackTrace()
            binding.pbSnakeHeads.visibility = View.GONE
            // If the grid already holds more than one item, a failed refresh keeps it and shows no
            // error. Otherwise the grid is rebuilt from an empty list and the tappable error text
            // lets the user retry.
            if (controller.items.size <= 1) {
                showHeads(SnakeHeadPicker.toItems(emptyList()))
                binding.tvSnakeHeadsError.visibility = View.VISIBLE
            }
        })
    }

    private fun showHeads(heads: List<SnakeHeadItem>) {
        // Taken before setItems, so only the first fill scrolls to the saved head and a later
        // remote refresh leaves the scroll position alone.
        val firstLoad = controller.items.isEmpty()
        controller.setItems(heads)
        if (firstLoad) {
            val selectedId = SnakeHeadStorage.getSelectedKey(this)
            val index = heads.indexOfFirst { it.key == selectedId }
            // An index of -1 means the saved head is not in the list, and 0 is already at the top,
            // so only positive indexes scroll.
            if (index > 0) {
                binding.recyclerView.scrollToPosition(index)
            }
        }
    }

    /** Shows the reward unlock dialog and selects the head once it is unlocked. */
    private fun unlockHead(head: SnakeHeadItem) {
        SnakeUnlocker.showUnlockDialog(this, SnakeHeadStorage.getIndex(head.key), "snake_head") {
            controller.choose(head)
        }
    }
}
