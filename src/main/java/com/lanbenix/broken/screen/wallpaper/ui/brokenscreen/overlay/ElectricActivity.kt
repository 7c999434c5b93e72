/*
 * Shows a grid of electric effect items from the view model, with a shimmer placeholder while
 * loading, and opens ElectricDrawActivity with the chosen item. initViews runs in a fixed order:
 * views, listeners, two lifecycle-bound collectors, then the guide dialog. The guide dialog's
 * button turns the saved guide flag off, while the header's right button shows the same text
 * without touching that flag. The left header button leaves through finishWithAd.
 */
package com.lanbenix.broken.screen.wallpaper.ui.brokenscreen.overlay

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.ElectricBinding
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.AppVersions
import com.lanbenix.broken.screen.wallpaper.extension.isNetworkConnected
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.showNoInternetDialog
import com.lanbenix.broken.screen.wallpaper.extension.view.setGone
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisible
import com.lanbenix.broken.screen.wallpaper.extension.view.setColumns
import com.lanbenix.broken.screen.wallpaper.extension.view.spanCount
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.AlertDialogCommon
import kotlinx.coroutines.launch
import app.screens.ElectricItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

class ElectricActivity : BaseActivity<ElectricBinding, ElectricViewModel>() {

    override val viewModel by viewModel<ElectricViewModel>()
    override fun createBinding(): Lazy<ElectricBinding> = lazy { ElectricBinding.inflate(layoutInflater) }
    private val adapter by lazy { createAdapter() }
    override fun initViews() {
        setupViews()
        setupListeners()
        observeState()
        showConfirmDialog()
    }

    private fun createAdapter(): ElectricIconAdapter {
        return ElectricIconAdapter()
    }

    private fun setupViews() {
        binding.header.setCenterText(getString(R.string.broken_title_electric))
        // The shared grid layout hides the header's info icon; only this screen answers it.
        binding.header.findViewById<View>(R.id.ivRight).setVisible()
        binding.rvElectrics.adapter = adapter
        // Sizes the placeholder grid from the RecyclerView's span count so loading and loaded
        // layouts line up.
        binding.gridShimmer.setColumns(binding.rvElectrics.spanCount())

        // Being offline only raises a dialog; setup goes on, so the grid is still bound and the
        // collectors still start.
        if (!this@ElectricActivity.isNetworkConnected) {
           showNoInternetDialog()
        }
    }

    private fun setupListeners() {
        adapter.onItemClickListener = { electric, position ->
            onElectricSelected(electric, position)
        }
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                this@ElectricActivity.finishWithAd()
            }

            override fun onRightClick() {
                showExitDialog()
            }
        })
    }


    private fun onElectricSelected(electric: ElectricItem, position: Int) {
        // Both branches launch the same screen with the same extra. The first finishes this task's
        // activities, then starts the target with a fade-out passed in an ActivityOptions bundle.
        // The second starts the target first, then applies the fade-out through
        // overridePendingTransition, then finishes.
        if (AppVersions.useActivityOptionsAnimation())  {
            finishAffinity()
            val options = ActivityOptions.makeCustomAnimation(this@ElectricActivity, 0, R.anim.fade_out)
            ElectricDrawActivity.start(this@ElectricActivity, options.toBundle()) {
                putElectricExtraForStart(electric, it)
            }
        } else {
            ElectricDrawActivity.start(this@ElectricActivity) {
                putElectricExtraForResult(electric, it)
            }
            overridePendingTransition(0, R.anim.fade_out);
            finishAffinity()
        }
        // Runs after navigation has begun in either branch, so the rate flag is set on every item
        // pick.
        viewModel.setNeedToShowRate(true)
    }

    private fun putElectricExtraForStart(
        electric: ElectricItem,
        intent: Intent,
    ) {
        // Both helpers use the same key, so the receiver finds the item whichever branch launched
        // it; ElectricItem goes through the Parcelable or Serializable putExtra overload.
        intent.putExtra("EXTRA_ELECTRIC_SCREEN", electric)
    }

    private fun putElectricExtraForResult(
        electric: ElectricItem,
        intent: Intent,
    ) {
        intent.putExtra("EXTRA_ELECTRIC_SCREEN", electric)
    }


    private fun observeState() {
        // repeatOnLifecycle starts collecting each time the activity reaches STARTED and cancels
        // on stop. Each emission replaces the adapter's whole item list.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.electricItems.collect {
                    adapter.setItems(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getLoading().collect {
                    // A false value stops and hides the shimmer. A true value only restarts its
                    // animation and does not make it visible again, so once hidden it stays
                    // hidden.
                    if (!it) {
                        binding.shimmerLoading.stopShimmer()

                        binding.shimmerLoading.setGone()
                    } else binding.shimmerLoading.startShimmer()
                }
            }
        }
    }

    /**
     * Same title and message as the guide, but with no button listener, so the guide flag stays as
     * it is.
     */
    private fun showExitDialog() {
        AlertDialogCommon.Builder(this@ElectricActivity)
            .setTitle(R.string.electric_dialog_title)
            .setMessage(R.string.electric_dialog_message)
            .setPositiveButton(R.string.dialog_button)
            .show()
    }

    private fun showConfirmDialog() {
        // Shows only while the saved flag is on and the activity is not closing. The flag is
        // cleared only by tapping the button.
        if (viewModel.isShowElectricGuideDialog() && !isFinishing && !isDestroyed) {
            AlertDialogCommon.Builder(this@ElectricActivity)
                .setTitle(R.string.electric_dialog_title)
                .setMessage(R.string.electric_dialog_message)
                .setPositiveButton(R.string.dialog_button, object : AlertDialogCommon.ButtonClickListener {
                    override fun onClick(v: View) {
                        viewModel.setShowElectricGuideDialog(false)
                    }
                })
                .show()
        }
    }

    companion object Launcher {
        /**
         * configIntent runs with the new intent as receiver before start, so callers can add
         * extras; a null context returns without launching.
         */
        fun launch(context: Context?, configIntent: Intent.() -> Unit) {
            context ?: return
            val intent = Intent(context, ElectricActivity::class.java)
            intent.configIntent()
            context.startActivity(intent, null)
        }
    }
}
