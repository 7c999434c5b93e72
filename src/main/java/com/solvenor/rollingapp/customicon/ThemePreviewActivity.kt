package com.solvenor.rollingapp.customicon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lanbenix.adsmodule.InterstitialAdManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.ThemeItem
import com.solvenor.rollingapp.ui.BaseActivity
import com.solvenor.rollingapp.utils.ThemeUtils
import com.solvenor.rollingapp.utils.applyInsetPadding
import com.solvenor.rollingapp.utils.applyTopInset
import app.ui.helpers.showToast
import app.binding.ThemePreviewBinding

/**
 * Shows one theme passed in as JSON, downloads its content on demand, then opens the install
 * screen.
 */
class ThemePreviewActivity : BaseActivity() {

    private val binding by lazy { ThemePreviewBinding.inflate(layoutInflater) }
    private val repository = ThemeUtils()
    private var themeItem: ThemeItem? = null
    private var downloading = false

    companion object {
        private const val EXTRA_THEME_JSON = "extra_theme_json"

        @JvmStatic
        fun createIntent(context: Context, item: ThemeItem): Intent =
            Intent(context, ThemePreviewActivity::class.java)
                .putExtra(EXTRA_THEME_JSON, Gson().toJson(item))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra or JSON that fails to parse gives null here instead of throwing.
        themeItem = intent.getStringExtra(EXTRA_THEME_JSON)
            ?.let { runCatching { Gson().fromJson(it, ThemeItem::class.java) }.getOrNull() }
        // finish() returns Unit, so this also leaves onCreate before the toolbar, insets and
        // listeners are set up.
        val item = themeItem ?: return finish()
        setupToolbar()
        applyInsetPadding(binding.layoutContent, left = true, top = true, right = true)
        bindTheme(item)
        setupListeners()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        applyTopInset(this, binding.toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, windowInsets ->
            // Keep the toolbar clear of side system bars and display cutouts
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
            )
            // Only the left and right padding come from the insets; the current top and bottom
            // padding are kept.
            view.setPadding(insets.left, view.paddingTop, insets.right, view.paddingBottom)
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    private fun bindTheme(item: ThemeItem) {
        binding.title.text = item.name
        loadPreviewImage(item)
        updateActionButton(repository.hasThemeContent(this, item))
    }

    private fun setupListeners() {
        binding.downloadButton.setOnClickListener {
            val item = themeItem ?: return@setOnClickListener
            // Ignores taps while a download runs, in addition to the button being disabled.
            if (downloading) return@setOnClickListener
            if (repository.hasThemeContent(this, item)) {
                openInstallScreen(item)
            } else {
                if (!isNetworkAvailable()) {
                    showToast(R.string.notification_network)
                    return@setOnClickListener
                }
                startDownload(item)
            }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The activity finishes only from the ad callback, after the interstitial step
                // ends.
                InterstitialAdManager.getInstance().showInterstitial(this@ThemePreviewActivity) { finish() }
            }
        })
    }

    private fun startDownload(item: ThemeItem) {
        setDownloading(true)
        binding.tvDownloadProgress.text = getString(R.string.download_progress, 0)
        repository.downloadTheme(this, item, onProgress = { progress ->
            if (!isFinishing && !isDestroyed) {
                binding.tvDownloadProgress.text = getString(R.string.download_progress, progress)
            }
        }, onResult = { success ->
            runOnUiThread {
                // A result that arrives after the activity starts closing neither updates views
                // nor opens another screen.
                if (isFinishing || isDestroyed) return@runOnUiThread
                setDownloading(false)
                updateActionButton(success)
                if (success) {
                    // Reloads the preview so it uses the cached file when one now exists.
                    loadPreviewImage(item)
                    openInstallScreen(item)
                } else {
                    showToast(R.string.notification_network)
                }
            }
        })
    }

    private fun setDownloading(isDownloading: Boolean) {
        downloading = isDownloading
        binding.tvDownload.visibility = if (isDownloading) View.GONE else View.VISIBLE
        binding.tvDownloadProgress.visibility = if (isDownloading) View.VISIBLE else View.GONE
        binding.downloadButton.isEnabled = !isDownloading
    }

    private fun updateActionButton(hasContent: Boolean) {
        binding.tvDownload.text = getString(if (hasContent) R.string.next else R.string.download)
    }

    private fun loadPreviewImage(item: ThemeItem) {
        if (repository.hasCachedThemeFile(this, item)) {
            Glide.with(applicationContext).load(repository.getThemeFile(this, item)).into(binding.iconPreview)
        } else {
            Glide.with(applicationContext).load(repository.getThemeStorageReference(item))
                .into(binding.iconPreview)
        }
    }

    private fun openInstallScreen(item: ThemeItem) {
        startActivity(InstallCustomIconActivity.createIntent(this, item))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes through the back dispatcher, so it takes the same interstitial path as
            // system back.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
