package com.solvenor.rollingapp.customicon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.lanbenix.adsmodule.InterstitialAdManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.emoji.InviteDialog
import com.solvenor.rollingapp.models.ThemeCollection
import com.solvenor.rollingapp.models.ThemeItem
import com.solvenor.rollingapp.ui.BaseActivity
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.ThemeUtils
import com.solvenor.rollingapp.utils.applyInsetPadding
import com.solvenor.rollingapp.utils.applyTopInset
import app.binding.ActivityCustomIconBinding
import app.binding.ThemeCollectionsPopupBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CustomIconActivity : BaseActivity(), ThemeListFragment.ThemeSelectionListener {

    companion object {
        const val EXTRA_THEME_ID = "extra_theme_id"
        const val EXTRA_THEME_NAME = "extra_theme_name"
        const val EXTRA_THEME_FOLDER = "extra_theme_folder"
        const val EXTRA_THEME_ZIP_NAME = "extra_theme_zip_name"
        private const val STATE_SELECTED_POSITION = "state_selected_position"

        private const val MAX_TEXT_LENGTH = 100

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, CustomIconActivity::class.java)
        }
    }

    private var adapter: CollectionPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null

    private var selectedPosition = 0
    private var loading = false
    private var pendingTheme: ThemeItem? = null
    private var hasPro = false

    private val binding by lazy {
        ActivityCustomIconBinding.inflate(layoutInflater)
    }

    private val repository = ThemeUtils()
    private val collections = mutableListOf<ThemeCollection>()
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            selectedPosition = tab.position
            setTabSelected(tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            setTabSelected(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    }
    /**
     * Starts at -1 so the first version compared always counts as new, until a load completes.
     */
    private var lastLoadTime = -1L
    private val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The preview's OK result and data are forwarded to this activity's caller.
                setResult(Activity.RESULT_OK, result.data)
                finish()
            }
        }

    private val proLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val theme = pendingTheme
            pendingTheme = null

            // Both the result code and the billing state must agree before the pending theme is
            // opened.
            if (result.resultCode == Activity.RESULT_OK && BaseBillingActivity.isPurchased()) {
                AppSettings.setPremium(true)
                hasPro = true
                binding.lnAds.visibility = android.view.View.GONE
                refreshFragments()
                theme?.let(::applyTheme)
            }
        }

    /**
     * Called from onCreate and every onResume; it only starts a load when the collection version
     * differs from the one last loaded.
     */
    private fun scheduleReload() {
        if (loading) return

        repository.fetchRemoteConfig {
            // The remote config callback can arrive after the activity is gone, and a load may
            // have started meanwhile, so both are checked again here.
            if (isFinishing || isDestroyed) return@fetchRemoteConfig

            // Reload only when the collection version changed since the last load
            val needsUpdate = !loading &&
                repository.getCollectionVersion() != lastLoadTime
            if (needsUpdate) startLoading()
        }
    }

    private fun setDimBackground(window: PopupWindow) {
        val rootView = window.contentView.rootView
        // Only a popup root laid out by the window manager has these params; otherwise dimming is
        // skipped.
        val wmLayoutParams = rootView.layoutParams as? WindowManager.LayoutParams ?: return
        wmLayoutParams.flags = wmLayoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        wmLayoutParams.dimAmount = 0.5f

        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.updateViewLayout(rootView, wmLayoutParams)
    }

    private fun loadFromNetwork() {
        setProgressVisible(true)
        binding.tvEmpty.visibility = android.view.View.GONE

        repository.downloadThemesZip(this) { success ->
            runOnUiThread {
                if (isFinishing || isDestroyed) return@runOnUiThread

                if (success) {
                    loadThemeCollections()
                } else {
                    loading = false
                    setProgressVisible(false)
                    binding.tvEmpty.visibility =
                        if (collections.isEmpty()) android.view.View.VISIBLE
                        else android.view.View.GONE
                }
            }
        }
    }

    private fun startLoading() {
        // Set before either branch so scheduleReload and onResume do not start a second load while
        // this one runs.
        loading = true
        if (repository.isCollectionCached(this)) loadThemeCollections() else loadFromNetwork()
    }

    private fun loadThemeCollections() {
        setProgressVisible(true)
        // The version is read before the IO work starts, so lastLoadTime records the version this
        // load began with; a newer version arriving during the load still triggers another reload.
        val timeLoad = repository.getCollectionVersion()
        // Collections are read on IO; UI state and the collections list are only touched back on
        // Main.
        CoroutineScope(Dispatchers.IO).launch {
            val loadedCollections = repository.getThemeCollections(
                this@CustomIconActivity,
                getString(R.string.all)
            )
            launch(Dispatchers.Main) {
                // The coroutine is not tied to the lifecycle, so a result arriving after finish is
                // dropped here.
                if (isFinishing || isDestroyed) return@launch
                lastLoadTime = timeLoad
                loading = false
                applyCollections(loadedCollections)
            }
        }
    }

    private fun logIconPackSelected(item: ThemeItem) {
        FirebaseAnalytics.getInstance(this).logEvent(
            "select_custom_icon_pack",
            bundleOf(
                "icon_pack_name" to item.name.take(MAX_TEXT_LENGTH),
                "icon_pack_category" to item.category.take(MAX_TEXT_LENGTH)
            )
        )
    }

    override fun getThemes(position: Int): List<ThemeItem> {
        // A position past the list, such as during a rebuild, yields an empty list instead of
        // throwing.
        return collections.getOrNull(position)?.listTheme.orEmpty()
    }

    private fun applyTheme(item: ThemeItem) {
        logIconPackSelected(item)
        previewLauncher.launch(ThemePreviewActivity.createIntent(this, item))
    }

    private fun refreshFragments() {
        supportFragmentManager.fragments.filterIsInstance<ThemeListFragment>()
            .forEach { it.loadThemes() }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressLoading.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        applyTopInset(this, binding.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()

        binding.imgFilter.setOnClickListener { showCollectionMenu() }
        binding.pagerCollection.applyInsetPadding(right = true)

        hasPro = BaseBillingActivity.isPurchased()
        selectedPosition = savedInstanceState?.getInt(STATE_SELECTED_POSITION, 0) ?: 0

        startLoading()
        scheduleReload()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                InterstitialAdManager.getInstance().showInterstitial(this@CustomIconActivity) {
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        // Detaching releases the mediator's link between the tab layout and the pager.
        tabMediator?.detach()
        tabMediator = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed(); true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val isProNow = BaseBillingActivity.isPurchased()
        // Premium can change in another screen, so fragments are refreshed when the stored flag
        // differs.
        if (isProNow != hasPro) {
            hasPro = isProNow
            refreshFragments()
        }
        // Retry if collections are still empty
        if (collections.isEmpty() && !loading) {
            startLoading()
        } else {
            scheduleReload()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition)
    }

    override fun onThemeClick(item: ThemeItem, requiresPro: Boolean) {
        // The item is kept until proLauncher returns so it can be opened once the purchase
        // succeeds.
        if (requiresPro && !BaseBillingActivity.isPurchased()) {
            pendingTheme = item
            proLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
            return
        }
        applyTheme(item)
    }

    override fun onPositionSelected(position: Int) {
        if (!isFinishing && !isDestroyed) {
            val dialog = InviteDialog(
                context = this,
                rewardId = position,
                key = "custom_icon",
                onUnlocked = {
                    runOnUiThread {
                        if (!isFinishing && !isDestroyed) refreshFragments()
                    }
                }
            )
            dialog.show()
        }
    }

    private fun setupTabs() {
        // The mediator and listener are removed first so a rebuild never stacks a second listener
        // or mediator on the same views.
        tabMediator?.detach()
        binding.tabCollection.removeOnTabSelectedListener(tabListener)
        binding.tabCollection.removeAllTabs()

        adapter = CollectionPagerAdapter(this, collections)
        binding.pagerCollection.adapter = adapter

        tabMediator = TabLayoutMediator(binding.tabCollection, binding.pagerCollection, false, false) { tab, position ->
            val view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
            // Mediator callbacks run before tabListener reports a selection, so the initial
            // highlight comes from the pager's current item.
            view.isSelected = position == binding.pagerCollection.currentItem
            view.findViewById<TextView>(R.id.tvTabName).apply {
                text = collections[position].title
                setTextColor(getTabTextColor(view.isSelected))
            }
            tab.customView = view
        }.also { it.attach() }

        binding.tabCollection.addOnTabSelectedListener(tabListener)

        // A restored position may exceed the new collection count; for example 5 with 3
        // collections becomes 2.
        binding.pagerCollection.setCurrentItem(
            selectedPosition.coerceIn(0, collections.lastIndex),
            false
        )

        refreshFragments()
    }

    private fun showCollectionMenu() {
        if (collections.isEmpty()) return
        val menuBinding = ThemeCollectionsPopupBinding.inflate(LayoutInflater.from(this))

        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        val popup = PopupWindow(menuBinding.root, width, height, true)
        popup.setBackgroundDrawable(null)
        popup.isOutsideTouchable = true

        collections.forEachIndexed { index, collection ->
            val tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, menuBinding.chipGroupCollections, false)
            tabView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tabView.isSelected = index == binding.pagerCollection.currentItem
            tabView.findViewById<TextView>(R.id.tvTabName).apply {
                text = collection.title
                setTextColor(getTabTextColor(tabView.isSelected))
            }
            tabView.setOnClickListener {
                // Selecting the tab goes through tabListener, which updates selectedPosition and
                // the tab colors.
                binding.tabCollection.getTabAt(index)?.select()
                popup.dismiss()
            }
            menuBinding.chipGroupCollections.addView(tabView)
        }

        menuBinding.container.setOnClickListener { popup.dismiss() }
        popup.showAsDropDown(binding.tabCollection, 0, 0)
        // Runs after showAsDropDown because the popup's root view has window layout params only
        // once shown.
        setDimBackground(popup)
    }

    private fun setTabSelected(tab: TabLayout.Tab, selected: Boolean) {
        tab.customView?.apply {
            isSelected = selected
            findViewById<TextView>(R.id.tvTabName)?.setTextColor(getTabTextColor(selected))
        }
    }

    private fun getTabTextColor(selected: Boolean): Int {
        return if (selected) {
            Color.WHITE
        } else {
            ContextCompat.getColor(this, R.color.new_nav_text_color)
        }
    }

    private fun applyCollections(loadedCollections: List<ThemeCollection>) {
        // Must be computed before the list is cleared, since it compares the new titles with the
        // old ones; only titles are compared, not theme contents.
        val sameCollections = loadedCollections.map { it.title } == collections.map { it.title }

        collections.clear()
        collections.addAll(loadedCollections)
        setProgressVisible(false)

        binding.tvEmpty.visibility = if (collections.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        binding.pagerCollection.visibility = if (collections.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        binding.tabCollection.visibility = if (collections.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        binding.imgFilter.visibility = if (collections.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE

        // setupTabs relies on a non-empty list: coerceIn(0, lastIndex) throws when lastIndex is
        // -1.
        if (collections.isEmpty()) return
        // Same titles with an existing adapter keeps the current tabs and pager page and only
        // reloads the fragments' theme lists.
        if (sameCollections && adapter != null) {
            refreshFragments()
        } else {
            setupTabs()
        }
    }
}
