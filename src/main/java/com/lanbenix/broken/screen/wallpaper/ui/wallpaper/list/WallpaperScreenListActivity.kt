/*
 * Shows the wallpaper list screen: the view model's wallpapers flow feeds the grid adapter, and
 * its loading flow drives a shimmer placeholder. Tapping an item opens the detail screen with that
 * item attached, and the header's left button closes the screen through finishWithAd. initViews
 * sets up views first, then listeners, then observers.
 */
package com.lanbenix.broken.screen.wallpaper.ui.wallpaper.list

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.isNetworkConnected
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.showNoInternetDialog
import com.lanbenix.broken.screen.wallpaper.extension.view.setColumns
import com.lanbenix.broken.screen.wallpaper.extension.view.setGone
import com.lanbenix.broken.screen.wallpaper.extension.view.spanCount
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.wallpaper.detail.WallpaperScreenDetailActivity
import app.ui.binding.ShimmerGridBinding2
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

class WallpaperScreenListActivity : BaseActivity<ShimmerGridBinding2, WallpaperScreenListViewModel>() {

    companion object {
        /**
         * A null context starts nothing; configIntent lets the caller add extras before the
         * activity is started.
         */
        fun launch(context: Context?, configIntent: (Intent) -> Unit) {
            context?.run {
                val intent = Intent(this, WallpaperScreenListActivity::class.java).apply {
                    configIntent(this)
                }
                startActivity(intent, null)
            }
        }
    }

    override val viewModel by viewModel<WallpaperScreenListViewModel>()

    override fun createBinding() = lazy { ShimmerGridBinding2.inflate(layoutInflater) }

    private val adapter by lazy {
        WallpaperScreenAdapter()
    }

    /**
     * setupViews attaches the adapter before initObservers starts collecting, so submitted lists
     * always reach an attached adapter.
     */
    override fun initViews() {
        setupViews()
        setupListeners()
        initObservers()
    }

    private fun setupListeners() {
        adapter.onItemClickListener = { icon, _ ->
            WallpaperScreenDetailActivity.start(this) {
                // The clicked item is passed under this key, and the list position is ignored.
                putExtra("EXTRA_WALLPAPER_SCREEN", icon)
            }
        }

        binding.header.setHeaderClickListener(object :HeaderView.HeaderClickAdapter(){
            override fun onLeftClick() {
                this@WallpaperScreenListActivity.finishWithAd()
            }
        })
    }


    private fun initObservers() {
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and restarts it
        // on return, so list updates are applied only while the screen is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.wallpapers.collect {
                    adapter.submitList(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getLoading().collect {
                    // A false value stops and hides the placeholder, while a true value restarts
                    // only the animation and does not change visibility.
                    if (!it) {
                        binding.shimmerLoading.stopShimmer()
                        binding.shimmerLoading.setGone()
                    } else {
                        binding.shimmerLoading.startShimmer()
                    }
                }
            }
        }
    }

    private fun setupViews() {
        binding.header.setCenterText(getString(R.string.broken_title_wallpapers))
        binding.rvWallpaperScreen.adapter = adapter
        // The placeholder grid takes its column count from the real list's span count, so both
        // grids have the same layout.
        binding.gridShimmer.setColumns(binding.rvWallpaperScreen.spanCount())

        // Setup still completes when offline; the dialog is only checked once here.
        if (!isNetworkConnected) {
            showNoInternetDialog()
        }
    }
}
