/*
 * Lets the user pick emojis from a grid with category tabs, then carries the choice through a
 * background picker to the system live wallpaper preview. onCreate builds the toolbar and the
 * three recyclers and binds the emoji list twice: once from local data, then again after the
 * remote config fetch. Grid clicks go to a purchase screen, an invite unlock dialog or
 * toggleEmoji. toggleEmoji selects or unselects an emoji, downloading it first if needed, and
 * mirrors each change into SelectedEmoji rows and the selection strip. Next opens
 * RecommendBgActivity, whose result opens the wallpaper picker, and a successful set restarts
 * MainActivityNew in a fresh task.
 */
package com.solvenor.rollingapp.emoji

import android.app.Activity
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding.ActivityAddEmojiBinding
import rolling.RollingState.Mode
import app.ui.helpers.showToast
import com.lanbenix.adsmodule.InterstitialAdManager
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.orm.SugarRecord
import com.solvenor.rollingapp.MainActivityNew
import com.solvenor.rollingapp.MainApplication
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.launcher.viewutil.ItemLauncher
import com.solvenor.rollingapp.models.AsyncCallback
import com.solvenor.rollingapp.models.Emoji
import com.solvenor.rollingapp.models.SelectedEmoji
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices
import com.solvenor.rollingapp.settings.RecommendBgActivity
import com.solvenor.rollingapp.ui.BaseActivity
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.AutoFitGridLayoutManager
import com.solvenor.rollingapp.utils.EmojiUtils
import com.solvenor.rollingapp.utils.InviteProgressTracker
import com.solvenor.rollingapp.utils.applyInsetPadding
import com.solvenor.rollingapp.utils.applyTopInset

class AddEmojiActivity : BaseActivity() {

    companion object {
        private const val logTag = "AddEmojiActivity"
    }

    private val binding by lazy { ActivityAddEmojiBinding.inflate(layoutInflater) }

    private val emojiRepository = EmojiUtils()

    /**
     * Both stay null until setupRecyclers runs in onCreate, so every use goes through a safe call.
     */
    private var emojiAdapter: EmojiAdapter? = null
    /**
     * The last list passed to bindEmojis; getSelectedEmojis filters this list, so the strip shows
     * selected emojis in this list's order.
     */
    private var emojiList: List<Emoji> = emptyList()
    private var selectedAdapter: SelectedEmojiAdapter? = null
    private var selectedAllAdapter: SelectedEmojiAdapter? = null
    /**
     * While true, recyclerSelectedAll replaces the grid and tabs, and a back press collapses it
     * instead of leaving.
     */
    private var seeAllExpanded = false
    /**
     * The pro emoji the user tapped before the purchase screen opened; proLauncher toggles it once
     * the purchase succeeds.
     */
    private var pendingProEmoji: Emoji? = null
    /**
     * Purchase state last seen, so onResume redraws the grid only when that state has flipped.
     */
    private var wasPro = false
    /**
     * Filled by the selected strip's layout manager callback; it stays 0 until the first layout,
     * and maxSelectedVisible raises it to the minimum span count.
     */
    private var gridSpanCount = 0

    /**
     * Recomputed in each onStart from whether this app's live wallpaper is active, and changed in
     * onPickerRequested.
     */
    private var stripState: Mode = Mode.HIDE

    /**
     * Acts only when the result is RESULT_OK and isPurchased also reports true; a cancelled or
     * failed purchase leaves pendingProEmoji as it was.
     */
    private val proLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && BaseBillingActivity.isPurchased()) {
            AppSettings.setPremium(true)
            // toggleEmoji may start a download first if the emoji is not yet on disk.
            pendingProEmoji?.let { toggleEmoji(it) }
            pendingProEmoji = null
            // Redraws every grid item, because the purchase state they were drawn with has
            // changed.
            emojiAdapter?.refreshAll()
        }
    }

    /**
     * Receives the background picked in RecommendBgActivity, stores it and then
     * opens the live wallpaper picker.
     */
    private val recommendLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // With no result data, no background is stored and the picker is not opened.
            result.data?.let {
                AppSettings.setBackgroundPath(it.getStringExtra("url"))
                sendBroadcast(Intent().apply { action = "back_ground_change" })
                onPickerRequested()
            }
        }
    }

    private fun showUnlockDialog(requiredLevel: Int) {
        // Showing a dialog on a finishing or destroyed activity would throw, so the request is
        // dropped in that case.
        if (!isFinishing && !isDestroyed) {
            InviteDialog(this, requiredLevel) { refreshAfterUnlock() }.show()
        }
    }

    private fun refreshAfterUnlock() {
        // Posts to the UI thread, because the unlock callback may arrive on any thread before the
        // adapter is touched.
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                emojiAdapter?.refreshAll()
            }
        }
    }

    /** Once the live wallpaper has been set, returns to the main screen in a fresh task. */
    private val wallpaperLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showToast(R.string.msg_set_wallpaper_success, Toast.LENGTH_SHORT)
            // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK removes the whole existing back
            // stack, so MainActivityNew becomes the only screen.
            startActivity(
                Intent(this, MainActivityNew::class.java).apply {
                    putExtra("action_show_rate_fragment", true)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                },
            )
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        setupRecyclers()
        loadEmojis()
        wasPro = BaseBillingActivity.isPurchased()

        // Back handling order: first collapse the See All view, and only when it is collapsed show
        // an interstitial and then finish.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (seeAllExpanded) {
                        setSeeAllState(false)
                        return
                    }
                    // finish runs from the ad manager's completion callback, so the activity stays
                    // open until the callback fires.
                    InterstitialAdManager.getInstance().showInterstitial(this@AddEmojiActivity) {
                        finish()
                    }
                }
            },
        )
    }

    /**
     * The toolbar up arrow goes through the back dispatcher, so it follows the same
     * collapse-then-interstitial logic.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed(); true
        } else {
            super.onOptionsItemSelected(item)
        }

    private fun onPickerRequested() {
        // All three states open the picker. Only HIDE also switches to SHOW: for example, with
        // rolling hide true, the picker opens and the stored flag becomes false.
        when (stripState) {
            Mode.HIDE -> {
                launchWallpaperPicker()
                setStripState(Mode.SHOW)
            }

            Mode.SHOW -> launchWallpaperPicker()

            Mode.INACTIVE -> launchWallpaperPicker()
        }
    }

    private fun setStripState(state: Mode) {
        stripState = state
        // INACTIVE only changes the field; the stored rolling-hide flag is left as it is.
        when (state) {
            Mode.HIDE -> AppSettings.setRollingHide(true)
            Mode.SHOW -> AppSettings.setRollingHide(false)
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Catches a purchase made while this screen was in the background, such as in another
        // activity.
        val nowPro = BaseBillingActivity.isPurchased()
        if (nowPro != wasPro) {
            wasPro = nowPro
            emojiAdapter?.refreshAll()
        }
    }

    override fun onStart() {
        super.onStart()
        // If this app's wallpaper is not the active one, the stored hide flag is reset to false
        // and the state becomes INACTIVE. Otherwise the state follows the stored flag.
        stripState = when {
            !isLiveWallpaperSet() -> {
                AppSettings.setRollingHide(false)
                Mode.INACTIVE
            }
            else -> {
                if (AppSettings.isRollingHide()) Mode.HIDE else Mode.SHOW
            }
        }
    }

    private fun showDownloadDialog(emoji: Emoji) {
        if (!isFinishing && !isDestroyed) {
            AppPickerDialog(this, emoji) { updateEmojiItem(emoji) }.show()
        }
    }

    private fun updateEmojiItem(emoji: Emoji) {
        emojiAdapter?.let { adapter ->
            val pos = adapter.visibleItems?.indexOfFirst {
                EmojiAdapter.keyFor(it) == EmojiAdapter.keyFor(emoji)
            } ?: -1
            adapter.notifyItemChanged(pos)
        }
        // The strip is refreshed as well, because it shows the same emoji through its own
        // adapters.
        refreshSelectedViews()
    }

    /** Whether the current live wallpaper belongs to this app. */
    private fun isLiveWallpaperSet(): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(applicationContext)
        // A null wallpaperInfo means a static wallpaper is set, which counts as not set here.
        val info = wallpaperManager.wallpaperInfo ?: return false
        return info.packageName == applicationContext.packageName
    }

    /** Opens the system live wallpaper preview for the rolling wallpaper service. */
    private fun launchWallpaperPicker() {
        try {
            // The extra preselects RollingLiveWallpaperServices, so the system opens straight into
            // its preview.
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(this@AddEmojiActivity, RollingLiveWallpaperServices::class.java),
                )
            }
            wallpaperLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            // A device with no handler for this intent only gets a log entry; the user sees no
            // message.
            Log.e(logTag, "launchWallpaperPicker: ", e)
        }
    }

    /* ====================================================================== */
    /*  UI setup                                                               */
    /* ====================================================================== */

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        applyTopInset(this, binding.toolbar)
        binding.imgClear.setOnClickListener { confirmClearSelection() }
        binding.tvNext.setOnClickListener { openRecommendBackgrounds() }
    }

    private fun openProPurchase() {
        proLauncher.launch(Intent(this, ProPurchaseYearlyActivity::class.java))
    }

    private fun openRecommendBackgrounds() {
        // Requires at least one selected emoji; otherwise a toast is shown and nothing is
        // launched.
        if ((emojiAdapter?.selectedCount ?: 0) == 0) {
            showToast(R.string.no_emoji_selected, Toast.LENGTH_SHORT)
            return
        }
        recommendLauncher.launch(
            Intent(this, RecommendBgActivity::class.java)
                .putExtra("show_next", true)
                .putExtra("icon_change_action", "emoji_icon_change"),
        )
        MainApplication.setSkipOpenAd(true)
    }

    private fun confirmClearSelection() {
        // With nothing selected, no confirm dialog is shown.
        if ((emojiAdapter?.selectedCount ?: 0) == 0) return
        ItemLauncher.showConfirmDialog(
            this,
            getString(R.string.clear_selected_emoji_title),
            getString(R.string.clear_selected_emoji_message),
        ) { _, _ ->
            emojiAdapter?.clearSelection()
            // The adapter, the stored rows and the count label are all cleared, and
            // updateCountLabel also refreshes the strip.
            clearSavedSelections()
            updateCountLabel()
        }
    }

    private fun clearSavedSelections() {
        try {
            // Rows are only flagged unselected, never deleted. A null list is skipped, and any
            // exception is printed and swallowed.
            SugarRecord.listAll(SelectedEmoji::class.java)?.forEach {
                it.isSelected = false
                it.save()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateCountLabel() {
        // The count comes from the adapter's in-memory selection, not from the database.
        binding.tvSelectedCount.text = (emojiAdapter?.selectedCount ?: 0).toString()
        refreshSelectedViews()
    }

    private fun setupRecyclers() {
        // Routing order: a pro item without a purchase goes to the purchase screen first.
        // Otherwise a valid, unfinished invite level blocks the click with the unlock dialog. A
        // purchased user skips both gates and reaches toggleEmoji.
        emojiAdapter = EmojiAdapter(
            onItemClick = { item, level ->
                when {
                    item.isPro && !BaseBillingActivity.isPurchased() -> {
                        pendingProEmoji = item
                        openProPurchase()
                    }
                    InviteProgressTracker.isValidLevel(level) &&
                    !BaseBillingActivity.isPurchased() &&
                    !InviteProgressTracker.isComplete(this, level) -> showUnlockDialog(level)
                    else -> toggleEmoji(item)
                }
            },
            onLinkClick = { item, _ ->
                if (emojiRepository.isDownloaded(this, item) && !isFinishing && !isDestroyed) {
                    showDownloadDialog(item)
                }
            },
        )
        binding.recyclerEmoji.adapter = emojiAdapter
        binding.recyclerEmoji.layoutManager = AutoFitGridLayoutManager(
            this,
            R.dimen.icon_grid_item_width,
            R.integer.emoji_grid_min_span_count,
        )
        // Without an item animator, refreshAll and notifyItemChanged redraw cells without
        // animating them.
        binding.recyclerEmoji.itemAnimator = null
        applyInsetPadding(binding.recyclerEmoji, bottom = true)

        selectedAdapter = SelectedEmojiAdapter(
            fullWidth = true,
            onRemove = { deselectEmoji(it) },
            onLinkClick = { showDownloadDialog(it) },
        )
        binding.recyclerSelected.adapter = selectedAdapter
        // This layout manager reports its span count, which is stored and used by
        // refreshSelectedViews to resize the strip's cap.
        binding.recyclerSelected.layoutManager = AutoFitGridLayoutManager(
            this,
            R.dimen.icon_grid_item_width,
            R.integer.emoji_grid_min_span_count,
        ) { gridSpanCount = it; if (!isFinishing && !isDestroyed) refreshSelectedViews() }
        binding.recyclerSelected.itemAnimator = null

        // Always receives the full selection; it becomes visible only while See All is expanded.
        selectedAllAdapter = SelectedEmojiAdapter(
            fullWidth = true,
            onRemove = { deselectEmoji(it) },
            onLinkClick = { showDownloadDialog(it) },
        )
        binding.recyclerSelectedAll.adapter = selectedAllAdapter
        binding.recyclerSelectedAll.layoutManager = AutoFitGridLayoutManager(
            this,
            R.dimen.icon_grid_item_width,
            R.integer.emoji_grid_min_span_count,
        )
        binding.recyclerSelectedAll.itemAnimator = null
        applyInsetPadding(binding.recyclerSelectedAll, bottom = true)

        binding.tvSeeAll.setOnClickListener {
            setSeeAllState(!seeAllExpanded)
        }

        // When the resource flag is set, the strip lists every selection and fills the space left
        // on screen, so See All is never used.
        if (showAllSelected()) configureSelectedStrip()
    }

    private fun showAllSelected(): Boolean =
        resources.getBoolean(R.bool.always_show_all_selected)

    private fun configureSelectedStrip() {
        binding.tvSeeAll.visibility = View.GONE

        val layoutParams = binding.layoutSelected.layoutParams
        (layoutParams as? ConstraintLayout.LayoutParams)?.also { params ->
            params.height = 0
            params.bottomToBottom = 0
            binding.layoutSelected.layoutParams = params
        }

        val recyclerParams = binding.recyclerSelected.layoutParams
        (recyclerParams as? LinearLayout.LayoutParams)?.also { params ->
            params.height = 0
            params.weight = 1f
            binding.recyclerSelected.layoutParams = params
        }
        binding.recyclerSelected.isNestedScrollingEnabled = true
        applyInsetPadding(binding.recyclerSelected, bottom = true)
    }

    /** Maximum selected cells rendered in the selection strip before "See All" is needed. */
    private fun maxSelectedVisible(): Int =
        gridSpanCount.coerceAtLeast(resources.getInteger(R.integer.emoji_grid_min_span_count)) *
                resources.getInteger(R.integer.selected_strip_max_rows)

    private fun setupTabs(items: List<Emoji>) {
        // Empty category names are dropped and duplicates are kept once, in the order they first
        // appear. The All tab takes position 0 and each category follows from position 1.
        val categories = items.map { it.category }
            .filter { it.isNotEmpty() }
            .distinct()
        addCategoryTab(getString(R.string.all), 0)
        categories.forEachIndexed { i, cat ->
            addCategoryTab(cat, i + 1)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                styleTabByCategory(tab, true)
                // The All tab is recognised by its label and mapped to an empty category.
                if (tab.text == getString(R.string.all)) {
                    emojiAdapter?.setCategory("")
                } else {
                    emojiAdapter?.setCategory(tab.text?.toString() ?: "")
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                styleTabByCategory(tab, false)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun addCategoryTab(text: String, position: Int) {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(text), position)
        val tab = binding.tabLayout.getTabAt(position) ?: return
        // Each tab gets a custom view whose selected state and text colour start out matching the
        // tab; styleTabByCategory keeps them in step afterwards.
        val view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
        val tvTabName = view.findViewById<TextView>(R.id.tvTabName)
        tvTabName.text = text
        view.isSelected = tab.isSelected
        tvTabName.setTextColor(if (tab.isSelected) Color.WHITE else ContextCompat.getColor(this, R.color.black))
        tab.customView = view
    }

    private fun styleTabByCategory(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return
        customView.isSelected = selected
        customView.findViewById<TextView>(R.id.tvTabName)?.setTextColor(
            if (selected) Color.WHITE else ContextCompat.getColor(this, R.color.black),
        )
    }

    private fun loadEmojis() {
        // Local data is bound at once. After the remote config fetch, the tree is loaded again and
        // rebound, and the old tabs are removed first so they are not doubled.
        val all = emojiRepository.loadEmojiTree(this)
        bindEmojis(all)
        emojiRepository.fetchRemoteConfig(this) {
            runOnUiThread {
                // The fetch can finish after the screen is closed; in that case the rebind is
                // skipped.
                if (isFinishing || isDestroyed) return@runOnUiThread
                val refreshed = emojiRepository.loadEmojiTree(this)
                binding.tabLayout.removeAllTabs()
                bindEmojis(refreshed)
            }
        }
    }

    private fun bindEmojis(all: List<Emoji>) {
        emojiList = all
        setupTabs(all)
        emojiAdapter?.setItems(all)
        // Stored selections are passed as keys in the form folder/name.
        emojiAdapter?.setSelectedKeys(loadSelectedNames())
        updateCountLabel()
    }

    /**
     * A null list or any database exception gives an empty set, so the grid then starts with
     * nothing selected.
     */
    private fun loadSelectedNames(): Set<String> = try {
        SugarRecord.listAll(SelectedEmoji::class.java)
            ?.filter { it.isSelected }
            ?.map { "${it.folder}/${it.name}" }
            ?.toSet()
            ?: emptySet()
    } catch (_: Exception) {
        emptySet()
    }

    /* ====================================================================== */
    /*  Click handlers                                                          */
    /* ====================================================================== */

    private fun toggleEmoji(item: Emoji) {
        // Clicks on an emoji whose download is still running are ignored, so no second download
        // can start.
        if (emojiAdapter?.isLoading(item) == true) return

        if (emojiRepository.isDownloaded(this, item)) {
            // toggleSelected returns the new state: true means the emoji was just selected. A null
            // adapter ends the method without touching storage.
            val selected = emojiAdapter?.toggleSelected(item) ?: return
            if (selected) saveSelectedEmoji(item) else deselectStoredEmoji(item)
            updateCountLabel()
            if (selected) {
                maybeShowRateDialog(item)
            }
        } else {
            // When offline, only a toast is shown; no loading state is set.
            if (isNetworkConnected().not()) {
                showToast(R.string.notification_network, Toast.LENGTH_SHORT)
                return
            }
            // The loading flag is set before the async call, which is what the isLoading guard
            // above checks.
            emojiAdapter?.setLoading(item, true)
            emojiRepository.downloadEmoji(this, item, object : AsyncCallback {
                override fun onError() {
                    runOnUiThread {
                        if (!isFinishing && !isDestroyed) {
                            emojiAdapter?.setLoading(item, false)
                            this@AddEmojiActivity.showToast(R.string.unexpected_error, Toast.LENGTH_SHORT)
                        }
                    }
                }

                override fun onSuccess() {
                    runOnUiThread {
                        if (!isFinishing && !isDestroyed) {
                            logDownloadSuccess(item)
                            emojiAdapter?.setLoading(item, false)
                            // After a successful download the emoji is toggled into the selection
                            // and saved, the same as a select on an emoji already on disk.
                            emojiAdapter?.toggleSelected(item)
                            saveSelectedEmoji(item)
                            updateCountLabel()
                            maybeShowRateDialog(item)
                        }
                    }
                }
            })
        }
    }

    private fun logDownloadSuccess(item: Emoji) {
        val params = Bundle().apply {
            putString("emoji_name", item.fileName)
            putString("emoji_category", item.category)
        }
        FirebaseAnalytics.getInstance(this).logEvent("download_emoji_success", params)
    }

    private fun maybeShowRateDialog(item: Emoji) {
        // The flag is saved before the dialog opens, so the dialog appears at most once per
        // install, even if it is dismissed without action.
        if (!AppSettings.hasSeenLinkGuide() && !isFinishing && !isDestroyed) {
            AppSettings.setHasSeenLinkGuide(true)
            LinkAppDialog(this) { showDownloadDialog(item) }.show()
        }
    }

    private fun deselectEmoji(item: Emoji) {
        // Called from the strip's remove action; toggling an emoji that is selected there
        // unselects it in the grid.
        emojiAdapter?.toggleSelected(item)
        deselectStoredEmoji(item)
        updateCountLabel()
    }

    private fun saveSelectedEmoji(item: Emoji) {
        try {
            // Stored rows are matched by the NAME and FOLDER columns against the file name and
            // folder. An existing row is re-flagged rather than inserting a second one.
            val existing = SugarRecord.find(
                SelectedEmoji::class.java,
                "NAME = ? AND FOLDER = ?",
                item.fileName,
                item.folder,
            )
            if (!existing.isNullOrEmpty()) {
                val record = existing[0]
                record.isSelected = true
                record.save()
            } else {
                // A new row stores the absolute path of the emoji's file as returned by
                // getEmojiFile.
                val emojiDir = emojiRepository.getEmojiFile(this, item.folder, item.fileName)
                SelectedEmoji(item.fileName, emojiDir.absolutePath, item.folder, item.category, 0).save()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deselectStoredEmoji(item: Emoji) {
        try {
            // Every row with this file name and folder is unflagged. Rows are kept, not deleted.
            SugarRecord.find(
                SelectedEmoji::class.java,
                "NAME = ? AND FOLDER = ?",
                item.fileName,
                item.folder,
            )?.forEach {
                it.isSelected = false
                it.save()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order follows emojiList, not the order in which emojis were chosen.
     */
    private fun getSelectedEmojis(): List<Emoji> {
        val adapter = emojiAdapter ?: return emptyList()
        val all = emojiList
        return all.filter { adapter.isSelected(it) }
    }

    private fun refreshSelectedViews() {
        val selected = getSelectedEmojis()

        // For example, with a cap of 8 and 10 selected, hasMore is true: the strip shows the first
        // 8 and See All appears. With the show-all flag set, hasMore is always false.
        val hasMore = !showAllSelected() && selected.size > maxSelectedVisible()
        // Collapses the expanded view once removals bring the count back under the cap.
        if (seeAllExpanded && !hasMore) setSeeAllState(false)
        binding.layoutSelected.isVisible = selected.isNotEmpty()
        binding.tvSelectedTitle.text = getString(R.string.selected_count, selected.size)
        binding.tvSeeAll.isVisible = hasMore

        selectedAdapter?.setItems(
            if (showAllSelected()) selected else selected.take(maxSelectedVisible()),
        )
        selectedAllAdapter?.setItems(selected)
    }

    private fun setSeeAllState(expanded: Boolean) {
        seeAllExpanded = expanded
        // The two selected recyclers are mutually exclusive, and the grid, its title and the tabs
        // are hidden while expanded.
        binding.recyclerSelected.isVisible = !expanded
        binding.recyclerSelectedAll.isVisible = expanded

        binding.recyclerEmoji.isVisible = !expanded
        binding.tvAllEmoji.isVisible = !expanded
        binding.tabLayout.isVisible = !expanded
        binding.tvSeeAll.setText(if (expanded) R.string.collapse else R.string.see_all)
    }
}
