/*
 * Hosts the wallpaper tab fragment under a toolbar and keeps the Pro button and banner visible
 * only while ads are enabled. A successful purchase result turns ads off, hides those views and
 * tells the view model to refresh. The activity sends local broadcasts with the set-live-wallpaper
 * action: a "stop" extra on resume when this package's live wallpaper is the active one, and a
 * "run" extra on every stop. Back navigation shows an interstitial and finishes once it completes.
 * The fragment gets its page-change callback and the purchase class name in onCreate, so both
 * refer to the same instance.
 */
package com.lanbenix.lededge.ui.activity

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.adsmodule.InterstitialAdManager
import com.lanbenix.lededge.ui.fragment.WallpaperTabFragment
import com.lanbenix.lededge.ui.viewmodel.WallpaperViewModel
import com.lanbenix.lededge.ultis.ThemeManager
import app.ui.layout.LedEdgeWallpaperBinding
import app.ui.helpers.addIfAbsent
import app.ui.helpers.setInsetPadding
import app.ui.helpers.startPurchase
import res.R

class LedEdgeWallpaperActivity : AppCompatActivity() {
    private var purchaseActivityClassName: String? = null

    companion object {
        const val PURCHASE_ACTIVITY_EXTRA = "EXTRA_PURCHASE_ACTIVITY_CLASS_NAME"
    }

    /**
     * Reuses the fragment the system restored under this tag after recreation, otherwise creates a
     * new one; the tag must match the one used in addWallpaperFragment, or a restored fragment
     * would be missed.
     */
    private val fragment: WallpaperTabFragment by lazy{
        (supportFragmentManager.findFragmentByTag("NewLiveWallpaperFragment") as? WallpaperTabFragment)
            ?: WallpaperTabFragment()
    }

    private val viewModel: WallpaperViewModel by viewModels()
    private val binding : LedEdgeWallpaperBinding by lazy{
        LedEdgeWallpaperBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val purchaseLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            AdUnitIds.ADS_DISABLED = true
            binding.btnPro.isVisible = !AdUnitIds.ADS_DISABLED
            binding.banner.isVisible = !AdUnitIds.ADS_DISABLED
            viewModel.refresh()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the status bar and the navigation bar are transparent with dark style, so
        // applyInsets has to pad the content away from them.
        enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
        setContentView(binding.root)
        applyInsets()
        setSupportActionBar(binding.toolbar)
        addWallpaperFragment(fragment)
        setupListeners()
        // Read after setupListeners, but the Pro click handler reads the field only when tapped,
        // so it still sees this value.
        purchaseActivityClassName = intent.getStringExtra(PURCHASE_ACTIVITY_EXTRA)
        fragment.setPurchaseActivityClassName(purchaseActivityClassName)
        // Replaces the default back behaviour; the activity finishes only from the interstitial's
        // completion callback.
        onBackPressedDispatcher.addCallback { InterstitialAdManager.getInstance().showInterstitial(this@LedEdgeWallpaperActivity) { finish() } }
        ThemeManager.applyDefaultTheme(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on resume because the ads flag is global and may have changed while another
        // screen was in front.
        binding.btnPro.isVisible = !AdUnitIds.ADS_DISABLED
        binding.banner.isVisible = !AdUnitIds.ADS_DISABLED
        notifyWallpaperRunning()
    }

    override fun onStop() {
        super.onStop()
        val intent = Intent("com.cutestudio.edge.lighting.colors.actionSetLiveWallpaper").apply {
                putExtra("com.cutestudio.edge.lighting.colors.actionStopLiveWallpaper", "run")
            }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun addWallpaperFragment(fragment: Fragment) {
        // Committing after onSaveInstanceState throws IllegalStateException, so the fragment is
        // simply not added in that state.
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager
                .beginTransaction()
                .addIfAbsent(
                    this,
                    R.id.fragment_container,
                    fragment,
                    "NewLiveWallpaperFragment",
                )
                .commit()
        }
    }

    private fun applyInsets() {
        // Bottom padding is applied only while ads are shown, and only once at creation, so it
        // does not follow a later purchase.
        binding.root.setInsetPadding(top = true, bottom = !AdUnitIds.ADS_DISABLED, left = true, right = true, consume = false)
    }

    private fun notifyWallpaperRunning() {
        try {
            val wallpaperManager = WallpaperManager.getInstance(this)
            val info = wallpaperManager.wallpaperInfo
            // A null wallpaperInfo means a static wallpaper, which compares unequal and sends
            // nothing.
            val isEdgeLightRunning = info?.packageName == packageName
            if (isEdgeLightRunning) {
                val intent =
                    Intent("com.cutestudio.edge.lighting.colors.actionSetLiveWallpaper").apply {
                        putExtra("com.cutestudio.edge.lighting.colors.actionStopLiveWallpaper", "stop")
                    }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupListeners() {
        binding.btnPro.isVisible = !AdUnitIds.ADS_DISABLED
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.btnPro.setOnClickListener { purchaseActivityClassName?.let { startPurchase(this, it, purchaseLauncher) } }
        fragment.setPageChangeCallback { position -> updateEdgeSettingsVisibility(position) }
        binding.btnPreview.setOnClickListener { startActivity(Intent(this@LedEdgeWallpaperActivity, PreviewActivity::class.java)) }
    }

    private fun updateEdgeSettingsVisibility(i: Int) {
        // Page 0 hides the edge settings button and any later page shows it; for example, position
        // 2 gives 2 > 0, so it is visible.
        fragment.binding.btnEdgeSettings.isVisible = i > 0
    }
}
