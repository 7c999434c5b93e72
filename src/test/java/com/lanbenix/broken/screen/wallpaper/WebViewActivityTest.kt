package com.lanbenix.broken.screen.wallpaper

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.lanbenix.broken.screen.wallpaper.ui.webview.WebViewActivity
import com.lanbenix.broken.screen.wallpaper.ui.webview.WebViewModel
import com.solvenor.rollingapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun loadsThePrivacyUrlAndTheHeaderBackFinishes() {
        stopKoin() // the one that the app started
        startKoin { modules(module { viewModel { WebViewModel() } }) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("EXTRA_PRIVACY_POLICY", "https://policy.example/privacy")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals("https://policy.example/privacy", shadowOf(webView).lastLoadedUrl)

        // The header ignores taps in its first 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(R.id.ivLeft).performClick()
        assertTrue(activity.isFinishing)
    }
}
