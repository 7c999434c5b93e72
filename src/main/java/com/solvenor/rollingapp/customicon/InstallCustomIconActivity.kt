/*
 * Takes a theme passed in as JSON, pairs each of its icon files with a launchable app, lets the
 * user change and select those pairings, then saves the selected icon mappings and opens the
 * background screen. Control runs from onCreate through the setup calls into loadRows, which
 * builds rows on an IO coroutine with buildInstallData and swaps them into iconRows, unmatchedApps
 * and allApps on the main thread. Those three lists are the shared state: the pickers and
 * assignIcon change rows in place, then updateUi resubmits them to the adapter and updateCounters
 * refreshes the selection labels. applyIcons reads only rows that have an app and are checked.
 */
package com.solvenor.rollingapp.customicon

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.lanbenix.adsmodule.InterstitialAdManager
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.orm.SugarRecord
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.models.AppChecked
import com.solvenor.rollingapp.models.ThemeItem
import com.solvenor.rollingapp.settings.RecommendBgActivity
import com.solvenor.rollingapp.ui.BaseActivity
import com.solvenor.rollingapp.utils.AutoFitGridLayoutManager
import com.solvenor.rollingapp.utils.ComponentNames
import com.solvenor.rollingapp.utils.ComponentNames.toComponentName
import com.solvenor.rollingapp.utils.IconResolver
import com.solvenor.rollingapp.utils.ThemeUtils
import com.solvenor.rollingapp.utils.ThumbnailTransform
import com.solvenor.rollingapp.utils.WallpaperStateHelper
import app.binding.ActivityInstallCustomIconBinding
import app.ui.helpers.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

class InstallCustomIconActivity : BaseActivity() {

    /**
     * Carries buildInstallData's result from the background thread to the main thread; allApps
     * defaults to empty, so the early return for a theme without files leaves the app picker with
     * no candidates.
     */
    private data class InstallData(
        val iconRows: List<PickerRow.IconRow>,
        val unmatchedApps: List<InstalledApp>,
        val allApps: List<AppCandidate> = emptyList()
    )

    /**
     * One launcher activity, with its label loaded once and isInBox telling whether its component
     * is already stored as an AppChecked record.
     */
    private data class AppCandidate(
        val resolveInfo: ResolveInfo,
        val label: String,
        val isInBox: Boolean
    ) {
        /**
         * Recomputed on each access; it is the identity used for de-duplication and matching, and
         * toAppEntry stores it as InstalledApp.activityName, so the two compare directly.
         */
        val appKey: String
            get() = resolveInfo.toComponentName()
    }

    private val binding by lazy { ActivityInstallCustomIconBinding.inflate(layoutInflater) }
    private val iconHelper = ThemeUtils()
    private var theme: ThemeItem? = null
    /**
     * These lists are replaced wholesale by loadRows and edited in place by assignIcon and
     * toggleAllSelection; rows are mutable objects, so edits appear only after adapter.refresh or
     * updateUi.
     */
    private val iconRows = mutableListOf<PickerRow.IconRow>()
    private val unmatchedApps = mutableListOf<InstalledApp>()
    private val allApps = mutableListOf<AppCandidate>()
    /**
     * Toggling a row's checkbox only recounts, while the change buttons open the app or icon
     * picker for that row.
     */
    private val adapter = AppIconAdapter(
        onToggle = { updateCounters() },
        onAssignApp = ::showAppPicker,
        onAssignIcon = ::showIconPicker
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Malformed JSON is turned into null by runCatching, just like a missing extra, so either
        // case finishes the activity before any view setup runs.
        theme = intent.getStringExtra(EXTRA_THEME_JSON)
            ?.let { runCatching { Gson().fromJson(it, ThemeItem::class.java) }.getOrNull() }
        if (theme == null) {
            finish()
            return
        }
        // The adapter and layout manager are attached before loadRows, so the background result
        // has a list to land in.
        updateSystemBars()
        setupInsets()
        setupRecycler()
        setupListeners()
        loadRows()
    }

    /**
     * Hiding uses transient swipe behaviour, so bars can come back; they are hidden again whenever
     * the window regains focus, for example after a picker dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) updateSystemBars()
    }

    private fun setupListeners() = with(binding) {
        imgBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        tvSelectAll.setOnClickListener { toggleAllSelection() }
        imgSelectAll.setOnClickListener { toggleAllSelection() }
        btnApply.setOnClickListener { applyIcons() }
        // The back arrow goes through the dispatcher too, so every back path shows the
        // interstitial and finishes only from its callback.
        onBackPressedDispatcher.addCallback(
            this@InstallCustomIconActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    InterstitialAdManager.getInstance()
                        .showInterstitial(this@InstallCustomIconActivity) { finish() }
                }
            }
        )
    }

    /**
     * Saves a map from each selected app's activityName to its icon's absolute path, stores apps
     * not yet in the box, then opens RecommendBgActivity with the theme wallpaper path; this
     * activity stays open underneath.
     */
    private fun applyIcons() {
        val theme = theme ?: return
        val selected = getCheckedRows()
        logIconSelections(theme, selected)
        // assignIcon clears any other row holding the same app, so keys are normally unique; if
        // two rows did share one, toMap keeps the later row.
        val mappings = selected
            .mapNotNull { row -> row.app?.let { it.activityName to row.iconFile.absolutePath } }
            .toMap()
        IconResolver.saveMapping(mappings)
        persistNewApps(selected.mapNotNull { it.app }.filter { !it.isInBox })
        startActivity(
            Intent(this, RecommendBgActivity::class.java)
                .putExtra("show_next", true)
                .putExtra("keep_custom_icons", true)
                .putExtra("icon_change_action", "app_icon_change")
                .putExtra(
                    "theme_wallpaper",
                    iconHelper.getWallpaperFile(this, theme).absolutePath
                )
        )
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutMain, ::applyWindowInsets)
    }

    private fun setupRecycler() {
        theme?.let(::loadPreview)
        binding.recyclerIcons.adapter = adapter
        val layoutManager = AutoFitGridLayoutManager(
            context = this,
            itemWidthRes = R.dimen.install_icon_item_width,
            minSpanCountRes = R.integer.install_icon_min_span_count
        )
        // Positions the adapter reports as headers span every column; all other items take one
        // cell.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.isHeaderAt(position)) layoutManager.spanCount else 1
            }
        }
        binding.recyclerIcons.layoutManager = layoutManager
        // Called while the lists are still empty, which hides the select-all controls until rows
        // arrive.
        updateCounters()
    }

    /**
     * The top inset moves the guideline instead of padding the view, so the existing top padding
     * is kept; display cutouts count as insets too.
     */
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        view.setPadding(bars.left, view.paddingTop, bars.right, bars.bottom)
        binding.guidelineTop.setGuidelineBegin(bars.top)
        return windowInsets
    }

    private fun loadRows() {
        val theme = theme ?: return
        showLoading(true)
        binding.tvEmpty.visibility = View.GONE
        // This scope is not tied to the activity lifecycle, so the main-thread block checks
        // isFinishing and isDestroyed before touching views.
        CoroutineScope(Dispatchers.IO).launch {
            iconHelper.deleteWidgets(this@InstallCustomIconActivity, theme)
            val data = buildInstallData(theme)
            launch(Dispatchers.Main) {
                if (isFinishing || isDestroyed) return@launch
                showLoading(false)
                iconRows.clear()
                iconRows.addAll(data.iconRows)
                unmatchedApps.clear()
                unmatchedApps.addAll(data.unmatchedApps)
                allApps.clear()
                allApps.addAll(data.allApps)
                updateUi()
            }
        }
    }

    /**
     * Matches candidates in order against named icons so that in-box apps claim icons first, then
     * hands leftover icons to in-box apps that found no match, and builds the final row list plus
     * the apps still without an icon.
     */
    private fun buildInstallData(theme: ThemeItem): InstallData {
        val files = iconHelper.getThemeAssetFiles(this, theme)
        if (files.isEmpty()) return InstallData(emptyList(), emptyList())

        val (unnamedIcons, namedIcons) = files.partition { IconResolver.isUnnamed(it) }

        val packageManager = packageManager
        // A failing query is treated as no launchable apps rather than aborting the load.
        val launchableApps: List<ResolveInfo> = packageManager.runCatching {
            queryIntentActivities(
                Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), 0
            )
        }.getOrDefault(emptyList())
        val addedComponents = runCatching {
            SugarRecord.listAll(AppChecked::class.java).map { it.name }
        }.getOrDefault(emptyList<String>()).toSet()
        val candidates = launchableApps
            .map { resolveInfo ->
                val label = runCatching { resolveInfo.loadLabel(packageManager).toString() }.getOrDefault("")
                // Stored names may be either the full component name or only the activity class
                // name, so both forms count as in the box.
                val isInBox = addedComponents.contains(resolveInfo.toComponentName()) ||
                    addedComponents.contains(resolveInfo.activityInfo.name)
                AppCandidate(resolveInfo, label, isInBox)
            }
            .sortedWith(
                compareBy<AppCandidate> { !it.isInBox }
                    .thenBy { it.label.lowercase(Locale.ROOT) }
            )
            .distinctBy { it.appKey }

        val namedEntries = IconResolver.indexIcons(namedIcons)
        val matchedIcons = hashMapOf<File, InstalledApp>()
        val matchedPackages = hashSetOf<String>()

        // Each candidate takes the first named icon IconResolver finds that no earlier candidate
        // has claimed; candidates with no match are skipped.
        candidates.forEach { candidate ->
            val packageName = candidate.resolveInfo.activityInfo.packageName
            val icon = IconResolver.findIconExcluding(
                namedEntries, candidate.label, packageName, matchedIcons.keys
            ) ?: return@forEach
            matchedIcons[icon] = toAppEntry(candidate)
            matchedPackages.add(candidate.appKey)
        }

        // Only in-box apps get an icon automatically; apps outside the box without a match stay
        // reachable through allApps in the app picker.
        val unmatched = candidates
            .filter { it.isInBox && it.appKey !in matchedPackages }
            .sortedBy { it.label.lowercase(Locale.ROOT) }

        // Unnamed icons come first in the pool, followed by named icons no app matched.
        val remainingPool = unnamedIcons + namedIcons.filter { it !in matchedIcons }

        // Apps already in the box without a matching icon get the next free icon,
        // falling back to cycling through the unnamed icons.
        val autoRows = mutableListOf<PickerRow.IconRow>()
        // Example: three unmatched apps with pool [U, N], where U is the only unnamed icon: i=0
        // takes U, i=1 takes N, i=2 falls back to unnamed[2 % 1] = U, so U ends up on two rows;
        // with no unnamed icons the third app gets no row.
        unmatched.forEachIndexed { i, candidate ->
            val file = remainingPool.getOrNull(i)
                ?: unnamedIcons.takeIf { it.isNotEmpty() }?.get(i % unnamedIcons.size)
            if (file != null) {
                autoRows += PickerRow.IconRow(file, toAppEntry(candidate), isSelected = true)
            }
        }

        // Kept in namedIcons order; a matched row starts checked only when its app is already in
        // the box.
        val matchedRows = namedIcons.filter { it in matchedIcons }.map { icon ->
            PickerRow.IconRow(icon, matchedIcons[icon], matchedIcons[icon]?.isInBox == true)
        }
        // Any icon neither matched nor auto-assigned becomes an empty, unchecked row the user can
        // fill through the app picker.
        val used = matchedIcons.keys + autoRows.map { it.iconFile }
        val unused = (namedIcons + unnamedIcons)
            .filter { it !in used }
            .map { PickerRow.IconRow(it, null, isSelected = false) }
        // Rows with an app come first, in-box apps before others, then ordered by app label, or by
        // file name for rows without an app.
        val allRows = (matchedRows + autoRows + unused)
            .sortedWith(
                compareBy<PickerRow.IconRow> { it.app == null }
                    .thenBy { it.app?.isInBox == false }
                    .thenBy { it.app?.label?.lowercase(Locale.ROOT) ?: it.iconFile.name.lowercase(Locale.ROOT) }
            )
        // Unmatched apps that received no auto row, because the pool and the unnamed icons ran
        // out, are shown separately as app rows.
        val usedInAutoRows = autoRows.mapNotNull { it.app?.activityName }.toSet()
        val trulyUnmatched = unmatched
            .filter { it.appKey !in usedInAutoRows }
            .map(::toAppEntry)
        return InstallData(allRows, trulyUnmatched, candidates)
    }

    /**
     * Icon rows and app rows go into one list; the apply button is shown only when there are icon
     * rows.
     */
    private fun updateUi() {
        val items = mutableListOf<PickerRow>()
        items += iconRows
        items += unmatchedApps.map { PickerRow.AppRow(it) }

        adapter.submitItems(items)
        binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.btnApply.visibility = if (iconRows.isNotEmpty()) View.VISIBLE else View.GONE
        updateCounters()
    }

    /**
     * If any assigned row is unchecked, all get checked; only when every one is already checked
     * are they all unchecked. Example: 2 of 3 checked leads to all 3 checked.
     */
    private fun toggleAllSelection() {
        val assignedRows = getAssignedRows()
        val shouldSelect = assignedRows.any { !it.isSelected }
        assignedRows.forEach { it.isSelected = shouldSelect }
        adapter.refresh()
        updateCounters()
    }

    /**
     * Apps already on a checked row are left out; an app on an unchecked row is still offered, and
     * choosing it moves it to this row via assignIcon.
     */
    private fun showAppPicker(row: PickerRow.IconRow) {
        val selectedPackages = getCheckedRows().mapNotNull { it.app?.activityName }.toSet()
        val available = allApps.filter { it.appKey !in selectedPackages }
        if (available.isEmpty()) {
            showToast(R.string.msg_every_app_has_icon)
            return
        }
        val entries = available.map { candidate ->
            PickerEntry(
                label = candidate.label,
                image = { loadAppIcon(candidate) }
            )
        }
        // The entries list is built in the same order as available, so the picked index maps
        // straight back to its candidate.
        AppPickerDialog(this, R.string.choose_app_for_icon, entries) { index ->
            assignIcon(row, toAppEntry(available[index]))
        }.show()
    }

    /**
     * Only icon rows without an app are offered, so picking one never displaces an existing
     * pairing.
     */
    private fun showIconPicker(appRow: PickerRow.AppRow) {
        val availableIcons = iconRows.filter { it.app == null }
        if (availableIcons.isEmpty()) {
            showToast(R.string.msg_every_icon_taken)
            return
        }
        AppPickerDialog(
            this,
            R.string.choose_icon_for_app,
            availableIcons.map { row ->
                PickerEntry(
                    label = row.iconFile.nameWithoutExtension,
                    image = { row.iconFile }
                )
            }
        ) { index ->
            assignIcon(availableIcons[index], appRow.app)
        }.show()
    }

    /**
     * Keeps each app on at most one row: other rows holding it are emptied and unchecked, an
     * in-box app displaced from the target returns to unmatchedApps in label order, and the new
     * app leaves that list.
     */
    private fun assignIcon(target: PickerRow.IconRow, app: InstalledApp) {
        iconRows.filter { it !== target && it.app?.activityName == app.activityName }.forEach {
            it.app = null
            it.isSelected = false
        }
        target.app?.takeIf { it.isInBox && it.activityName != app.activityName }?.let {
            unmatchedApps.add(it)
            unmatchedApps.sortBy { item -> item.label.lowercase(Locale.ROOT) }
        }
        target.app = app
        target.isSelected = true
        unmatchedApps.removeAll { it.activityName == app.activityName }
        updateUi()
    }

    /**
     * Stored names are read again here, and an app counts as stored under its full name or the
     * part after the slash; each new app is saved with the same minimum pager position, and a
     * failure is only printed, so navigation still happens.
     */
    private fun persistNewApps(apps: List<InstalledApp>) {
        if (apps.isEmpty()) return
        runCatching {
            val storedComponentNames = SugarRecord.listAll(AppChecked::class.java).map { it.name }.toSet()
            val pager = WallpaperStateHelper.getMinPagerPosition()
            apps.filterNot { app ->
                app.activityName in storedComponentNames ||
                    ComponentNames.substringAfterSlash(app.activityName) in storedComponentNames
            }.forEach { app ->
                AppChecked(app.activityName).apply { setPager(pager) }.save()
            }
        }.onFailure(Throwable::printStackTrace)
    }

    /**
     * Returns null when the icon cannot be loaded, so the caller must accept a missing drawable.
     */
    private fun loadAppIcon(candidate: AppCandidate): Drawable? {
        return runCatching { candidate.resolveInfo.loadIcon(packageManager) }.getOrNull()
    }

    private fun toAppEntry(candidate: AppCandidate): InstalledApp {
        return candidate.run {
            // activityName is set to appKey, so later comparisons against appKey or activityName
            // line up.
            InstalledApp(appKey, resolveInfo.activityInfo.packageName, label, loadAppIcon(this), isInBox)
        }
    }

    private fun showLoading(isLoading: Boolean) {
        binding.progressLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun getCheckedRows(): List<PickerRow.IconRow> = getAssignedRows().filter { it.isSelected }

    private fun getAssignedRows(): List<PickerRow.IconRow> = iconRows.filter { it.app != null }

    /**
     * With no assigned rows, none() is true and allSelected becomes true, but both select-all
     * views are hidden in that case anyway.
     */
    private fun updateCounters() {
        val assignedRows = getAssignedRows()
        val selectedCount = assignedRows.count { it.isSelected }
        val allSelected = assignedRows.none { !it.isSelected }
        binding.tvSelectedCount.text = getString(R.string.selected_icons_count, selectedCount)
        binding.tvSelectAll.setText(if (allSelected) R.string.unselect_all else R.string.select_all)
        binding.imgSelectAll.setImageResource(
            if (allSelected) R.drawable.ic_icon_selected else R.drawable.ic_icon_unselected
        )
        binding.tvSelectAll.visibility = if (assignedRows.isEmpty()) View.GONE else View.VISIBLE
        binding.imgSelectAll.visibility = if (assignedRows.isEmpty()) View.GONE else View.VISIBLE
        binding.tvApply.text = getString(R.string.apply_icons_count, selectedCount)
    }

    /**
     * A cached wallpaper loads from the local file; otherwise the preview comes from the theme's
     * remote storage reference. Both use the application context, so Glide does not tie the
     * request to this activity's lifecycle.
     */
    private fun loadPreview(theme: ThemeItem) {
        val previewView = binding.imgWallpaperPreview
        if (iconHelper.isWallpaperCached(this, theme)) {
            Glide.with(applicationContext)
                .load(iconHelper.getWallpaperFile(this, theme))
                .transform(ThumbnailTransform())
                .into(previewView)
        } else {
            Glide.with(applicationContext)
                .load(iconHelper.getPreviewStorageReference(theme))
                .transform(ThumbnailTransform())
                .into(previewView)
        }
    }

    /**
     * Logs one event per selected row, with every string value cut to MAX_EVENT_STRING_LEN
     * characters.
     */
    private fun logIconSelections(theme: ThemeItem, selectedRows: List<PickerRow.IconRow>) {
        val firebase = FirebaseAnalytics.getInstance(this)
        val themeName = theme.name.take(MAX_EVENT_STRING_LEN)
        selectedRows.forEach { row ->
            firebase.logEvent(
                "select_icon_convert",
                Bundle().apply {
                    putString("icon_name", row.iconFile.nameWithoutExtension.take(MAX_EVENT_STRING_LEN))
                    putString("app_name", (row.app?.label ?: "").take(MAX_EVENT_STRING_LEN))
                    putString("icon_pack_name", themeName)
                }
            )
        }
    }

    /**
     * Hides both system bars; a swipe shows them only temporarily.
     */
    private fun updateSystemBars() {
        val insetsController = WindowCompat.getInsetsController(window, binding.root)
        insetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    companion object {
        private const val TAG = "InstallCustomIcon"
        private const val EXTRA_THEME_JSON = "extra_theme_json"
        private const val MAX_EVENT_STRING_LEN = 100

        /**
         * Serializes the theme under EXTRA_THEME_JSON, the same key onCreate decodes; a theme Gson
         * cannot read back makes the activity finish at once.
         */
        @JvmStatic
        fun createIntent(context: Context, item: ThemeItem): Intent {
            return Intent(context, InstallCustomIconActivity::class.java)
                .putExtra(EXTRA_THEME_JSON, Gson().toJson(item))
        }
    }
}
