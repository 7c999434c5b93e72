/*
 * Lets the user choose a rolling background from a category-filtered grid, a theme wallpaper file
 * or a photo or video from the phone, then either returns the chosen path to the caller or, when
 * started with the show-next extra, caches it and opens the system live wallpaper picker. Clicks
 * go through onItemClicked, which sends pro items to a purchase screen and the rest to
 * downloadAndApply, where two chained WorkManager jobs fetch the files and the last job's state
 * drives the progress dialog. Every path ends in finishWithUrl. In show-next mode the icon mapping
 * is stashed in savedIcons before the picker opens and written back if the wallpaper did not
 * change. The mode computed in onStart decides whether rolling is shown again after a confirmed
 * change.
 */
package com.solvenor.rollingapp.settings

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.solvenor.rollingapp.MainActivityNew
import com.solvenor.rollingapp.MainApplication
import com.solvenor.rollingapp.R
import com.solvenor.rollingapp.emoji.InviteDialog
import com.solvenor.rollingapp.models.BackgroundRolling
import com.solvenor.rollingapp.models.DownloadFileWorker
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices
import com.solvenor.rollingapp.snake.SnakeHeadStorage
import com.solvenor.rollingapp.ui.BaseActivity
import com.solvenor.rollingapp.ui.BaseBillingActivity
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.AutoFitGridLayoutManager
import com.solvenor.rollingapp.utils.BackgroundUtils
import com.solvenor.rollingapp.utils.IconResolver
import com.solvenor.rollingapp.utils.WallpaperChecker
import com.solvenor.rollingapp.utils.WallpaperStateHelper
import com.solvenor.rollingapp.utils.applyInsetPadding
import com.solvenor.rollingapp.utils.applyTopInset
import rolling.RollingState.Mode
import app.binding.SelectBackgroundActivityBinding
import app.dialog.DownloadDialog
import app.ui.helpers.showToast
import com.lanbenix.adsmodule.InterstitialManager

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecommendBgActivity : BaseActivity() {

    private val binding by lazy { SelectBackgroundActivityBinding.inflate(layoutInflater) }

    /**
     * Remembered on every click, together with selectedPosition, so the same item can be
     * downloaded once a pro purchase succeeds.
     */
    private var selectedRolling: BackgroundRolling? = null
    private var selectedPosition: Int? = null
    /**
     * Created on the first call to downloadAndApply, and replaced by a fresh dialog for each
     * download that needs the network.
     */
    private lateinit var downloadDialog: DownloadDialog
    private var storageReference: StorageReference? = null
    private var adapter: BackgroundRollingAdapter? = null
    /**
     * Recomputed in every onStart. HIDE here is what makes prepareWallpaperPicker set
     * shouldShowRolling.
     */
    private var wallpaperMode: Mode = Mode.HIDE
    /**
     * Snapshot taken just before the picker launches and consumed once in onLiveWallpaperResult to
     * decide whether the wallpaper changed.
     */
    private var pendingHelperState: WallpaperChecker.WallpaperSnapshot? = null
    /**
     * Set when the picker opens while rolling is hidden. After a confirmed change it switches the
     * mode to SHOW, sends "show_rolling" and is reset.
     */
    private var shouldShowRolling = false
    /**
     * Read from the launching intent. It shows the Next button and makes finishWithUrl open the
     * wallpaper picker instead of returning a result.
     */
    private var showNext = false
    /**
     * Optional extra broadcast action, sent alongside the fixed ones after a confirmed change.
     */
    private var iconChangeAction: String? = null
    /**
     * When true, restoreIcons leaves the current icon mapping untouched.
     */
    private var keepCustomIcons = false
    /**
     * Icon mapping set aside by restoreIcons, where null means nothing is stashed. clearIconCache
     * writes it back when the change is abandoned, and notifyBackgroundChanged drops it on
     * success.
     */
    private var savedIcons: Map<String, String>? = null

    // Wallpaper file of the current theme, offered as a list item.
    private var themeWallpaperFile: File? = null

    /**
     * The launchers are registered as fields so they exist before the activity starts, which the
     * Activity Result API requires.
     */
    private val proPurchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onProPurchaseResult(it)
        }

    private val wallpaperPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLiveWallpaperResult(it)
        }

    private val mediaPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            onMediaPicked(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showNext = intent.getBooleanExtra(EXTRA_SHOW_NEXT, false)
        iconChangeAction = intent.getStringExtra(EXTRA_ICON_CHANGE_ACTION)
        keepCustomIcons = intent.getBooleanExtra(EXTRA_KEEP_CUSTOM_ICONS, false)
        // The theme wallpaper is kept only if the path names an existing, non-empty file.
        // Otherwise the field stays null and the adapter gets null.
        themeWallpaperFile = intent.getStringExtra(EXTRA_THEME_WALLPAPER)
            ?.let { File(it) }
            ?.takeIf { it.exists() && it.length() > 0 }
        setupToolbar()
        // The grid is first built from locally loaded data and rebuilt by refreshList when the
        // remote config fetch calls back.
        populateList(BackgroundUtils().loadBackgroundRollings(this))
        InterstitialManager.getInstance().init(this)

        // Inicializar Firebase Storage
        storageReference = FirebaseStorage.getInstance().reference
        // The callback is posted to the UI thread because it touches views. refreshList itself
        // returns early if the activity is finishing or destroyed.
        BackgroundUtils().fetchRemoteConfig(this) {
            runOnUiThread { refreshList() }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // If another live wallpaper, or none, is active, the hide flag is reset and the mode
        // becomes INACTIVE. Otherwise the stored flag chooses: with this app's wallpaper active
        // and rollingHide true the mode is HIDE.
        wallpaperMode = when {
            !isWallpaperSetToThisApp() -> {
                AppSettings.setRollingHide(false)
                Mode.INACTIVE
            }
            AppSettings.isRollingHide() -> Mode.HIDE
            else -> Mode.SHOW
        }
    }

    /**
     * Returns false when no live wallpaper is set, because wallpaperInfo is null then. Returns
     * true only if the live wallpaper belongs to this package.
     */
    private fun isWallpaperSetToThisApp(): Boolean {
        val wallpaperInfo = WallpaperManager.getInstance(applicationContext).wallpaperInfo
            ?: return false
        return wallpaperInfo.packageName == applicationContext.packageName
    }

    private fun launchWallpaperPicker() {
        try {
            // Asks the system picker to preselect this app's live wallpaper service.
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(this@RecommendBgActivity, RollingLiveWallpaperServices::class.java)
                )
            }
            // The snapshot must be taken before launching, so the result handler can compare the
            // state before and after the pick.
            pendingHelperState = WallpaperChecker.captureWallpaperState(this)
            wallpaperPickerLauncher.launch(intent)
            adapter?.notifyDataSetChanged()
            MainApplication.setSkipOpenAd(true)
        } catch (e: ActivityNotFoundException) {
            WallpaperStateHelper.clearCachedWallpaperPath()
            clearIconCache()
            Log.e(TAG, "launchWallpaperPicker: ", e)
        }
    }

    companion object {
        const val REQUEST_CODE = 500
        /**
         * Key under which finishWithUrl returns the chosen path when show-next mode is off.
         */
        const val EXTRA_URL = "url"
        const val EXTRA_SHOW_NEXT = "show_next"
        const val EXTRA_ICON_CHANGE_ACTION = "icon_change_action"
        const val EXTRA_KEEP_CUSTOM_ICONS = "keep_custom_icons"
        const val EXTRA_THEME_WALLPAPER = "theme_wallpaper"
        private const val TAG = "RecommendBgActivity"
        private const val DOWNLOAD_WORK_TAG = "recommend_bg_download"
    }


    /**
     * Called only after onLiveWallpaperResult confirms a change. It receives success =
     * helperState?.isLive == true, so a null snapshot still broadcasts but shows no toast. It
     * drops the icon stash so the reset mapping stays, shows rolling again if it was hidden before
     * the pick, then sends the fixed series of broadcasts.
     */
    private fun notifyBackgroundChanged(success: Boolean) {
        WallpaperStateHelper.restoreState()
        SnakeHeadStorage.broadcastChange(this)
        savedIcons = null
        if (shouldShowRolling) {
            setWallpaperMode(Mode.SHOW)
            sendBroadcast(Intent().setAction("show_rolling"))
            shouldShowRolling = false
        }
        sendBroadcast(Intent().setAction("back_ground_change"))
        iconChangeAction?.let { sendBroadcast(Intent().setAction(it)) }
        sendBroadcast(Intent().setAction("box_change"))
        sendBroadcast(Intent().setAction("wallpaper_mode_change"))
        sendBroadcast(Intent().setAction("page_change"))
        if (success) {
            showToast(R.string.msg_set_wallpaper_success, Toast.LENGTH_SHORT)
        }
    }

    /**
     * Only HIDE and SHOW are saved to AppSettings.rollingHide. INACTIVE changes the field alone.
     */
    private fun setWallpaperMode(mode: Mode) {
        wallpaperMode = mode
        when (mode) {
            Mode.HIDE -> AppSettings.setRollingHide(true)
            Mode.SHOW -> AppSettings.setRollingHide(false)
            else -> {}
        }
    }

    /**
     * The snapshot is read and cleared first so a later result cannot reuse it. An unchanged
     * wallpaper clears the cached path, puts the icons back and keeps this screen open. A changed
     * one notifies and leaves for the main screen.
     */
    private fun onLiveWallpaperResult(result: ActivityResult) {
        val helperState = pendingHelperState
        pendingHelperState = null
        if (!WallpaperChecker.isWallpaperChanged(this, helperState, result.resultCode)) {
            WallpaperStateHelper.clearCachedWallpaperPath()
            clearIconCache()
            return
        }
        notifyBackgroundChanged(helperState?.isLive == true)
        navigateToMain()
    }

    private fun navigateToMain() {
        val intent = Intent(this, MainActivityNew::class.java)
        intent.putExtra("action_show_rate_fragment", true)
        // CLEAR_TASK with NEW_TASK makes the main activity the only one in a fresh task, and
        // finish() ends this one too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Skipped once the activity is finishing or destroyed. The dialog's callback refreshes just
     * the clicked row, on the UI thread.
     */
    private fun showRatingPrompt(prompts: Int, position: Int) {
        if (isFinishing || isDestroyed) return
        InviteDialog(this, prompts, "background_rolling") {
            runOnUiThread {
                notifyItemChangedSafely(position)
            }
        }.show()
    }

    private fun notifyItemChangedSafely(position: Int) {
        if (isFinishing || isDestroyed) return
        adapter?.notifyItemChanged(position)
    }

    /**
     * Tabs are built before the grid. Selecting a tab filters the adapter through the tab
     * listener.
     */
    private fun populateList(items: List<BackgroundRolling>) {
        setupCategoryTabs(items)
        bindGrid(items)
    }

    private fun refreshList() {
        if (isFinishing || isDestroyed) return
        val data = BackgroundUtils().loadBackgroundRollings(this)
        // Old tabs are removed first so the category tabs from the reloaded data are not added a
        // second time.
        binding.tabLayout.removeAllTabs()
        populateList(data)
    }

    /**
     * A new adapter replaces any previous one on each call. A theme wallpaper choice goes straight
     * to finishWithUrl with no download, and the media pick goes through mediaPickerLauncher.
     */
    private fun bindGrid(data: List<BackgroundRolling>) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerBackground)
        adapter = BackgroundRollingAdapter(
            showAdd = showNext,
            onAddClick = {
                mediaPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                )
            },
            previewFile = themeWallpaperFile,
            onThemeWallpaperClick = { finishWithUrl(it.absolutePath) },
            onInviteClick = { prompts, position -> showRatingPrompt(prompts, position) },
            onItemClick = { rolling, position -> onItemClicked(rolling, position) },
        ).also { it.setItems(data.toMutableList()) }
        recyclerView.adapter = adapter
        // The span count is derived from the thumbnail width dimension, with the minimum span
        // count resource as the floor.
        recyclerView.layoutManager = AutoFitGridLayoutManager(
            this,
            R.dimen.recommend_bg_thumbnail_width,
            R.integer.recommend_bg_min_span_count
        )

        applyInsetPadding(recyclerView, bottom = true)
    }

    private fun setupToolbar() {
        val tb = findViewById<Toolbar?>(R.id.toolbar)
        setSupportActionBar(tb)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        val tvNext = findViewById<TextView>(R.id.tvNext)
        tvNext.isVisible = showNext
        tvNext.setOnClickListener { onNextClicked() }

        applyTopInset(this, tb)
    }

    /**
     * Categories are kept in first-seen order, skipping empty names and duplicates, after a
     * leading "All" tab at index 0. For example, [Nature, "", Space, Nature] gives the tabs All,
     * Nature, Space.
     */
    private fun setupCategoryTabs(data: List<BackgroundRolling>) {
        val categories: MutableList<String> = arrayListOf()
        for (item in data) {
            if (!categories.contains(item.category) && item.category.isNotEmpty()) {
                categories.add(item.category)
            }
        }
        var index = 0
        addCategoryTab(getString(R.string.all), index++)
        categories.forEach { addCategoryTab(it, index++) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = true
                tab.customView?.findViewById<TextView>(R.id.tvTabName)
                    .apply { this?.setTextColor(Color.WHITE) }
                // The "All" tab clears the filter with an empty string, and any other tab filters
                // by its own text.
                if (tab.text == getString(R.string.all)) {
                    adapter?.filter?.filter("")
                } else {
                    adapter?.filter?.filter(tab.text)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = false
                tab.customView?.findViewById<TextView>(R.id.tvTabName).apply {
                    this?.setTextColor(ContextCompat.getColor(this@RecommendBgActivity, R.color.black))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Not used
            }
        })
    }

    /**
     * The first tab added to an empty TabLayout becomes selected, so the "All" custom view starts
     * with white text and later tabs start black.
     */
    private fun addCategoryTab(text: String, pos: Int) {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(text), pos)
        val tab = binding.tabLayout.getTabAt(pos)

        if (tab != null) {
            val customView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
            val tvTabName = customView.findViewById<TextView>(R.id.tvTabName)

            customView.isSelected = tab.isSelected // Đặt trạng thái ban đầu của custom view
            if (tab.isSelected) {
                tvTabName.setTextColor(Color.WHITE)
            } else {
                tvTabName.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            tvTabName.text = text
            tab.customView = customView
        }
    }

    /**
     * Files already on disk go straight to applyRolling. Otherwise, with a network present, the
     * background and then the thumbnail are downloaded in sequence under a CONNECTED constraint.
     * Only the thumbnail job is observed, because a failed first job also marks the dependent job
     * FAILED.
     */
    private fun downloadAndApply(rolling: BackgroundRolling, position: Int) {
        // The dialog is created before the already-downloaded shortcut so the error paths in
        // onItemClicked and showNetworkError always have a dialog to dismiss.
        if (!::downloadDialog.isInitialized) {
            downloadDialog = DownloadDialog(this)
        }
        if (BackgroundUtils().isDownloaded(this, rolling)) {
            applyRolling(rolling)
            return
        }
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        if (isNetworkConnected()) {
            DownloadDialog(this).also { downloadDialog = it }.show()
            downloadDialog.loadBackground(this, rolling)
            // The dialog starts non-cancelable, which onDownloadDismissed reads to tell a finished
            // download from an abandoned one.
            downloadDialog.withCancelable(false)
            downloadDialog.resetToDownloading()

            val backgroundName = Data.Builder()
                .putString("name", rolling.backgroundName)
                .putString("folder", rolling.folder)
                .build()
            val downloadBGWorker = OneTimeWorkRequest.Builder(DownloadFileWorker::class.java)
                .setInputData(backgroundName)
                .setConstraints(constraints)
                .addTag(DOWNLOAD_WORK_TAG)
                .build()
            val thumbnailName = Data.Builder()
                .putString("name", rolling.thumbnailName)
                .putString("folder", rolling.folder)
                .build()
            val downloadThumbWorker = OneTimeWorkRequest.Builder(DownloadFileWorker::class.java)
                .setInputData(thumbnailName)
                .setConstraints(constraints)
                .addTag(DOWNLOAD_WORK_TAG)
                .build()
            val continuation = WorkManager.getInstance(this)
                .beginWith(downloadBGWorker).then(downloadThumbWorker)
            continuation.enqueue()


            // Closing the dialog either applies the item or cancels the work, depending on its
            // cancelable state at that moment.
            downloadDialog.setOnCloseListener {
                onDownloadDismissed(rolling)
            }
            WorkManager.getInstance(this).getWorkInfoByIdLiveData(downloadThumbWorker.id)
                .observe(this) {
                    onDownloadWorkChanged(rolling, it)
                }
        } else {
            showNetworkError()
        }
    }

    /**
     * If the dialog reports cancelable, the item is applied. Otherwise the two download jobs
     * are cancelled and the item's files are deleted.
     */
    private fun onDownloadDismissed(rolling: BackgroundRolling) {
        if (downloadDialog.cancelable) {
            applyRolling(rolling)
        } else {
            WorkManager.getInstance(this).cancelAllWorkByTag(DOWNLOAD_WORK_TAG)
            BackgroundUtils().deleteBackgroundFiles(this, rolling)
        }
    }

    /**
     * Only SUCCEEDED and FAILED act. A null info and the ENQUEUED, RUNNING, BLOCKED and CANCELLED
     * states are ignored.
     */
    private fun onDownloadWorkChanged(rolling: BackgroundRolling, workInfo: WorkInfo?) {
        if (workInfo != null) {
            if (workInfo.state === WorkInfo.State.SUCCEEDED) {
                downloadDialog.showSuccess()
                downloadDialog.dismiss()
                adapter?.notifyDataSetChanged()
                applyRolling(rolling)
            } else if (workInfo.state === WorkInfo.State.FAILED) {
                showToast(R.string.unexpected_error)
                downloadDialog.showFailed()
                downloadDialog.dismiss()
            }
        }

    }


    /**
     * Decodes the downloaded background and re-encodes it as JPEG at quality 70 beside the
     * original, under the same base name. For example, folder/bg1.png becomes folder/bg1.jpg. A
     * .jpg source is overwritten by its own re-encoding, since decoding finishes before the stream
     * opens. The event is logged and the path passed on only if compress returned true and the
     * file exists.
     */
    private fun applyRolling(rolling: BackgroundRolling) {
        // Lưu lại ảnh nền dưới dạng JPEG trước khi áp dụng
        val bgFile =
            BackgroundUtils().getBackgroundFile(this, rolling.folder, rolling.backgroundName)
        val src = BitmapFactory.decodeFile(bgFile.absolutePath) ?: return
        val jpegUrl = File(bgFile.parent, bgFile.nameWithoutExtension + ".jpg")
        val compressed = FileOutputStream(jpegUrl).use { fos ->
            src.compress(Bitmap.CompressFormat.JPEG, 70, fos)
        }
        if (compressed && jpegUrl.exists()) {
            FirebaseAnalytics.getInstance(this)
                .logEvent("select_background_rolling", Bundle().apply {
                    putString("thumbnail_name", rolling.thumbnailName)
                })
            finishWithUrl(jpegUrl.path)
        }
    }

    private fun onNextClicked() {
        // The theme wallpaper is preferred, and the stored background path is used when there is
        // none.
        val url = themeWallpaperFile?.absolutePath ?: AppSettings.getBackgroundPath()
        finishWithUrl(url)
    }

    /**
     * Pro items for users without premium open the purchase screen, and all other items download.
     * Any exception dismisses a showing dialog and shows a generic error toast.
     */
    private fun onItemClicked(item: BackgroundRolling, position: Int) {
        selectedRolling = item
        selectedPosition = position
        try {
            if (item.isPro && !BaseBillingActivity.isPurchased()) {
                openProPurchase()
            } else {
                downloadAndApply(item, position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (downloadDialog.isShowing) {
                downloadDialog.dismiss()
            }
            showToast(R.string.unexpected_error, Toast.LENGTH_LONG)
        }
    }

    private fun openProPurchase() {
        val intent = Intent(this, ProPurchaseYearlyActivity::class.java)
        proPurchaseLauncher.launch(intent)
    }

    private fun onProPurchaseResult(result: ActivityResult) {
        // Both RESULT_OK and a premium check are required. The remembered item is then downloaded,
        // the ad area hidden and the menu rebuilt.
        if (result.resultCode == RESULT_OK && BaseBillingActivity.isPurchased()) {
            AppSettings.setPremium(BaseBillingActivity.isPurchased())
            selectedPosition?.let { position -> selectedRolling?.let { rolling -> downloadAndApply(rolling, position) } }
            binding.lnAds.isVisible = false
            invalidateOptionsMenu()
        }
    }

    /**
     * A null uri means the picker was cancelled. The copy runs on the IO dispatcher and finishing
     * switches back to Main, since it touches the activity.
     */
    private fun onMediaPicked(uri: Uri?) {
        uri ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val file = copyUriToFile(uri)
            if (file != null) {
                launch(Dispatchers.Main) {
                    if (!isFinishing && !isDestroyed) applyPickedFile(file.absolutePath)
                }
            }
        }
    }

    // Phone-picked file is already saved locally at a valid path — apply it the
    // same way as a recommended item, no download needed.
    private fun applyPickedFile(url: String) {
        finishWithUrl(url)
    }

    /**
     * The copy goes into files/backgrounds. The extension is .png when the MIME type contains
     * "png" and .jpg otherwise, including for video or an unknown type. For example, image/png at
     * time 1234 gives bg_1234.png. A failed directory creation or copy returns null.
     */
    private fun copyUriToFile(uri: Uri): File? {
        val dir = File(filesDir, "backgrounds")
        if (!dir.exists() && !dir.mkdirs()) return null
        val ext = contentResolver.getType(uri)
            ?.let { mime -> if (mime.contains("png")) ".png" else ".jpg" } ?: ".jpg"
        val file = File(dir, "bg_${System.currentTimeMillis()}$ext")
        return try {
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * In show-next mode the path is cached for the wallpaper helper and saved as the background
     * only when no live wallpaper is active. The icons are then stashed and the picker opened.
     * Otherwise the path is returned to the caller under EXTRA_URL.
     */
    private fun finishWithUrl(url: String?) {
        if (showNext) {
            WallpaperStateHelper.cachedWallpaperPath = url
            if (url != null && !WallpaperChecker.isLiveWallpaperActive(this)) {
                AppSettings.setBackgroundPath(url)
            }
            restoreIcons()
            prepareWallpaperPicker()
        } else {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_URL, url))
            finish()
        }
    }

    /**
     * Despite the name, this stashes the current mapping and resets it, and only on the first call
     * while nothing is stashed. An empty mapping is neither stashed nor reset.
     */
    private fun restoreIcons() {
        if (keepCustomIcons) return
        if (savedIcons == null) {
            val currentMapping = IconResolver.loadMapping()
            if (currentMapping.isNotEmpty()) {
                savedIcons = currentMapping
                IconResolver.resetMapping()
            }
        }
    }

    /**
     * Writes the stashed mapping back and forgets it. It does nothing when nothing is stashed.
     */
    private fun clearIconCache() {
        savedIcons?.let { IconResolver.saveMapping(it) }
        savedIcons = null
    }

    private fun prepareWallpaperPicker() {
        // Recorded before launching, from the mode set in onStart, so notifyBackgroundChanged
        // knows whether rolling must be shown again.
        shouldShowRolling = wallpaperMode == Mode.HIDE
        launchWallpaperPicker()
    }

    private fun showNetworkError() {
        // Hiển thị Toast thông báo lỗi mạng
        showToast(R.string.notification_network)
        // The dialog here always exists, because downloadAndApply creates it before checking the
        // network.
        downloadDialog.dismiss()
    }

}
