/*
 * Shows a grid of LED edge wallpapers with category tabs and turns a tap into saved settings plus
 * a launch of either the preview activity or the system live wallpaper picker. Each choice is
 * first written to preferences: a plain color, a cropped gallery image, or a catalog wallpaper
 * whose image is downloaded through WorkManager if it is not already stored locally. The adapter
 * click callback picks the branch. Download progress reaches the shared dialog through an observed
 * WorkInfo, and the dialog's done listener decides whether to apply the file or discard it. Both
 * launcher results broadcast local intents, so the hosting activity learns whether a wallpaper was
 * set.
 */
package com.lanbenix.lededge.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.lededge.models.ColorSet
import com.lanbenix.lededge.models.DownloadFileWorkerStorage
import com.lanbenix.lededge.models.LedEdgeWallpaper
import com.lanbenix.lededge.ui.activity.WallpaperPreviewActivity
import com.lanbenix.lededge.ui.adapter.LedEdgeWallpaperAdapter
import com.lanbenix.lededge.ui.viewmodel.EventObserver
import com.lanbenix.lededge.ui.viewmodel.WallpaperViewModel
import com.lanbenix.lededge.ultis.AppUtils
import com.lanbenix.lededge.ultis.NetworkUtils
import com.lanbenix.lededge.ultis.PreferenceUtils.putInt
import com.lanbenix.lededge.ultis.PreferenceUtils.putString
import com.lanbenix.lededge.ultis.StorageConfigUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import app.binding2.CropTabsBinding
import dialogs.DownloadProgressDialog
import helpers.copyBackgroundToFinish
import helpers.copyThemeToFinish
import helpers.openLiveWallpaperPicker
import helpers.setInsetPadding
import helpers.showToast
import res.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

/**
 * Holds one adapter and at most one active download dialog per instance; the purchase class name
 * arrives through fragment arguments and is only forwarded to the preview activity.
 */
class WallpaperListFragment : Fragment() {

    /**
     * Inflated once, on first access, and reused for the life of the fragment; onCreateView
     * returns its root, and the background Glide listener also reaches it through the fragment.
     */
    private val binding by lazy { CropTabsBinding.inflate(layoutInflater) }
    /**
     * Scoped to the hosting activity, so the wallpaper list and ad events are shared with other
     * fragments of that activity.
     */
    private val viewModel: WallpaperViewModel by activityViewModels()

    private var adapter: LedEdgeWallpaperAdapter? = null
    /**
     * Used as a guard: while it is showing, further taps on undownloaded wallpapers are ignored.
     * It is also read by onDone to choose between applying and discarding.
     */
    private var downloadDialog: DownloadProgressDialog? = null
    private var purchaseActivityClassName: String? = null

    /**
     * Registered during property initialisation, as the Activity Result API requires registration
     * before the fragment reaches STARTED. Any non-OK result, including back navigation, sends the
     * "action_not_show_open_ads" broadcast.
     */
    private val wallpaperPreviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onPreviewConfirmed()
            } else {
                activity?.let {
                    LocalBroadcastManager.getInstance(it)
                        .sendBroadcast(Intent("action_not_show_open_ads"))
                }
            }
        }

    /**
     * A null uri, meaning the user cancelled, does nothing. Otherwise the crop layout is shown and
     * the picked image is loaded with its longest side bounded by 1080 pixels.
     */
    private var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let { uri ->
                activity?.let { activity ->
                    binding.run {
                        secondaryLayout.visibility = View.VISIBLE
                        cropView.setShowCropOverlay(true)
                    }
                    val screenSize = AppUtils.getOrientedScreenSize(activity)
                    // If either screen dimension is zero, the crop view keeps its previous aspect
                    // ratio instead of receiving a zero ratio.
                    if (screenSize[0] > 0 && screenSize[1] > 0) {
                        binding.cropView.setAspectRatio(screenSize[0], screenSize[1])
                    }
                    // Glide's submit returns a future and the result is delivered through
                    // BitmapLoadListener, so views are touched only inside runOnUiThread calls.
                    Thread {
                        Glide.with(this)
                            .asBitmap()
                            .load(uri)
                            .listener(BitmapLoadListener(activity, this))
                            .submit(1080, 1080)
                    }.start()
                }
            }
        }

    /**
     * RESULT_OK from the live wallpaper picker copies the prepared background and theme into place
     * before announcing success, so listeners of the broadcast see the finished files.
     */
    private var wallpaperLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                activity?.run {
                    copyBackgroundToFinish(this)
                    copyThemeToFinish(this)
                    showToast(this, R.string.set_wallpaper_success)

                    val intent = Intent("com.cutestudio.edge.lighting.colors.actionSetLiveWallpaper")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                }
            } else {
                activity?.let {
                    LocalBroadcastManager.getInstance(it)
                        .sendBroadcast(Intent("action_not_show_open_ads"))
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are optional; without them purchaseActivityClassName stays null and is passed
        // on as a null extra.
        arguments?.let {
            purchaseActivityClassName = it.getString("purchase_activity_class_name")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        applyListPadding()
        // Entries whose name equals one of the companion type constants act as actions rather than
        // wallpapers; every other entry is applied as a downloadable or local wallpaper.
        adapter = LedEdgeWallpaperAdapter { wallpaper, position ->
            when (wallpaper.name) {
                TYPE_BACKGROUND_COLOR -> {
                    activity?.let { showColorPicker(it) }
                }

                TYPE_BACKGROUND_GALLERY -> {
                    activity?.let { openImagePicker() }
                }

                else -> {
                    activity?.let { activity ->
                        applyWallpaper(activity, wallpaper, position)
                    }
                }
            }
        }
        // Stable ids let the notifyDataSetChanged calls made elsewhere keep item views without
        // rebinding them from scratch.
        adapter?.setHasStableIds(true)
        binding.recycleBackgroundList.adapter = adapter
        binding.recycleBackgroundList.layoutManager = GridLayoutManager(activity, getSpanCount())
    }

    private fun setupClickListeners() {
        binding.apply {
            // Cancels cropping only by hiding the layout; nothing is written to preferences.
            secondText.setOnClickListener { binding.secondaryLayout.visibility = View.GONE }
            // Confirm writes background 2 before the path exists. If the crop is null or the save
            // fails, no link is stored and no preview opens, but the layout is still hidden.
            thirdText.setOnClickListener {
                activity?.let {
                    val croppedBitmap = binding.cropView.croppedImage
                    croppedBitmap?.let { bitmap ->
                        putInt("background", 2, it)
                        val imagePath = saveBitmapToCache(bitmap, it)
                        imagePath?.let { link ->
                            putString(it, "background_link", link)
                            // No wallpaper is passed, so openWallpaperPreview always takes the
                            // live wallpaper picker branch here.
                            openWallpaperPreview(it, 0, null)
                        }
                    }
                    binding.secondaryLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun observeViewModel() {
        // Each new list reloads the adapter and rebuilds all tabs, which resets the selected
        // category to All.
        viewModel.ledEdgeWallpapers.observe(viewLifecycleOwner) { themes ->
            adapter?.loadData(themes)
            setupCategoryTabs(themes)
        }
        viewModel.adEvent.observe(viewLifecycleOwner, EventObserver {
            // adEvent can fire while no view exists; the check skips the refresh in that case.
            if (adapter != null && view != null) {
                adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Collects distinct, non-empty categories in first-seen order. For example, categories Neon,
     * "", Neon, Love give the tabs All, Neon and Love at positions 0, 1 and 2.
     */
    @SuppressLint("InflateParams")
    private fun setupCategoryTabs(themes: List<LedEdgeWallpaper>) {
        val context = context ?: return
        val listCategory = mutableListOf<String>()
        for (theme in themes) {
            if (!listCategory.contains(theme.category) && theme.category.isNotEmpty()) {
                listCategory.add(theme.category)
            }
        }
        // The old listener is removed before the tabs, and the new one is attached only after
        // every tab exists, so tab changes made during the rebuild never call the filter.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.removeAllTabs()
        var position = 0
        addCategoryTab(getString(R.string.all), position)
        listCategory.forEach { category ->
            position++
            addCategoryTab(category, position)
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = true
                tab.customView?.findViewById<TextView>(R.id.tab_title)?.isSelected =
                    true
                // A tab whose text matches the All label clears the filter with an empty string. A
                // category named exactly like that label would do the same.
                val isAll = !(tab.text != getString(R.string.all))
                if (isAll) {
                    adapter?.filter?.filter("")
                } else {
                    adapter?.filter?.filter(tab.text)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.isSelected = false
                tab.customView?.findViewById<TextView>(R.id.tab_title)?.isSelected =
                    false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    @SuppressLint("InflateParams")
    private fun addCategoryTab(title: String, position: Int) {
        activity?.let {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(title), position)
            val tab = binding.tabLayout.getTabAt(position)
            if (tab != null) {
                val tabContainer =
                    LayoutInflater.from(it).inflate(R.layout.item_category_tab, null)
                tabContainer.findViewById<TextView>(R.id.tab_title)?.apply {
                    isSelected = tab.isSelected
                    text = title
                }
                tabContainer.isSelected = tab.isSelected
                tab.customView = tabContainer
            }
        }
    }

    private fun applyListPadding() {
        // Top inset padding is applied only when ads are disabled; otherwise the list keeps its
        // layout padding.
        if (AdUnitIds.adsDisabled) {
            binding.recycleBackgroundList.setInsetPadding(
                top = true,
                end = false
            )
        }
    }

    /**
     * Confirm stores "#" plus the envelope's hex code, so "FFFF0000" becomes "#FFFF0000". It sets
     * background to 0 and opens the picker with no wallpaper. The preference name lets the dialog
     * remember its last colour.
     */
    private fun showColorPicker(context: Context) {
        ColorPickerDialog.Builder(context, R.style.ColorPickerDialogStyle)
            .setTitle(getString(R.string.color_picker_title))
            .setPreferenceName("MyColorPickerDialog")
            .setPositiveButton(getString(R.string.confirm), ColorEnvelopeListener { colorEnvelope, _ ->
                putString(context, "background_color", "#" + colorEnvelope.hexCode)
                putInt("background", 0, context)
                openWallpaperPreview(context, 0, null)
            })
            .setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .attachAlphaSlideBar(true)
            .attachBrightnessSlideBar(true)
            .show()
    }

    /**
     * Each of the six colours is written twice, under colorN and custom_color_N, and color_set is
     * then set to 6.
     */
    private fun applyColorSet(context: Context, colorSet: ColorSet) {
        putString(context, "color1", colorSet.color1)
        putString(context, "color2", colorSet.color2)
        putString(context, "color3", colorSet.color3)
        putString(context, "color4", colorSet.color4)
        putString(context, "color5", colorSet.color5)
        putString(context, "color6", colorSet.color6)
        putString(context, "custom_color_1", colorSet.color1)
        putString(context, "custom_color_2", colorSet.color2)
        putString(context, "custom_color_3", colorSet.color3)
        putString(context, "custom_color_4", colorSet.color4)
        putString(context, "custom_color_5", colorSet.color5)
        putString(context, "custom_color_6", colorSet.color6)
        putString(context, "color_set_name", colorSet.name)
        putInt("color_set", 6, context)
    }

    private fun applyWallpaper(
        activity: Activity,
        wallpaper: LedEdgeWallpaper,
        position: Int
    ) {
        val storageUtils = StorageConfigUtils.getInstance()
        // A locally stored file skips the download and is applied at once.
        if (storageUtils.hasWallpaperFile(activity, wallpaper)) {
            applyLocalWallpaper(activity, wallpaper, position)
        } else {
            if (downloadDialog?.isShowing == true) {
                return
            }
            // The network constraint keeps the work pending if connectivity drops after
            // enqueueing. The isNetworkConnected check gives immediate feedback when offline.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            if (NetworkUtils.isNetworkConnected(activity)) {
                downloadDialog = DownloadProgressDialog(activity).apply { show() }
                downloadDialog?.run {
                    wallpaper.backgroundUri?.let {
                        setBackgroundUri(activity, it)
                    }
                    setCancelable(false)
                    setProgress(0)
                    startProgress()
                }

                // "name" and "folder" match the backgroundName and name that applyLocalWallpaper
                // later uses to build the file path.
                val data = Data.Builder()
                    .putString("name", wallpaper.backgroundName)
                    .putString("folder", wallpaper.name)
                    .build()
                val saveRequest = OneTimeWorkRequest.Builder(DownloadFileWorkerStorage::class.java)
                    .setInputData(data)
                    .setConstraints(constraints)
                    .addTag(DOWNLOAD_WORK_TAG)
                    .build()
                WorkManager.getInstance(activity).enqueue(saveRequest)
                // Applying or discarding happens only when the dialog reports done, not directly
                // on the WorkInfo state.
                downloadDialog?.setOnDoneListener { onDone(activity, wallpaper, position) }
                // getViewLifecycleOwner fails without a view, so the observer is attached only
                // while the view exists; if the view is gone, progress is not tracked.
                view?.let {
                    WorkManager.getInstance(activity).getWorkInfoByIdLiveData(saveRequest.id)
                        .observe(viewLifecycleOwner) { workInfo ->
                            when (workInfo?.state) {
                                // Succeeded only fills and finishes the dialog; applying is left
                                // to onDone through the done listener.
                                WorkInfo.State.SUCCEEDED -> {
                                    downloadDialog?.run {
                                        setProgress(100)
                                        finish()
                                    }
                                }

                                // Shows the download toast and dismisses the dialog, then asks the
                                // same dialog instance to show its error state.
                                WorkInfo.State.FAILED -> {
                                    showDownloadError()
                                    downloadDialog?.showError()
                                }

                                WorkInfo.State.RUNNING -> {
                                    // Reads the worker's "Progress" value, defaulting to 0 when
                                    // the worker has not yet published any.
                                    val progress = workInfo.progress.getInt("Progress", 0)
                                    downloadDialog?.setProgress(progress)
                                }

                                else -> {}
                            }
                        }
                }
            } else {
                showDownloadError()
            }
        }
    }

    /**
     * Cancelling by tag stops every download enqueued from this fragment, not only the one for
     * item. The stored files for item are then deleted, and progress is reset on both paths.
     */
    private fun onDone(
        activity: Activity,
        item: LedEdgeWallpaper,
        position: Int
    ) {
        // Without a finished download the pending work and partial files are discarded
        if (downloadDialog==null || downloadDialog?.isInitialized()==false || downloadDialog?.hasBackgroundUri()==false) {
            WorkManager.getInstance(activity).cancelAllWorkByTag(DOWNLOAD_WORK_TAG)
            downloadDialog?.setProgress(0)
            StorageConfigUtils.getInstance().deleteWallpaper(activity, item)
        } else {
            applyLocalWallpaper(activity, item, position)
        }
        downloadDialog?.setProgress(0)
    }

    /**
     * Builds filesDir/wallpaper/<name>/<backgroundName>; for example, name "neon" and
     * backgroundName "bg.jpg" give files/wallpaper/neon/bg.jpg.
     */
    private fun applyLocalWallpaper(
        context: Context,
        wallpaper: LedEdgeWallpaper,
        position: Int
    ) {
        val imageFile = File(
            context.filesDir,
            "wallpaper/" + wallpaper.name + "/" + wallpaper.backgroundName
        )
        if (imageFile.exists()) {
            putString(context, "background_link", imageFile.path)
            putInt("background", 2, context)
            // Colours are applied only when exactly six are present; any other count keeps the
            // current colour preferences.
            if (wallpaper.colors.size == 6) {
                applyColorSet(
                    context, ColorSet(
                        "Custom Color",
                        wallpaper.colors[0],
                        wallpaper.colors[1],
                        wallpaper.colors[2],
                        wallpaper.colors[3],
                        wallpaper.colors[4],
                        wallpaper.colors[5],
                        false
                    )
                )
            }
            // An empty borderShape keeps the previously saved shape.
            if (wallpaper.borderShape.isNotEmpty()) {
                putString(context, "shape", wallpaper.borderShape)
            }
            openWallpaperPreview(context, position, wallpaper)
        } else {
            showNotFoundError()
        }
    }

    private fun openImagePicker() {
        pickMediaLauncher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    private fun openWallpaperPreview(context: Context, position: Int, wallpaper: LedEdgeWallpaper?) {
        // Refreshes the grid before leaving so its items are redrawn after the preferences
        // changed.
        adapter?.notifyDataSetChanged()
        // Only pro wallpapers while ads are enabled go through the preview activity. Null
        // wallpapers, free ones, or any wallpaper with ads disabled go straight to the live
        // wallpaper picker.
        if (wallpaper?.isPro == true && !AdUnitIds.adsDisabled) {
            val intent = Intent(context, WallpaperPreviewActivity::class.java)
            intent.putExtra("key_edge_live", true)
            intent.putExtra("key_wallpaper_name", wallpaper.name)
            intent.putExtra("EXTRA_PURCHASE_ACTIVITY_CLASS_NAME", purchaseActivityClassName)
            wallpaperPreviewLauncher.launch(intent)
        } else {
            openLiveWallpaperPicker(context, wallpaperLauncher)
        }
    }

    /**
     * Names the file after the current time in milliseconds, so two saves within the same
     * millisecond share one file. It returns the absolute path, or null on any failure.
     */
    @Suppress("DEPRECATION")
    private fun saveBitmapToCache(bitmap: Bitmap, context: Context): String? {
        val file: File
        try {
            file =
                File(
                    context.cacheDir,
                    "${Calendar.getInstance().timeInMillis}" + ".jpg"
                )
            if (!file.exists()) {
                file.createNewFile()
            }
            val outStream = FileOutputStream(file)
            try {
                // A false return from compress is turned into an IOException, so it shares the
                // inner catch that shows the toast, closes the stream and returns null.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) throw IOException()
            } catch (e: Exception) {
                activity?.let {
                    showToast(it, "Unexpected error occurs")
                }
                outStream.flush()
                outStream.close()
                return null
            }
            outStream.flush()
            outStream.close()
            return file.absolutePath
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun showNotFoundError() {
        activity?.let {
            showToast(it, R.string.file_not_found)
        }
    }

    private fun showDownloadError() {
        activity?.let { showToast(it, R.string.download_failed) }
        downloadDialog?.dismiss()
    }

    private fun getSpanCount(): Int {
        // The resource value differs per screen configuration
        return when (resources.getString(R.string.screen_type)) {
            "sw600dp-land" -> 4
            "sw600dp" -> 3
            "landscape" -> 3
            else -> 2
        }
    }

    /**
     * Holds the activity so its callbacks can post view work to the main thread. Glide may invoke
     * them on a background thread because the request was submitted there.
     */
    private class BitmapLoadListener(
        private val activity: FragmentActivity,
        private val fragment: WallpaperListFragment
    ) : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            // Failure hides the crop layout and shows the file-not-found toast. Returning false
            // lets Glide continue its own failure handling.
            activity.runOnUiThread({
                fragment.binding.secondaryLayout.visibility = View.GONE
                fragment.showNotFoundError()
            })
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The loaded bitmap is placed into the crop view on the main thread; returning false
            // leaves the resource to Glide's normal delivery.
            activity.runOnUiThread({ fragment.binding.cropView.setImageBitmap(resource) })
            return false
        }
    }

    /**
     * The two type constants are compared with wallpaper.name to mark the colour and gallery
     * entries. The tag groups every download from this fragment so onDone can cancel them
     * together.
     */
    companion object {
        const val TYPE_BACKGROUND_COLOR = "type_background_color"
        const val TYPE_BACKGROUND_GALLERY = "type_background_gallery"
        private const val DOWNLOAD_WORK_TAG = "wallpaper_list_download"
    }
}
