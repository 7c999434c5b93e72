/*
 * Shows a grid of wallpaper items with category tabs and applies the one the user taps by writing
 * values through PrefsHelper. A color item opens a color picker, a gallery item opens the photo
 * picker and a crop overlay, and any other item uses its local file or downloads it first. The
 * download runs through WorkManager, and a progress dialog follows the work's LiveData. Every path
 * ends in onWallpaperApplied, which either opens the live wallpaper picker or a preview screen.
 * The preview screen's result triggers a ViewModel refresh.
 */
package com.lanbenix.lededge.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Constraints
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.lededge.models.ColorSet
import com.lanbenix.lededge.models.DownloadFileWorkerStorage
import com.lanbenix.lededge.models.LedEdgeWallpaper
import com.lanbenix.lededge.ui.activity.WallpaperPreviewActivity
import com.lanbenix.lededge.ui.adapter.WallpaperAdapter
import com.lanbenix.lededge.ui.viewmodel.WallpaperViewModel
import com.lanbenix.lededge.ui.viewmodel.EventObserver
import com.lanbenix.lededge.ultis.AppUtils
import com.lanbenix.lededge.ultis.PrefsHelper
import com.lanbenix.lededge.ultis.StorageConfigUtils
import com.lanbenix.lededge.ultis.DeviceInfo
import app.ui.layout.BackgroundBinding
import com.lanbenix.lededge.ui.dialog.DownloadProgressDialog
import app.ui.helpers.copyBackgroundToFinish
import app.ui.helpers.copyThemeToFinish
import app.ui.helpers.openLiveWallpaperPicker
import app.ui.helpers.setLockscreenToLiveWallpaper
import app.ui.helpers.setInsetPadding
import app.ui.helpers.showToast
import app.res.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

class BackgroundFragment2 : Fragment() {
    /**
     * Inflated lazily from the fragment's own layoutInflater and kept for the fragment's lifetime,
     * so onCreateView returns the same root each time. The nested PreviewImageListener reaches it
     * through its fragment reference.
     */
    private val binding by lazy { BackgroundBinding.inflate(layoutInflater) }
    /**
     * Scoped to the host activity, so sibling fragments share this ViewModel; onPurchaseResult
     * asks it to refresh.
     */
    private val viewModel: WallpaperViewModel by activityViewModels()
    /**
     * Assigned in initRecyclerView; reading it earlier throws, which is why onDataChanged checks
     * isInitialized.
     */
    private lateinit var mAdapter: WallpaperAdapter
    /**
     * Holds the current download dialog. While it is showing, applyWallpaper returns early, so
     * only one download is started from here at a time.
     */
    private var progressDialog: DownloadProgressDialog? = null
    /**
     * Taken from the fragment arguments in onCreate and forwarded to the preview activity; it
     * stays null when the argument is absent.
     */
    private var purchaseActivityClassName: String? = null

    /**
     * The launchers are registered as property initializers, before the fragment is created, which
     * registerForActivityResult requires.
     */
    private val purchaseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPurchaseResult(result)
        }

    /**
     * The photo picker returns a null Uri when the user backs out; onImagePicked ignores that
     * case.
     */
    private val galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onImagePicked(uri)
        }

    private val liveWallpaperLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLiveWallpaperResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            purchaseActivityClassName = it.getString("purchase_activity_class_name")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRecyclerView must run before observeViewModel, because onWallpapersLoaded uses
        // mAdapter directly.
        initRecyclerView()
        setupClickListeners()
        observeViewModel()
    }

    /** set up view  **/
    private fun initRecyclerView() {
        configureRecyclerView()
        // Each tap hands the item and its adapter position to handleItemClick.
        mAdapter = WallpaperAdapter { item, position ->
            handleItemClick(item, position)
        }.apply {
            setHasStableIds(true)
        }
        binding.recycleBackgroundList.adapter = mAdapter
        binding.recycleBackgroundList.layoutManager = GridLayoutManager(activity, getSpanCount())
    }

    private fun getSpanCount(): Int {
        // The value of this string resource differs by resource qualifier and selects the column
        // count. For example, "sw600dp-land" gives 4 columns, and any unmatched value gives 2.
        return when (resources.getString(R.string.C3)) {
            // check for tablet or phone
            "sw600dp" -> 3
            "sw600dp-land" -> 4
            "landscape" -> 3
            else -> 2
        }
    }

    private fun setupClickListeners() {
        binding.btnCancelCrop.setOnClickListener { onCloseCropClick(it) }
        binding.btnDoneCrop.setOnClickListener { onCropConfirmClick(it) }
    }

    /** observe view model **/
    private fun observeViewModel() {
        // Each new list replaces the adapter data and rebuilds the category tabs from scratch.
        viewModel.ledEdgeWallpapers.observe(viewLifecycleOwner) { wallpapers ->
            onWallpapersLoaded(wallpapers)
        }
        // A refresh event only redraws the existing adapter rows; it does not reload data or tabs.
        viewModel.refreshEvent.observe(
            viewLifecycleOwner,
            EventObserver(onEventUnhandledContent = {
                onDataChanged(it)
            })
        )
    }

    /**
     * Used both when there is no network before a download and when the download work fails.
     */
    private fun showToastAndDismiss() {
        activity?.showToast(R.string.k3)
        progressDialog?.dismiss()
    }

    private fun handleItemClick(item: LedEdgeWallpaper, position: Int) {
        // The item name is matched against the companion constants to find the special color and
        // gallery entries. Every other name is treated as a downloadable wallpaper.
        when (item.name) {
            TYPE_BACKGROUND_COLOR -> {
                // When the fragment is detached, activity is null and the tap does nothing.
                activity?.let(::showColorPicker)
            }

            TYPE_BACKGROUND_GALLERY -> {
                activity?.let { openGallery() }
            }

            else -> {
                activity?.let { applyWallpaper(it, item, position) }
            }
        }
    }

    private fun showColorPicker(context: Context) {
        // The dialog has alpha and brightness sliders; only the positive button applies the color.
        ColorPickerDialog.Builder(context, R.style.a)
            .setTitle(getString(R.string.j0))
            .setPreferenceName("MyColorPickerDialog")
            .setPositiveButton(
                getString(R.string.i0),
                ColorEnvelopeListener { envelope, fromUser ->
                    onColorSelected(context, envelope, fromUser)
                })
            .setNegativeButton(getString(R.string.I0)) { dialogInterface, i ->
                dismissDialog(
                    dialogInterface,
                    i
                )
            }
            .attachAlphaSlideBar(true)
            .attachBrightnessSlideBar(true)
            .show()
    }

    private fun onColorSelected(context: Context, colorEnvelope: ColorEnvelope, fromUser: Boolean) {
        // The picked hex code is stored with a leading '#'. The fromUser flag is ignored, so any
        // confirmed color is applied.
        PrefsHelper.saveString(context, "background_color", "#${colorEnvelope.hexCode}")
        // Mode 0 is what this fragment writes for a solid color, and mode 2 is what it writes for
        // an image file.
        PrefsHelper.saveInt("background", 0, context)
        // A null item makes onWallpaperApplied skip the preview screen and open the live wallpaper
        // picker directly.
        onWallpaperApplied(context, 0, null)
    }

    private fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    private fun openGallery() {
        // Hàm launch của launcher sẽ kích hoạt hành động chọn ảnh
        galleryLauncher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    private fun onImagePicked(uri: Uri?) {
        // Nothing happens when the picker returns null, and the crop layout stays hidden.
        uri?.let {
            val fragmentActivity = activity ?: return
            binding.layoutCrop.visibility = View.VISIBLE
            binding.cropImageView.isShowCropOverlay = true
            // Matches the crop frame to the screen's proportions. This is skipped when either side
            // is 0, to avoid a zero ratio.
            val (screenWidth, screenHeight) = AppUtils.getOrientedScreenSize(fragmentActivity)
            if (screenWidth > 0 && screenHeight > 0) {
                binding.cropImageView.setAspectRatio(screenWidth, screenHeight)
            }
            // The Glide request is started from a plain thread. Its result arrives through
            // PreviewImageListener, which switches back to the UI thread.
            Thread { loadImageIntoPreview(it, fragmentActivity) }.start()
        }
    }

    private fun loadImageIntoPreview(uri: Uri, activity: FragmentActivity) {
        // Requests a bitmap for a 1080 by 1080 target instead of the full-resolution image, and
        // reports the outcome only through the listener.
        Glide.with(this).asBitmap()
            .load(uri)
            .listener(PreviewImageListener(activity, this))
            .submit(1080, 1080)
    }

    /**
     * Either callback may run off the main thread, so every view update goes through
     * runOnUiThread. Returning false lets Glide go on delivering the result or failure to the
     * submit future as usual.
     */
    class PreviewImageListener(
        private val activity: FragmentActivity,
        private val fragment: BackgroundFragment2
    ) : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            activity.runOnUiThread {
                // On failure the crop overlay is hidden again before the error toast, so the user
                // is not left with an empty crop frame.
                fragment.binding.layoutCrop.visibility = View.GONE
                fragment.showDownloadError()
            }
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            activity.runOnUiThread {
                showBitmap(resource)
            }
            return false
        }

        private fun showBitmap(bitmap: Bitmap) {
            fragment.binding.cropImageView.setImageBitmap(bitmap)
        }
    }

    private fun onCloseCropClick(view: View) {
        binding.layoutCrop.visibility = View.GONE
    }

    /**
     * If getCroppedImage returns null, nothing is saved, but the crop overlay still closes.
     */
    private fun onCropConfirmClick(view: View) {
        val activity = activity ?: return
        val croppedBitmap = binding.cropImageView.getCroppedImage()
        croppedBitmap?.let {
            PrefsHelper.saveInt("background", 2, activity)
            val path = saveBitmapToFile(it, activity)
            path?.let { filePath ->
                PrefsHelper.saveString(activity, "background_link", filePath)
                // Position 0 and a null item send onWallpaperApplied straight to the live
                // wallpaper picker.
                onWallpaperApplied(activity, 0, null)
            }
        }
        binding.layoutCrop.visibility = View.GONE
    }

    /**
     * Writes the bitmap as a quality-100 JPEG in cacheDir, named after the current time in
     * milliseconds. It returns the absolute path, or null if the file cannot be created, written
     * or closed. Each call makes a new file, and nothing here removes older ones.
     */
    private fun saveBitmapToFile(bitmap: Bitmap, context: Context): String? {
        var fOut: FileOutputStream
        val file: File
        try {
            val path: File = context.cacheDir
            file = File(path, "${Calendar.getInstance().timeInMillis}.jpg")
            // The result of createNewFile is not checked; FileOutputStream creates the file anyway
            // if it is missing.
            if (!file.exists()) {
                (file.createNewFile())
            }
            fOut = FileOutputStream(file)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        try {
            // compress returns false on failure; turning that into an IOException sends it down
            // the same path that closes the stream and returns null.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) throw IOException()
        } catch (e: Exception) {
            activity?.showToast("Unexpected error occurs")
            try {
                fOut.flush()
                fOut.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }
        // On success the stream is flushed and closed; an error at this point still returns null
        // even though the bytes were written.
        try {
            fOut.flush()
            fOut.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return file.absolutePath
    }

    /**
     * Each of the six colors is written under two keys, colorN and custom_color_N. The set name is
     * stored as well, and 6 is stored under color_set.
     */
    private fun applyColorSet(context: Context, set: ColorSet) {
        PrefsHelper.saveString(context, "color1", set.color1)
        PrefsHelper.saveString(context, "color2", set.color2)
        PrefsHelper.saveString(context, "color3", set.color3)
        PrefsHelper.saveString(context, "color4", set.color4)
        PrefsHelper.saveString(context, "color5", set.color5)
        PrefsHelper.saveString(context, "color6", set.color6)
        PrefsHelper.saveString(context, "custom_color_1", set.color1)
        PrefsHelper.saveString(context, "custom_color_2", set.color2)
        PrefsHelper.saveString(context, "custom_color_3", set.color3)
        PrefsHelper.saveString(context, "custom_color_4", set.color4)
        PrefsHelper.saveString(context, "custom_color_5", set.color5)
        PrefsHelper.saveString(context, "custom_color_6", set.color6)
        PrefsHelper.saveString(context, "color_set_name", set.name)
        PrefsHelper.saveInt("color_set", 6, context)
    }

    /**
     * Redraws all rows first. Opens the live wallpaper picker when there is no item, the item is
     * not pro, or ads are disabled; otherwise it opens the preview activity for the item. The
     * position argument is not used. The "action_not_show_open_ads" broadcast is sent after either
     * launch.
     */
    private fun onWallpaperApplied(context: Context, position: Int, item: LedEdgeWallpaper?) {
        mAdapter.notifyDataSetChanged()
        if (item == null || !item.isPro || AdUnitIds.ADS_DISABLED) {
            context.openLiveWallpaperPicker(liveWallpaperLauncher)
        } else {
            // A RESULT_OK from this activity makes onPurchaseResult refresh the ViewModel.
            val previewIntent = Intent(context, WallpaperPreviewActivity::class.java)
            previewIntent.putExtra("key_edge_live", true)
            previewIntent.putExtra("key_wallpaper_name", item.name)
            previewIntent.putExtra(
                "EXTRA_PURCHASE_ACTIVITY_CLASS_NAME",
                purchaseActivityClassName
            )
            purchaseLauncher.launch(previewIntent)
        }
        activity?.let {
            LocalBroadcastManager.getInstance(it)
                .sendBroadcast(Intent("action_not_show_open_ads"))
        }
    }

    /**
     * A wallpaper file already on the device is applied at once, with no dialog or network check.
     */
    private fun applyWallpaper(activity: Activity, item: LedEdgeWallpaper, position: Int) {
        if (StorageConfigUtils.getInstance().hasWallpaperFile(activity, item)) {
            applyLocalWallpaper(activity, item, position)
            return
        }
        val existingDialog = progressDialog
        if (existingDialog != null && existingDialog.isShowing()) {
            return
        }
        // The network check below stops the download before it starts, and this constraint makes
        // WorkManager also wait for a connection before running the worker.
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        if (DeviceInfo.isNetworkConnected(activity)) {
            progressDialog = DownloadProgressDialog(activity).apply {
                // The dialog is attached to a view looked up in the host activity and is not
                // cancelable, so it closes only through its own controls.
                attachTo(activity.findViewById(R.id.c1))
                prepare()
                item.backgroundUri?.let { imageUrl -> loadThumbnail(activity, imageUrl) }
                setCancelable(false)
                setProgress(0)
                show()
            }
            // Passes the same two values that applyLocalWallpaper later uses to build the file
            // path.
            val data = Data.Builder()
                .putString("name", item.backgroundName)
                .putString("folder", item.name)
                .build()

            val downloadTile = OneTimeWorkRequest.Builder(DownloadFileWorkerStorage::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(activity).enqueue(downloadTile)
            // Runs when the dialog is closed; onDownloadFinished decides whether to apply the
            // wallpaper or cancel the work.
            progressDialog?.setOnCloseListener { onDownloadFinished(activity, item, position, downloadTile) }
            // viewLifecycleOwner throws when there is no view, so the observer is only added while
            // a view exists. It is removed when the view is destroyed, while the work itself keeps
            // running.
            view?.let {
                val workManager = WorkManager.getInstance(activity)
                workManager.getWorkInfoByIdLiveData(downloadTile.id).observe(viewLifecycleOwner) {
                    onWorkInfoChanged(it)
                }
            }
        } else {
            showToastAndDismiss()
        }
    }

    /**
     * The wallpaper is applied only when the dialog reports both a finished download and the
     * user's confirmation. Otherwise the work is cancelled and the wallpaper's stored files are
     * deleted. The progress is reset to 0 on both paths.
     */
    private fun onDownloadFinished(activity: Activity, item: LedEdgeWallpaper, position: Int, downloadTile: OneTimeWorkRequest) {
        if (progressDialog?.isDownloadComplete() == true && progressDialog?.isConfirmed() == true) {
            applyLocalWallpaper(activity, item, position)
        } else {
            WorkManager.getInstance(activity).cancelWorkById(downloadTile.id)
            progressDialog?.setProgress(0)
            StorageConfigUtils.getInstance().deleteWallpaper(activity, item)
        }
        progressDialog?.setProgress(0)
    }

    private fun onWorkInfoChanged(workInfo: WorkInfo?) {
        // A null WorkInfo gives a null state and falls to the empty branch, as do ENQUEUED,
        // BLOCKED and CANCELLED.
        when (workInfo?.state) {
            WorkInfo.State.SUCCEEDED -> {
                progressDialog?.setProgress(100)
                progressDialog?.showCompleted()
            }

            WorkInfo.State.FAILED -> {
                // Shows the error toast and dismisses the dialog, then marks the dialog as failed.
                showToastAndDismiss()
                progressDialog?.showFailed()
            }

            WorkInfo.State.RUNNING -> {
                // Reads the worker's progress value under the "Progress" key, falling back to 0
                // before the worker reports any. For example, a reported 45 sets the dialog to 45.
                val progress = workInfo.progress.getInt("Progress", 0)
                progressDialog?.setProgress(progress)
            }

            else -> {}
        }
    }

    private fun applyLocalWallpaper(context: Context, item: LedEdgeWallpaper, position: Int) {
        // For example, an item named "neon" with backgroundName "bg.jpg" resolves to
        // files/wallpaper/neon/bg.jpg under filesDir.
        val fileDir = File(context.filesDir, "wallpaper/${item.name}/${item.backgroundName}")
        if (fileDir.exists()) {
            PrefsHelper.saveString(context, "background_link", fileDir.path)
            PrefsHelper.saveInt("background", 2, context)
            // Colors are applied only when exactly six are given; any other count keeps the
            // previous color set.
            if (item.colors.size == 6) {
                applyColorSet(
                    context,
                    ColorSet(
                        "Custom Color",
                        item.colors[0],
                        item.colors[1],
                        item.colors[2],
                        item.colors[3],
                        item.colors[4],
                        item.colors[5],
                        false
                    )
                )
            }
            // An empty border shape leaves the saved shape unchanged.
            if (item.borderShape.isNotEmpty()) PrefsHelper.saveString(
                context,
                "shape",
                item.borderShape
            )

            onWallpaperApplied(context, position, item)
        } else {
            showDownloadError()
        }
    }

    private fun showDownloadError() {
        activity?.showToast(R.string.w4)
    }

    /**
     * Adds the tab, then gives it a custom view that copies the tab's selected state. TabLayout
     * selects the first tab added to an empty layout, so the tab at index 0 starts highlighted.
     */
    private fun addCategoryTab(text: String, index: Int) {
        val context = activity ?: return
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(text), index)
        val tab = binding.tabLayout.getTabAt(index)
        tab?.let {
            // Inflated without a parent, because TabLayout sets the view's parent when it is
            // assigned as customView.
            val tabCustomView = LayoutInflater.from(context).inflate(R.layout.w1, null)
            val textView = tabCustomView.findViewById<TextView>(R.id.Ca)
            if (textView != null) {
                textView.isSelected = it.isSelected
                textView.text = text
            }
            tabCustomView.isSelected = it.isSelected
            it.customView = tabCustomView
        }
    }

    private fun onLiveWallpaperResult(result: ActivityResult) {
        // On RESULT_OK the lock screen is set to the live wallpaper, the theme and background are
        // copied, a toast is shown, and the set-live-wallpaper broadcast is sent.
        if (result.resultCode == Activity.RESULT_OK) {
            // Dịch vụ live wallpaper đã được kích hoạt hoặc người dùng đã xác nhận.
            activity?.let { context ->
                context.setLockscreenToLiveWallpaper()
                context.copyThemeToFinish(); context.copyBackgroundToFinish()
                context.showToast(R.string.W1)
                // Gửi một broadcast nội bộ để thông báo cho các thành phần khác về sự thay đổi.
                val intent = Intent("com.cutestudio.edge.lighting.colors.actionSetLiveWallpaper")
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        } else {
            // Quá trình bị hủy hoặc không thành công.
            activity?.let { context ->
                LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(Intent("action_not_show_open_ads"))
            }
        }
    }

    private fun onPurchaseResult(result: ActivityResult) {
        // Cancelled or failed results from the preview screen leave the data unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }

    private fun onWallpapersLoaded(list: List<LedEdgeWallpaper>) {
        mAdapter.setWallpapers(list)
        buildCategoryTabs(list)
    }

    /**
     * The Unit payload is ignored. The view check skips the redraw after the view is destroyed.
     */
    private fun onDataChanged(it: Unit) {
        if (::mAdapter.isInitialized && view != null) {
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun buildCategoryTabs(list: List<LedEdgeWallpaper>) {
        // Categories are deduplicated in first-seen order, and empty ones are skipped. For
        // example, categories [A, B, A, ""] give the tabs: the all label, A, B.
        context ?: return
        val categories = mutableListOf<String>()
        for (wallpaper in list) {
            if (!categories.contains(wallpaper.category) && wallpaper.category.isNotEmpty()) {
                categories.add(wallpaper.category)
            }
        }

        // Clearing listeners and tabs first keeps repeated loads from stacking listeners or
        // duplicating tabs. Adding tabs before the listener means the automatic selection of the
        // first tab does not trigger a filter.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.removeAllTabs()
        addCategoryTab(getString(R.string.I), 0)
        categories.forEachIndexed { index, category ->
            addCategoryTab(category, index + 1)
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.isSelected = true
                customView?.findViewById<TextView>(R.id.Ca)?.isSelected = true
                // The all tab is recognised by comparing its text with the label resource, so a
                // category with that same text would also pass an empty filter constraint.
                val isAll = tab.text == getString(R.string.I)
                if (isAll) {
                    mAdapter.filter.filter("")
                    return
                }
                mAdapter.filter.filter(tab.text)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.isSelected = false
                customView?.findViewById<TextView>(R.id.Ca)?.isSelected = false
            }

            // Tapping the selected tab again does not reapply the filter.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    private fun configureRecyclerView() {
        // With ads disabled, the list gets bottom inset padding. clipToPadding is turned off so
        // items still draw and scroll through that padded area.
        if (AdUnitIds.ADS_DISABLED) {
            binding.recycleBackgroundList.clipToPadding = false
            binding.recycleBackgroundList.setInsetPadding(bottom = true)
        }
    }

    companion object {
        /**
         * Compared with item names in handleItemClick to find the special color and gallery
         * entries.
         */
        const val TYPE_BACKGROUND_COLOR = "type_background_color"
        const val TYPE_BACKGROUND_GALLERY = "type_background_gallery"
    }
}
