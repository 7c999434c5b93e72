/*
 * Shows a grid of crack overlays split into three crack-type tabs, and hands a tapped item to
 * BrokenScreenOverlayActivity along with the current crack type and an optional purchase class
 * name. initViews sets the order: the adapter is attached and seeded from
 * BrokenScreenOverlayService, then tabs and header are wired, then the list and loading flows are
 * collected, then the class name is read. Tabs write the view model's crackType, and its collector
 * updates the adapter and the tab highlight. The switch clears the chosen position in both the
 * service and the adapter.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.list

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.stopOverlayService
import com.lanbenix.broken.screen.wallpaper.extension.view.setColumns
import com.lanbenix.broken.screen.wallpaper.extension.view.setGone
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisible
import com.lanbenix.broken.screen.wallpaper.extension.view.spanCount
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisibleIf
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.BrokenScreenOverlayActivity
import com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay.service.BrokenScreenOverlayService
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.AlertDialogCommon
import app.ui.binding.ActivityBrokenScreenListBinding
import kotlinx.coroutines.launch
import app.screens.BrokenScreen
import app.model.ScreenListKind as CrackType
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

class BrokenScreenListActivity : BaseActivity<ActivityBrokenScreenListBinding, BrokenScreenListViewModel>() {

    /**
     * Overwritten by readPurchaseActivityClassName with the launching intent's extra, which is
     * null when that extra is absent; putOverlayExtras forwards it only when it is non-null.
     */
    private var purchaseActivityClassName: String? = ""

    companion object {
        /**
         * Does nothing for a null context. Otherwise configIntent runs on the new explicit intent
         * before it is started, so callers add their extras there.
         */
        fun start(context: Context?, configIntent: Intent.() -> Unit) {
            context?.apply {
                val intent = Intent(context, BrokenScreenListActivity::class.java)
                    .apply(configIntent)
                startActivity(intent, null)
            }
        }
    }

    override fun createBinding(): Lazy<ActivityBrokenScreenListBinding> =
        lazy {
            ActivityBrokenScreenListBinding.inflate(layoutInflater)
        }

    override val viewModel: BrokenScreenListViewModel by viewModel()

    /**
     * One adapter instance serves the list and every listener, so the chosen position and
     * crackType set on it survive being reattached to the RecyclerView.
     */
    private val adapter: BrokenScreenListAdapter by lazy { BrokenScreenListAdapter() }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Uses -1 as the no-selection position in both the service and the adapter. Assigning the same
     * adapter again makes the RecyclerView drop and rebind its item views, so the cleared
     * highlight shows at once.
     */
    private fun resetBrokenScreen() {
        BrokenScreenOverlayService.let { service ->
            service.updateChosenPosition(-1)
            adapter.setChosenPosition(-1)
            binding.rvBrokenScreen.adapter = adapter
        }
    }

    private fun readPurchaseActivityClassName() {
        intent?.let {
            purchaseActivityClassName = it.getStringExtra("extra_purchase_activity_class_name")
        }
    }

    private fun initListeners() {
        // The click position is ignored; only the clicked BrokenScreen is passed on.
        adapter.onItemClickListener = { brokenScreen, _ ->
            onBrokenScreenSelected(brokenScreen, this)
        }

        binding.headerView.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                this@BrokenScreenListActivity.finishWithAd()
            }

            override fun onRightClick() {
                showDialog()
            }
        })

        // Taps within 500 ms of the previous one on the same tab are ignored
        var lastTabBrokenClick = 0L
        binding.tabBroken.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastTabBrokenClick > 500L) {
                lastTabBrokenClick = elapsedRealtime
                viewModel.updateCrackType(CrackType.BROKEN)
            }
        }

        // Each tab keeps its own timestamp, so a tap on another tab is never blocked. For example,
        // taps on this tab at 1000 ms and 1400 ms change the type once, and a third tap at 1600 ms
        // passes because 1600 - 1000 = 600 > 500.
        var lastTabStripeClick = 0L
        binding.tabStripe.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastTabStripeClick > 500L) {
                lastTabStripeClick = elapsedRealtime
                viewModel.updateCrackType(CrackType.STRIPE)
            }
        }

        var lastTabDotClick = 0L
        binding.tabDot.setOnClickListener {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (elapsedRealtime - lastTabDotClick > 500L) {
                lastTabDotClick = elapsedRealtime
                viewModel.updateCrackType(CrackType.DOT)
            }
        }
        // Initialize the CrackType from BrokenScreenOverlayService
        viewModel.updateCrackType(BrokenScreenOverlayService.currentCrackType())
        // Collect the crack type and update the adapter
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission sets adapter.crackType and selects exactly one tab. The highlight
                // therefore follows the view model, including the type that came from the overlay
                // service.
                viewModel.crackType.collect { crackType ->
                    adapter.crackType = crackType
                    when (crackType) {
                        CrackType.BROKEN -> {
                            binding.tabBroken.isSelected = true
                            binding.tabStripe.isSelected = false
                            binding.tabDot.isSelected = false
                        }
                        CrackType.STRIPE -> {
                            binding.tabBroken.isSelected = false
                            binding.tabStripe.isSelected = true
                            binding.tabDot.isSelected = false
                        }
                        CrackType.DOT -> {
                            binding.tabBroken.isSelected = false
                            binding.tabStripe.isSelected = false
                            binding.tabDot.isSelected = true
                        }
                    }
                }
            }
        }
    }

    private fun onBrokenScreenSelected(
        brokenScreen: BrokenScreen,
        activity: BrokenScreenListActivity,
    ) {
        BrokenScreenOverlayActivity.launch(activity) {
            putOverlayExtras(brokenScreen, activity, it)
        }
    }

    private fun putOverlayExtras(
        brokenScreen: BrokenScreen,
        activity: BrokenScreenListActivity,
        intent: Intent,
    ) {
        intent.putExtra("EXTRA_BROKEN_SCREEN", brokenScreen)
        // Read from the view model at tap time, so the overlay gets the type of the tab selected
        // now, not the one the screen opened with.
        intent.putExtra("EXTRA_CRACK_TYPE", activity.viewModel.crackType.value)

        activity.purchaseActivityClassName?.let {
            intent.putExtra("extra_purchase_activity_class_name", it)
        }
    }

    /**
     * Both collectors stop when the activity drops below STARTED and start again on the next
     * start.
     */
    private fun initObservers() {
        with(receiver = viewModel) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    screens.collect { list ->
                        adapter.submitList(list)
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A false value stops and hides the shimmer. A later true only restarts the
                    // animation and does not make the view visible again.
                    getLoading().collect { value ->
                        if (!value) {
                            binding.shimmerLoading.stopShimmer()
                            binding.shimmerLoading.setGone()
                        } else {
                            binding.shimmerLoading.startShimmer()
                        }
                    }
                }
            }
        }
    }

    private fun setupViews() {
        // The highlight is restored only while the service reports it is running; otherwise the
        // adapter keeps its default position.
        BrokenScreenOverlayService.also { service ->
            if (service.isRunning()) {
                adapter.setChosenPosition(service.chosenPosition())
            }
        }

        binding.rvBrokenScreen.adapter = adapter
        // The shimmer placeholder grid uses the same column count as the list.
        binding.gridShimmer.setColumns(binding.rvBrokenScreen.spanCount())

        // Starts checked and enabled. Unchecking stops the overlay service, disables the switch so
        // it cannot be rechecked here, and clears the chosen position; the checked case has no
        // action.
        binding.switchBrokenScreen.apply {
            isChecked = true
            isEnabled = isChecked
            setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    this@BrokenScreenListActivity.stopOverlayService()

                    this.isEnabled = false

                    resetBrokenScreen()
                }
            }
        }

        updateTurnOffLayout()
        // Only the non-premium case changes the banner; for premium users it keeps its layout
        // visibility.
        if (!AdUnitIds.isPremium) {
            binding.banner.setVisible()
        }
    }

    private fun showDialog() {
        // Avoids attaching a dialog window to an activity that is going away.
        if (isFinishing || isDestroyed) {
            return
        }
        AlertDialogCommon.Builder(this)
            .setTitle(R.string.broken_screen_dialog_title)
            .setMessage(R.string.broken_screen_dialog_message)
            .setGuideRes(R.drawable.ic_broken_screen_dialog)
            .setPositiveButton(R.string.dialog_positive)
            .show()
    }

    /**
     * Reads the service state only when called, and the shown code calls it once from setupViews.
     * The section keeps that visibility even after the switch stops the service.
     */
    private fun updateTurnOffLayout() {
        val enable = BrokenScreenOverlayService.isRunning()
        binding.layoutTurnOffBrokenScreen.apply {
            setVisibleIf(enable)
        }
    }

    /**
     * setupViews attaches and seeds the adapter before listeners and observers start feeding it.
     * The purchase class name is read last, but still before any user tap can reach
     * putOverlayExtras.
     */
    override fun initViews() {
        setupViews()
        initListeners()
        initObservers()
        readPurchaseActivityClassName()
    }
}
