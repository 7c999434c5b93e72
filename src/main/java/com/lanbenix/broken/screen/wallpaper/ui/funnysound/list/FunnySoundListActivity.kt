/*
 * Shows the funny sound categories in a grid, with a shimmer placeholder while loading, and opens
 * the detail screen for a tapped category. initViews first sets up views, then wires listeners,
 * then starts observation. Two coroutines collect the view model's sound list and loading flag
 * only while the activity is at least STARTED. The list goes to the adapter, and the flag drives
 * the shimmer.
 */
package com.lanbenix.broken.screen.wallpaper.ui.funnysound.list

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
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.detail.FunnySoundDetailActivity
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.list.adapter.FunnySoundAdapter
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import app.ui.binding.ShimmerGridBinding
import kotlinx.coroutines.launch
import app.screens.FunnySoundCategory
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R

class FunnySoundListActivity : BaseActivity<ShimmerGridBinding, FunnySoundListViewModel>() {
    override val viewModel: FunnySoundListViewModel by viewModel()

    override fun createBinding() = lazy { ShimmerGridBinding.inflate(layoutInflater) }

    private val adapter: FunnySoundAdapter by lazy { FunnySoundAdapter() }

    override fun initViews() {
        setupViews()
        setupListeners()
        observeState()
    }

    private fun setupListeners() {
        binding.header.setHeaderClickListener(
            object : HeaderView.HeaderClickAdapter() {
                override fun onLeftClick() {
                    // The header's left button leaves through finishWithAd rather than a plain
                    // finish.
                    this@FunnySoundListActivity.finishWithAd()
                }
            }
        )
        adapter.onItemClickListener = { category, position ->
            openDetail(category, position)
        }
    }

    private fun setupViews() {
        binding.header.setCenterText(getString(R.string.broken_title_funny_sounds))
        binding.rvFunnySounds.adapter = adapter

        // The placeholder grid takes the list's span count, so its cells line up with the real
        // items.
        binding.gridShimmer.setColumns(binding.rvFunnySounds.spanCount())

        // Connectivity is checked once, at setup. The dialog is shown, but setup carries on and
        // observation still starts.
        if (!isNetworkConnected) {
            showNoInternetDialog()
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and starts again when it returns to
            // STARTED, so no updates reach views while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sounds.collect { sounds ->
                    adapter.submitList(sounds)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getLoading().collect {
                    // A false flag stops the animation and hides the placeholder. A true flag only
                    // starts the animation.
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


    private fun openDetail(item: FunnySoundCategory, position: Int) {
        FunnySoundDetailActivity.start(this) {
            // Only the category is passed on, under the key EXTRA_FUNNY_SOUND, which the detail
            // screen must read with the same key.
            it.putExtra("EXTRA_FUNNY_SOUND", item)
        }
    }


    companion object {
        fun start(
            context: Context?,
            configIntent: (Intent) -> Unit,
        ) {
            // A null context makes start do nothing. configIntent runs before the launch, so
            // callers can add extras to the intent.
            context?.let {
                val intent = Intent(context, FunnySoundListActivity::class.java)
                configIntent.invoke(intent)
                context.startActivity(intent, null)
            }
        }
    }
}
