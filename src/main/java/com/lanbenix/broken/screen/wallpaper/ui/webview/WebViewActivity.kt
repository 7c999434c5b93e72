/*
 * Shows a web page in a WebView under a header whose left button closes the screen. Callers open
 * it through start, which lets them add extras to the intent. setupWebView reads the
 * privacy-policy extra and loads that URL only when it is present and not empty; otherwise the
 * view stays blank.
 */
package com.lanbenix.broken.screen.wallpaper.ui.webview

import android.content.Context
import android.content.Intent
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import app.ui.binding.WebPageBinding
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewActivity : BaseActivity<WebPageBinding, WebViewModel>() {

    override fun createBinding() = lazy {
        WebPageBinding.inflate(layoutInflater)
    }

    override val viewModel: WebViewModel by viewModel()

    private fun setupHeader() {
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                finish()
            }
        })
    }

    private fun setupWebView() {
        binding.webView.apply {
            // Turns on JavaScript and zoom with the built-in controls, and uses a wide viewport in
            // overview mode so pages are scaled to fit the screen width.
            settings.apply {
                loadsImagesAutomatically = true
                javaScriptEnabled = true
                builtInZoomControls = true
                setSupportZoom(true)
                loadWithOverviewMode = true
                useWideViewPort = true
                allowContentAccess = true
            }
        }
        intent.getStringExtra("EXTRA_PRIVACY_POLICY")?.let { privacyUrl ->
            if (privacyUrl.isNotEmpty()) {
                binding.webView.loadUrl(privacyUrl)
            }
        }
    }

    override fun initViews() {
        setupWebView()
        setupHeader()
    }

    companion object {
        /**
         * Does nothing when context is null. configIntent runs before startActivity, so any extras
         * it adds reach the new activity.
         */
        fun start(context: Context?, configIntent: (Intent) -> Unit) {
            context?.let {
                val intent = Intent(context, WebViewActivity::class.java)
                configIntent(intent)
                context.startActivity(intent, null)
            }
        }
    }

}
