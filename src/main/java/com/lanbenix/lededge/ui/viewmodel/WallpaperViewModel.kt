/*
 * Holds the wallpaper catalogue as LiveData for the UI. The constructor reads background
 * thumbnails and LED edge wallpaper items from StorageConfigUtils. It turns each thumbnail
 * category into MagicalWallpaper entries and publishes both lists. downloadBackgroundTree fetches
 * any missing tree on the IO dispatcher and reloads the matching list from the download callback.
 * Ad and refresh signals are sent as one-shot Event values on separate LiveData streams.
 */
package com.lanbenix.lededge.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbenix.adsmodule.AdUnitIds
import com.lanbenix.lededge.models.BackgroundThumbnail
import com.lanbenix.lededge.models.LedEdgeWallpaper
import com.lanbenix.lededge.models.MagicalWallpaper
import com.lanbenix.lededge.ultis.StorageConfigUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WallpaperViewModel(private val application: Application) : AndroidViewModel(application) {

    val magicalWallpapers: MutableLiveData<MutableList<MagicalWallpaper>> =
        MutableLiveData(mutableListOf())
    val backgroundThumbnails: MutableLiveData<List<BackgroundThumbnail>> = MutableLiveData(listOf())
    val ledEdgeWallpapers: MutableLiveData<MutableList<LedEdgeWallpaper>> = MutableLiveData(mutableListOf())
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    
    private val mutableAdEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val adEvent: LiveData<Event<Unit>> = mutableAdEvent
    private val mutableAdCompletedEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val adCompletedEvent: LiveData<Event<Unit>> = mutableAdCompletedEvent
    private val mutableRefreshEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val refreshEvent: LiveData<Event<Unit>> = mutableRefreshEvent

    /**
     * Both loads assign LiveData.value, which only works on the main thread, so this ViewModel has
     * to be constructed there.
     */
    init {
        loadBackgroundThumbnails()
        loadLedEdgeWallpapers()
    }

    private fun buildWallpapers(thumbnails: List<BackgroundThumbnail>): MutableList<MagicalWallpaper> {
        val allWallpapers = mutableListOf<MagicalWallpaper>()
        for (thumbnail in thumbnails) {
            allWallpapers.addAll(toWallpapers(thumbnail))
        }
        return allWallpapers
    }

    /**
     * Pairs video_thumbnail and video entries by position and stops at the shorter list. For
     * example, 5 thumbnails and 4 videos give 4 wallpapers. With fewer than three entries, take(3)
     * unlocks all of them, and entries after the third keep the pro state set by the constructor.
     */
    private fun toWallpapers(thumbnail: BackgroundThumbnail): MutableList<MagicalWallpaper> {
        val wallpapers = mutableListOf<MagicalWallpaper>()
        val predIterator = thumbnail.video_thumbnail.iterator()
        val previewVideoIterator = thumbnail.video.iterator()

        if (predIterator.hasNext() && previewVideoIterator.hasNext()) {
            while (predIterator.hasNext() && previewVideoIterator.hasNext()) {
                wallpapers.add(
                    MagicalWallpaper(predIterator.next(), previewVideoIterator.next(), thumbnail.folder, thumbnail.name, null, null)
                )
            }
        }
        // The first three wallpapers of a category are free
        wallpapers.take(3).forEach { it.setPro(false) }
        return wallpapers
    }

    private fun loadLedEdgeWallpapers() {
        val context = application.applicationContext
        val wallpapers = StorageConfigUtils.getInstance().getWallpaperItems(context)
        ledEdgeWallpapers.value = wallpapers
    }

    private fun loadBackgroundThumbnails() {
        val context = application.applicationContext
        // If readBackgroundThumbnails returns null, both backgroundThumbnails and
        // magicalWallpapers keep their previous values.
        StorageConfigUtils.getInstance().readBackgroundThumbnails(context)?.let { thumbnails ->
            backgroundThumbnails.value = thumbnails
            magicalWallpapers.value = buildWallpapers(thumbnails)
        }
    }

    /**
     * Emits the ad event and the completed event back to back, so observers see the ad as finished
     * immediately.
     */
    private fun postAdEvents() {
        mutableAdEvent.value = Event(Unit)
        mutableAdCompletedEvent.value = Event(Unit)
    }

    fun showAdIfEnabled() {
        // Events fire only when AdUnitIds.adsDisabled is true. With ads enabled, this method does
        // nothing.
        if (AdUnitIds.adsDisabled) {
            postAdEvents()
        }
    }

    /**
     * Asks the lists to redraw, e.g. after a purchase has unlocked the pro items.
     */
    fun refresh() {
        mutableRefreshEvent.value = Event(Unit)
    }

    fun downloadBackgroundTree() {
        // Set synchronously on the caller's thread, so this method must be called from the main
        // thread.
        isLoading.value = true
        val context = application.applicationContext
        viewModelScope.launch(Dispatchers.IO) {
            // The flag is cleared inside the download callback, or right away when the tree
            // already exists.
            if (!StorageConfigUtils.getInstance().hasBackgroundTree(context)) {
                // The callback assigns isLoading.value and reloads through LiveData.value, so it
                // has to be invoked on the main thread.
                StorageConfigUtils.getInstance().downloadBackground(context) {
                    isLoading.value = false
                    loadBackgroundThumbnails()
                }
            } else {
                // postValue is needed because this branch runs on the IO dispatcher.
                isLoading.postValue(false)
            }
            // This check runs whether or not the background tree was downloaded, and isLoading
            // does not cover this download.
            if (!StorageConfigUtils.getInstance().hasWallpaperTree(context)) {
                StorageConfigUtils.getInstance().downloadWallpaperTree(context) {
                    loadLedEdgeWallpapers()
                }
            }
        }
    }
}
