/*
 * Shows the About screen. The layout is inflated once through a lazy binding, and the toolbar
 * becomes the action bar with an up arrow. Each text view is filled from string resources, with
 * the app name line joining the app name and the build's version name.
 */
package com.solvenor.rollingapp

import android.os.Bundle
import android.view.MenuItem
import app.databinding.AboutUsBinding
import com.solvenor.rollingapp.ui.BaseActivity
import com.solvenor.rollingapp.utils.applyTopInset

/** The drawer's About screen: the app's name and version, its author and how to reach them. */
class AboutActivity : BaseActivity() {
    private val binding by lazy { AboutUsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.about)
        applyTopInset(this, binding.toolbar)
        binding.tvAppName.text = getString(R.string.about_app_version, getString(R.string.app_name), BuildConfig.VERSION_NAME)
        binding.tvCompanyValue.text = getString(R.string.about_company)
        binding.tvContactValue.text = getString(R.string.about_contact)
        binding.tvEmailValue.text = getString(R.string.about_email)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate arrives as android.R.id.home, and finishing returns to
        // the previous screen. Other items get the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
