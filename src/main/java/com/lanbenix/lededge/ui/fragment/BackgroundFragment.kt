/*
 * Shows a grid of live wallpapers with category tabs, fed by an activity-scoped view model, and
 * makes sure each chosen wallpaper is on local storage before it is previewed or applied. A tap
 * either opens the local file or starts a two-stage download. Each stage looks up a Firebase
 * Storage URL and runs a WorkManager job: the thumbnail first, then the video, while a progress
 * dialog follows along. requestCounter works as a generation number. cancelPendingWork bumps it,
 * and every async callback compares the value it captured, so only the newest download can change
 * the dialog. Pro wallpapers for non-premium users go to a preview activity; the rest go straight
 * to the apply flow, and both report back through the two launchers.
 */
package com.lanbenix.lededge.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.adsmodule.AdsUtils
import com.lanbenix.lededge.models.BackgroundThumbnail
import com.lanbenix.lededge.models.DownloadFileWorker
import com.lanbenix.lededge.models.MagicalWallpaper
import com.lanbenix.lededge.ui.activity.WallpaperPreviewActivity
import com.lanbenix.lededge.ui.adapter.WallpaperAdapter2
import com.lanbenix.lededge.ui.viewmodel.WallpaperViewModel
import com.lanbenix.lededge.ui.viewmodel.EventObserver
import com.lanbenix.lededge.ultis.PrefsHelper
import com.lanbenix.lededge.ultis.StorageConfigUtils
import com.google.android.material.tabs.TabLayout
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import app.ui.layout.FragmentBackgroundBinding
import com.lanbenix.lededge.ui.dialog.DownloadProgressDialog
import app.ui.helpers.setInsetPadding
import app.ui.helpers.applyMagicLiveWallpaper
import app.ui.helpers.showToast
import resources.R
import java.io.File
import java.util.UUID

class BackgroundFragment : Fragment() {

    /**
     * Lazy per fragment instance, so onCreateView returns the same inflated root each time it
     * runs.
     */
    private val binding by lazy { FragmentBackgroundBinding.inflate(layoutInflater) }
    /**
     * Scoped to the host activity rather than to this fragment, so it outlives this fragment's
     * view.
     */
    private val viewModel: WallpaperViewModel by activityViewModels()
    private lateinit var mAdapter: WallpaperAdapter2
    /**
     * Set in onViewCreated; while it is null, the safe calls make both download stages do nothing.
     */
    private var storageRef: StorageReference? = null
    /**
     * Read from the arguments and forwarded unchanged to the preview activity.
     */
    private var purchaseActivityClassName: String? = null
    /**
     * While this dialog is showing, startDownload ignores new taps.
     */
    private var progressDialog: DownloadProgressDialog? = null
    private var selectedWallpaper: MagicalWallpaper? = null
    // Bumped on every new download so callbacks of older requests are ignored
    private var requestCounter = 0
    /**
     * LiveData and ids of the current thumbnail and video jobs, kept so cancelPendingWork can
     * detach the observers and cancel the jobs.
     */
    private var thumbnailWorkInfo: LiveData<WorkInfo>? = null
    private var videoWorkInfo: LiveData<WorkInfo>? = null
    private var thumbnailWorkId: UUID? = null
    private var videoWorkId: UUID? = null
    /**
     * Maps the screen_config string resource to a column count, e.g. "sw600dp-land" gives 4
     * columns, and any value not listed gives 2.
     */
    private fun getSpanCount(): Int {
        return when (resources.getString(R.string.screen_config)) {
            "sw600dp" -> 3  // tablet dọc
            "sw600dp-land" -> 4  // tablet ngang
            "landscape" -> 3
            else -> 2
        }
    }

    /**
     * Result of the preview screen; only RESULT_OK asks the view model to refresh.
     */
    private val unlockLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == FragmentActivity.RESULT_OK) {
                viewModel.refresh()
            }
        }

    /**
     * Result of the apply flow started by applyMagicLiveWallpaper. On success the background_link
     * pref is copied into finish_background_link and the update broadcast is sent locally; any
     * other result sends action_not_show_open_ads instead.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == FragmentActivity.RESULT_OK) {
                activity?.showToast(R.string.apply_wallpaper_success)
                val url = PrefsHelper.getPref("background_link", requireContext())
                PrefsHelper.putPref(requireContext(), "finish_background_link", url)
                activity?.let { LocalBroadcastManager.getInstance(it) }?.sendBroadcast(Intent("com.cutestudio.edge.lighting.colors.action.update.magical.live"))
            } else {
                activity?.let { LocalBroadcastManager.getInstance(it) }?.sendBroadcast(Intent(
                    "action_not_show_open_ads"))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseActivityClassName = arguments?.getString("purchase_activity_class_name")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * setupRecyclerView must run before observeViewModel, because the observers call the lateinit
     * mAdapter and would throw if data arrived first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storageRef = FirebaseStorage.getInstance().reference
        setupRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each list's emptiness toggles the same no-internet panel, so whichever of the two lists
        // emits last decides what is shown.
        viewModel.backgroundThumbnails.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                setupTabs(list)
                setNoInternetVisible(false)
            } else {
                setNoInternetVisible(true)
            }
        }
        viewModel.magicalWallpapers.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                mAdapter.setWallpapers(list)
                setNoInternetVisible(false)
            } else {
                setNoInternetVisible(true)
            }
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            setLoadingVisible(loading)
        }
        // Guarded because the event can be delivered before the adapter exists or after the view
        // is gone.
        viewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver {
            if (::mAdapter.isInitialized && view != null) {
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Rebuilds all tabs on each emission. The listener is removed first, so removing and re-adding
     * tabs runs with no filter calls. The fixed All tab goes at position 0 and category i goes at
     * i + 1, e.g. three categories give four tabs.
     */
    private fun setupTabs(list: List<BackgroundThumbnail>) {
        if (context == null) return
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.removeAllTabs()
        addTab(getString(R.string.tab_all), 0)
        list.forEachIndexed { index, category ->
            addTab(category.name, index + 1)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = true
                tab.customView?.findViewById<TextView>(R.id.tvTabName)?.isSelected = true
                // The All tab is recognised by its text, so a category whose name equals that
                // string also clears the filter.
                val isSeeAll = tab.text == getString(R.string.tab_all)
                if (isSeeAll) mAdapter.getFilter().filter("") else mAdapter.getFilter().filter(tab.text)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = false
                tab.customView?.findViewById<TextView>(R.id.tvTabName)?.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupRecyclerView() {
        configureEdgeToEdge()
        // The file is downloaded only when it is missing or empty; otherwise it is opened
        // directly.
        mAdapter = WallpaperAdapter2 { wallpaper, requestId ->
            activity?.let {
                selectedWallpaper = wallpaper
                if (!isWallpaperDownloaded(it, wallpaper)) {
                    startDownload(it, wallpaper, requestId)
                } else {
                    openWallpaper(it, wallpaper)
                }
            }
        }
        mAdapter.setHasStableIds(true)
        binding.recycleBackgroundList.adapter = mAdapter
        // Column count follows getSpanCount and is fixed when the view is created.
        binding.recycleBackgroundList.layoutManager = GridLayoutManager(activity, getSpanCount())
        // Retry asks the view model to fetch the background tree again.
        binding.btnRetry.setOnClickListener {
            viewModel.downloadBackgroundTree()
        }
    }

    private fun configureEdgeToEdge() {
        // Only premium users get the top inset padding; clipToPadding off lets items scroll under
        // that padding.
        if (AdUnitIds.isPremium) {
            binding.recycleBackgroundList.clipToPadding = false
            binding.recycleBackgroundList.setInsetPadding(
                top = true,
                consume = false,
            )
        }
    }

    /**
     * A zero-length file counts as not downloaded, so an empty leftover file leads to a fresh
     * download.
     */
    private fun isWallpaperDownloaded(context: Context, wallpaper: MagicalWallpaper): Boolean {
        val file = getWallpaperFile(context, wallpaper)
        return file.exists() && file.length() > 0L
    }

    /**
     * Resolves filesDir/background/<folder>/<video_name>, which matches the folder value
     * background/<folder> given to DownloadFileWorker.
     */
    private fun getWallpaperFile(context: Context, wallpaper: MagicalWallpaper): File {
        val folder = File(context.filesDir, "background/${wallpaper.folder}")
        return File(folder, wallpaper.video_name)
    }

    /**
     * Checks the file again because the dialog close listener also calls this. Pro wallpapers for
     * non-premium users open the preview activity, whose result lands in unlockLauncher. All
     * others go to the apply flow, whose result lands in settingsLauncher. Both paths then send
     * action_not_show_open_ads.
     */
    private fun openWallpaper(context: Context, wallpaper: MagicalWallpaper) {
        val file = getWallpaperFile(context, wallpaper)
        if (!file.exists() || file.length() == 0L) {
            context.showToast(R.string.file_not_found)
            return
        }
        if (wallpaper.isPro() && !AdUnitIds.isPremium) {
            val intent = Intent(context, WallpaperPreviewActivity::class.java).apply {
                putExtra("key_magical_live_video_path", file.path)
                putExtra("key_wallpaper_name", wallpaper.video_name)
                putExtra("EXTRA_PURCHASE_ACTIVITY_CLASS_NAME", purchaseActivityClassName)
            }
            unlockLauncher.launch(intent)
        } else {
            context.applyMagicLiveWallpaper(file.path, settingsLauncher)
        }
        activity?.let { LocalBroadcastManager.getInstance(it) }?.sendBroadcast(Intent(
            "action_not_show_open_ads"))
    }

    /**
     * Bumping requestCounter makes every in-flight callback stale. Observers are only removed when
     * a view exists, since viewLifecycleOwner throws without one. Both jobs are then cancelled and
     * forgotten. Runs before each new download and whenever the dialog closes without a confirmed,
     * completed download.
     */
    private fun cancelPendingWork(context: Context) {
        requestCounter++
        if (view != null) {
            thumbnailWorkInfo?.removeObservers(viewLifecycleOwner)
            videoWorkInfo?.removeObservers(viewLifecycleOwner)
        }
        thumbnailWorkInfo = null
        videoWorkInfo = null
        val workManager = WorkManager.getInstance(context)
        thumbnailWorkId?.let(workManager::cancelWorkById)
        videoWorkId?.let(workManager::cancelWorkById)
        thumbnailWorkId = null
        videoWorkId = null
    }

    /**
     * Does nothing while a dialog is showing or the network is down. localRequestId is taken after
     * cancelPendingWork bumps the counter. For example, counter 3 becomes 4 and this download
     * holds 4; any later cancel makes it 5, so every callback holding 4 returns early.
     */
    private fun startDownload(activity: Activity, wallpaper: MagicalWallpaper, requestId: Int) {
        if (progressDialog?.isShowing() == true) return
        if (!AdsUtils.isNetworkAvailable(activity)) {
            activity.showToast(R.string.network_error)
            return
        }

        cancelPendingWork(activity)
        val localRequestId = requestCounter
        // Remote files live under led_edge/background/<folder>/video and /video_thumbnail, while
        // both local copies go into the same background/<folder>.
        val videoStoragePath = "led_edge/background/" + wallpaper.folder + "/video/" + wallpaper.video_name
        val thumbnailStoragePath = "led_edge/background/" + wallpaper.folder + "/video_thumbnail/" + wallpaper.image_name
        // Both jobs wait until a network connection is available.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        progressDialog = DownloadProgressDialog(activity).apply {
            attachTo(activity.findViewById(R.id.main_container))
            prepare()
            wallpaper.image_url?.let { loadThumbnail(activity, it) }
            setCancelable(false)
            setProgress(0)
            show()
            // The wallpaper opens only when the download is complete and confirmed. Any other
            // close cancels the jobs and asks StorageConfigUtils to delete the wallpaper's files.
            setOnCloseListener {
                progressDialog?.setProgress(0)
                if (progressDialog?.isDownloadComplete() == true && progressDialog?.isConfirmed() == true) {
                    openWallpaper(activity, wallpaper)
                } else {
                    cancelPendingWork(activity)
                    StorageConfigUtils.getInstance().deleteBackground(activity, wallpaper)
                }
            }
        }

        storageRef?.child(thumbnailStoragePath)?.downloadUrl
            ?.addOnSuccessListener { uri ->
                if (localRequestId != requestCounter || view == null) return@addOnSuccessListener
                val inputData = Data.Builder()
                    .putString("url", uri.toString())
                    .putString("name", wallpaper.image_name)
                    .putString("folder", "background/${wallpaper.folder}")
                    .build()
                val request = OneTimeWorkRequest.Builder(DownloadFileWorker::class.java)
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .build()
                WorkManager.getInstance(activity).enqueue(request)
                thumbnailWorkId = request.id
                val workInfoLiveData = WorkManager.getInstance(activity).getWorkInfoByIdLiveData(request.id)
                thumbnailWorkInfo = workInfoLiveData
                // Only SUCCEEDED and FAILED are acted on, so the dialog stays at 0 through the
                // thumbnail stage. Success detaches this observer and starts the video stage with
                // the same request id.
                workInfoLiveData.observe(viewLifecycleOwner) { workInfo ->
                    if (localRequestId != requestCounter) return@observe
                    if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                        thumbnailWorkInfo?.removeObservers(viewLifecycleOwner)
                        thumbnailWorkInfo = null
                        requestVideoUrl(activity, wallpaper, videoStoragePath, constraints, localRequestId)
                    } else if (workInfo?.state == WorkInfo.State.FAILED) {
                        progressDialog?.showFailed()
                        activity.showToast(R.string.network_error)
                    }
                }
            }
            ?.addOnFailureListener {
                // A failed URL lookup only touches the dialog if this download is still the
                // current one.
                if (localRequestId == requestCounter) {
                    progressDialog?.showFailed()
                    activity.showToast(R.string.network_error)
                }
            }
    }

    /**
     * Second stage, with the same staleness checks as the thumbnail stage. On success it refreshes
     * the adapter item and marks the dialog completed at 100. The wallpaper itself is only opened
     * once the user confirms and closes the dialog.
     */
    private fun requestVideoUrl(
        activity: Activity, wallpaper: MagicalWallpaper, path: String, constraints: Constraints, requestId: Int
    ) {
        storageRef?.child(path)?.downloadUrl
            ?.addOnSuccessListener { uri ->
                if (requestId != requestCounter || view == null) return@addOnSuccessListener
                val inputData = Data.Builder()
                    .putString("url", uri.toString())
                    .putString("name", wallpaper.video_name)
                    .putString("folder", "background/${wallpaper.folder}")
                    .build()
                val request = OneTimeWorkRequest.Builder(DownloadFileWorker::class.java)
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .build()
                WorkManager.getInstance(activity).enqueue(request)
                videoWorkId = request.id
                val workInfoLiveData = WorkManager.getInstance(activity).getWorkInfoByIdLiveData(request.id)
                videoWorkInfo = workInfoLiveData
                workInfoLiveData.observe(viewLifecycleOwner) { workInfo ->
                    if (requestId != requestCounter) return@observe
                    if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                        mAdapter.refreshItem(wallpaper)
                        progressDialog?.setProgress(100)
                        progressDialog?.showCompleted()
                        videoWorkId = null
                    } else if (workInfo?.state == WorkInfo.State.FAILED) {
                        activity.showToast(R.string.network_error)
                        progressDialog?.showFailed()
                        videoWorkId = null
                    }
                }
            }
            ?.addOnFailureListener {
                if (requestId == requestCounter) {
                    progressDialog?.showFailed()
                    activity.showToast(R.string.network_error)
                }
            }
    }

    /**
     * Inserts a tab, then gives it the custom_tab view with its label. The tab's current selection
     * is copied onto the view, so the first tab, which TabLayout selects on insertion, starts with
     * selected styling.
     */
    private fun addTab(title: String, position: Int) {
        val tabActivity = activity ?: return
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(title), position)
        binding.tabLayout.getTabAt(position)?.apply tab@{
            val view = LayoutInflater.from(tabActivity).inflate(R.layout.custom_tab, null)
            view.findViewById<TextView>(R.id.tvTabName)?.apply {
                isSelected = this@tab.isSelected
                text = title
            }
            view.isSelected = this.isSelected
            customView = view
        }
    }

    /**
     * The list container and the no-internet panel are always shown one at a time, never together.
     */
    private fun setNoInternetVisible(visible: Boolean) {
        binding.containerBackgroundList.visibility = if (visible) View.GONE else View.VISIBLE
        binding.clNoInternet.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Retry is visible exactly when loading is not.
     */
    private fun setLoadingVisible(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        binding.btnRetry.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
