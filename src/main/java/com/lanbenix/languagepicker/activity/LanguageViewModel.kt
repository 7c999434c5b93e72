/*
 * Loads the language list when created. If no secondary native ad is ready, it runs a 3-second
 * timer that publishes a progress percent and steps currentLanguageName through the list. The
 * cycling flag tells observers whether that run is active. It turns false when the timer finishes,
 * or on the first tick after an ad becomes ready.
 */
package com.lanbenix.languagepicker.activity

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanbenix.adsmodule.SecondaryNativeAdLoader
import com.lanbenix.languagepicker.utils.LanguageUtils
import model.LanguageItem

class LanguageViewModel(application: Application) : AndroidViewModel(application) {

    var selectedIndex: MutableLiveData<Int> = MutableLiveData(-1)
    val languages = MutableLiveData<List<LanguageItem>>()
    val currentLanguageName = MutableLiveData<String>()
    val progress = MutableLiveData<Int>()
    val cycling = MutableLiveData(false)

    init {
        val languageItems = LanguageUtils.getLanguageItems(application)
        languages.value = languageItems

        if (!SecondaryNativeAdLoader.getInstance().hasNativeAd()) {
            cycling.value = true
            startCycling(languageItems)
        } else {
            cycling.value = false
        }
    }

    private fun startCycling(languageItems: List<LanguageItem>) {
        val duration = 3000L
        // With 6 items the tick interval is 500 ms, so each name gets about one tick. An empty
        // list uses a single interval of the whole duration.
        val tickInterval = if (languageItems.isNotEmpty()) duration / languageItems.size else duration

        var currentIndex = 0

        object : CountDownTimer(duration, tickInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Once an ad is ready, each later tick returns here; the timer still runs until
                // onFinish.
                if (SecondaryNativeAdLoader.getInstance().hasNativeAd()) {
                    progress.value = 100
                    cycling.value = false
                    return
                }
                // With 1800 ms of 3000 left, the progress is 100 - 60 = 40.
                val progressPercent = 100 - (millisUntilFinished * 1.0f / duration * 100).toInt()
                progress.value = progressPercent

                // getOrNull keeps ticks past the last item from failing; those ticks leave the
                // name unchanged.
                languageItems.getOrNull(currentIndex)?.let {
                    currentLanguageName.value = it.name
                }

                currentIndex++
            }

            override fun onFinish() {
                cycling.value = false
            }
        }.start()
    }
}
