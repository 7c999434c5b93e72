/*
 * Shows one funny-sound category as a looping carousel of sounds, each with a preview image and
 * playable audio. The category arrives as a serializable intent extra. setupFromIntent pads the
 * sound list, fills the adapter and shows the first sound, and each settled carousel page calls
 * showSound again. showSound loads the preview from Firebase Storage and fetches an audio download
 * URL, which prepareAudio hands to a new MediaPlayer. That player plays only when the preview's
 * startPlay callback fires. The single mediaPlayer field is shared by these paths and is released
 * when it is replaced and in onDestroy.
 */
package com.lanbenix.broken.screen.wallpaper.ui.funnysound.detail

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.SdkVersion
import com.lanbenix.broken.screen.wallpaper.extension.isNetworkConnected
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.showNoInternetDialog
import com.lanbenix.broken.screen.wallpaper.extension.view.CarouselPageListener
import com.lanbenix.broken.screen.wallpaper.extension.view.SnapOnScrollListener
import com.lanbenix.broken.screen.wallpaper.extension.view.addCarouselScrollListener
import com.lanbenix.broken.screen.wallpaper.extension.view.setGone
import com.lanbenix.broken.screen.wallpaper.extension.view.loadReferenceWithSpinner
import com.lanbenix.broken.screen.wallpaper.extension.view.loadResourceId
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisible
import com.lanbenix.broken.screen.wallpaper.ui.funnysound.detail.adapter.FunnySoundDetailAdapter
import com.lanbenix.broken.screen.wallpaper.ui.view.CarouselScrollListenerFactory
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.AlertDialogCommon
import com.google.firebase.Firebase
import com.google.firebase.storage.storage
import app.ui.binding.ImagePreviewBinding
import app.screens.FunnySound
import app.screens.FunnySoundCategory
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.AppResources
import java.io.IOException

class FunnySoundDetailActivity :
    BaseActivity<ImagePreviewBinding, FunnySoundDetailViewModel>() {
    /**
     * Holds at most one player. prepareAudio releases the old one before creating another, and the
     * field is null until the first download URL arrives or after releasePlayer.
     */
    private var mediaPlayer: MediaPlayer? = null

    // Identifies the latest sound request so earlier download URLs are ignored.
    private var soundRequestId = 0

    override val viewModel: FunnySoundDetailViewModel by viewModel()

    private val adapter by lazy { createAdapter() }

    /**
     * Pads the list so the carousel has copies of the data on both sides of one real copy. Each
     * loop pass adds a whole copy of data but subtracts at most its size, so each side gets ceil(5
     * / size) copies. For 2 sounds, remaining goes 5, 3, 1, 0, giving 3 copies before, 1 real copy
     * and 3 after, 14 items in all. For 5 or more sounds there is one copy per side. Empty input
     * gives an empty list.
     */
    private fun buildLoopedList(data: List<FunnySound>): List<FunnySound> {
        if (data.isEmpty()) return emptyList()
        val looped = mutableListOf<FunnySound>()
        // thêm dữ liệu giả ở đầu cho đến khi đủ 5 phần tử
        var remainingBefore = 5
        do {
            val count = minOf(remainingBefore, data.size)
            // Inserting at index 0 prepends the copy, and each copy keeps the original order.
            looped.addAll(0, data)
            remainingBefore -= count
        } while (remainingBefore > 0)

        // 1 vòng data thật
        looped.addAll(data)

        // thêm dữ liệu giả ở cuối cho đến khi đủ 5 phần tử
        var remainingAfter = 5
        do {
            val count = minOf(remainingAfter, data.size)
            looped.addAll(data)
            remainingAfter -= count
        } while (remainingAfter > 0)

        return looped.toList()
    }

    @Suppress("DEPRECATION")
    private fun setupFromIntent() {
        intent?.let {
            val funnySoundCategory =
                if (SdkVersion.isAndroid13OrLater()) {
                    it.getSerializableExtra(
                        "EXTRA_FUNNY_SOUND",
                        FunnySoundCategory::class.java
                    )
                } else {
                    it.getSerializableExtra("EXTRA_FUNNY_SOUND") as? FunnySoundCategory
                }
            funnySoundCategory?.let { nonNullFunnySoundCategory ->
                val listSound = mutableListOf<FunnySound>().apply {
                    addAll(nonNullFunnySoundCategory.sounds)
                }
                val extendData = buildLoopedList(listSound)
                if (extendData.isNotEmpty()) {
                    // The first looped item is always data's first sound, because every prepended
                    // block starts with it.
                    showSound(
                        nonNullFunnySoundCategory.id,
                        extendData.first().name.toString(),
                        extendData.first().fileName,
                        extendData.first().imageName
                    )
                    with(binding) {
                        // With a single sound, the adapter gets a two-item list of that sound and
                        // the carousel is put in infinite-item mode instead of using the padded
                        // list. displayItems records which case was taken.
                        val displayItems = if (listSound.size == 1) {
                            listSound.add(listSound.first())
                            adapter.setItems(listSound)
                            true
                        } else {
                            adapter.setItems(extendData)
                            false
                        }
                        carousel.setAdapterAndLoop(
                            adapter = adapter,
                            isItemInfinite = displayItems,
                        )
                        carousel.setViewsToChangeColor(listOf(AppResources.Colors.ITEM_HIGHLIGHT))
                        carousel.addCarouselScrollListener(
                            carouselScrollListener = CarouselScrollListenerFactory.create(),
                            notification = SnapOnScrollListener.CarouselScrollMode.NOTIFY_ON_SCROLL_STATE_IDLE,
                            pageListener = object : CarouselPageListener {
                                // Runs when scrolling settles on a page. The position indexes
                                // extendData, which is the same list the adapter holds when there
                                // are two or more sounds. The old audio is stopped and the preview
                                // stays dimmed until the new player reports prepared.
                                override fun onItemSelected(position: Int) {
                                    stopSound()
                                    layoutLoading.setVisible()
                                    ivPreview.alpha = 0.5f
                                    showSound(
                                        nonNullFunnySoundCategory.id,
                                        extendData[position].name.toString(),
                                        extendData[position].fileName,
                                        extendData[position].imageName
                                    )
                                }
                            }
                        )
                        carousel.adapter = adapter
                        adapter.notifyDataSetChanged()
                        // Posting defers the jump until the carousel has laid out the new items.
                        // Index sounds.size is the first item after the first prepended block,
                        // which for 5 or more sounds is the start of the real copy.
                        carousel.post {
                            if (!displayItems) {
                                carousel.scrollToPosition(nonNullFunnySoundCategory.sounds.size)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onSetupEmpty() { }

    /**
     * Listeners are attached before the intent is read, so the adapter's click handler and
     * startPlay exist before items are shown and the first sound is requested.
     */
    override fun initViews() {
        checkNetwork()
        setupListeners()
        onSetupEmpty()
        setupFromIntent()
    }

    private fun checkNetwork() {
        // This only shows a dialog and setup continues, so the Storage requests made later may
        // still fail.
        if (!this.isNetworkConnected) {
            showNoInternetDialog()
        }
    }

    private fun setupListeners() {
        with(binding) {
            header.setHeaderClickListener(
                object : HeaderView.HeaderClickAdapter() {
                    override fun onLeftClick() = finishWithAd()

                    override fun onRightClick() {
                        showInfoDialog()
                    }

                },
            )
            // Tapping an item only scrolls to it. The sound change then comes through
            // onItemSelected once the scroll settles.
            adapter.onItemClickListener = { _, position ->
                binding.carousel.smoothScrollToPosition(position)
            }
            // Playback starts only from this callback, after prepareAudio has set up the player.
            // If no player exists yet, the start call does nothing. Each play also marks that the
            // rate prompt should be shown.
            ivPreview.startPlay = {
                ivSoundGift.loadResourceId(AppResources.DrawableResources.GIFT)
                mediaPlayer?.start()
                viewModel.setNeedToShowRate(true)
            }
        }
    }

    private fun createAdapter(): FunnySoundDetailAdapter {
        return FunnySoundDetailAdapter()
    }

    /**
     * Each call bumps soundRequestId, so a download URL that resolves after a newer call, or after
     * the activity is destroyed, is dropped. fileName locates the preview image and imageName
     * locates the audio, both under the category id folder. If either is null or empty, nothing is
     * loaded, but earlier pending requests are still invalidated by the bumped id.
     */
    private fun showSound(id: Int?, text: String?, fileName: String?, imageName: String?) {
        binding.header.setCenterText(text.orEmpty())
        val requestId = ++soundRequestId
        if (!fileName.isNullOrEmpty() && !imageName.isNullOrEmpty()) {
            val reference =
                Firebase.storage.reference.child("funny_sounds_new/$id/$fileName")
            binding.ivPreview.loadReferenceWithSpinner(reference)

            val soundReference =
                Firebase.storage.reference.child("funny_sounds_new/$id/$imageName")
            val downloadUrl = soundReference.downloadUrl
            downloadUrl.addOnSuccessListener { uri ->
                if (requestId == soundRequestId && !isDestroyed) {
                    prepareAudio(uri)
                }
            }.addOnFailureListener { exception ->
                println(exception.message)
            }
        }
    }

    private fun releasePlayer() {
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }
    }

    /**
     * Replaces any existing player and prepares the new one asynchronously without starting it.
     * The prepared listener hides the loading overlay and restores full preview opacity. An
     * IOException from setDataSource is only printed, which leaves a new, unprepared player in the
     * field.
     */
    private fun prepareAudio(uri: Uri) {
        try {
            releasePlayer()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(this, uri)
            mediaPlayer?.prepareAsync()
            // When playback ends, the gift view is reset to the same drawable that stopSound sets.
            mediaPlayer?.setOnCompletionListener {
                binding.ivSoundGift.setImageResource(AppResources.DrawableResources.GIFT)
            }
            mediaPlayer?.setOnPreparedListener {
                with(binding) {
                    layoutLoading.setGone()
                    ivPreview.alpha = 1f
                }
            }
        } catch (e: IOException) {
            println(e.message)
        }
    }

    private fun showInfoDialog() {
        AlertDialogCommon.Builder(this)
            .setTitle(AppResources.StringResources.TITLE)
            .setMessage(AppResources.StringResources.MESSAGE)
            .setPositiveButton(AppResources.StringResources.OK)
            .show()
    }

    /**
     * Stops the player without releasing it. The next selection's prepareAudio releases this
     * player and creates a new one.
     */
    fun stopSound() {
        mediaPlayer?.stop()
        binding.ivSoundGift.setImageResource(AppResources.DrawableResources.GIFT)
    }

    companion object {
        /**
         * Does nothing when context is null. configIntent lets the caller add the
         * EXTRA_FUNNY_SOUND category before the activity starts; without it the screen stays
         * empty.
         */
        fun start(
            context: Context?,
            configIntent: (Intent) -> Unit,
        ) {
            context?.run {
                val intent = Intent(this, FunnySoundDetailActivity::class.java)
                configIntent.invoke(intent)
                startActivity(intent, null)
            }
        }
    }

    override fun createBinding(): Lazy<ImagePreviewBinding> =
        lazy { ImagePreviewBinding.inflate(layoutInflater) }

    /**
     * Releasing here, together with the isDestroyed check in showSound, keeps a late download URL
     * from creating a player after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }
}
