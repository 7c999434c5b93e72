/*
 * Shows a settings screen with a sound switch and rows that hand sharing, rating, feedback email,
 * privacy policy and developer page off to IntentHelper. initViews first sets the rate row's
 * visibility from the view model and then attaches listeners. The sound switch reads its stored
 * value from the view model and writes back only on user presses. Rating hides the row and stores
 * the rated flag, which bindRateAppState reads the next time the screen opens.
 */
package com.lanbenix.broken.screen.wallpaper.ui.settings

import android.content.Context
import android.content.Intent
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.view.setGone
import com.lanbenix.languagepicker.extensions.setSingleClick
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisibleIf
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import app.binding.SettingsBinding
import app.core.AppResources
import com.lanbenix.broken.screen.wallpaper.utils.IntentHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : BaseActivity<SettingsBinding, SettingsViewModel>() {
    companion object {
        fun start(
            context: Context?,
            configIntent: Intent.() -> Unit
        ) {
            // A null context makes start do nothing instead of throwing.
            context ?: return
            // configIntent runs on the new Intent before launch, so callers can add extras; no
            // launch options are passed.
            Intent(context, SettingsActivity::class.java).apply { configIntent(this) }
                .also {
                    context.startActivity(it, null)
                }
        }
    }

    override val viewModel by viewModel<SettingsViewModel>()

    override fun initViews() {
        bindRateAppState()
        initListeners()
        initExtras()
    }

    /**
     * Inflation is deferred until binding is first accessed.
     */
    override fun createBinding(): Lazy<SettingsBinding> = lazy {
        SettingsBinding.inflate(layoutInflater)
    }

    private fun initListeners() {
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                // The header's left button closes the screen through finishWithAd rather than a
                // plain finish.
                finishWithAd()
            }
        })

        binding.setting7.viewBinding.switchSetting.also { soundBt ->
            CoroutineScope(Dispatchers.Main).launch {
                // The switch is set inside a main-thread coroutine, so it takes its stored value
                // after initListeners returns.
                soundBt.isChecked = viewModel.isEnableSound()
                // Skips the toggle animation so the restored state shows at once.
                soundBt.jumpDrawablesToCurrentState()
            }
            soundBt.setOnCheckedChangeListener { btn, checked ->
                if (btn.isPressed) {
                    // Reached only when the button is pressed, so the programmatic isChecked set
                    // above is not written back.
                    viewModel.setEnableSound(checked)
                }
            }
        }

        // Language (no action)
        binding.itemSettingLanguage.setSingleClick { }
        // Share
        binding.itemSettingShareApp.setSingleClick {
            IntentHelper.shareApp(
                context = this,
                shareTitle = getString(AppResources.StringRes.share_title),
                shareMessage = getString(AppResources.StringRes.share_message) + "https://play.google.com/store/apps/details?id=com.example.wallpaper"
            )
        }

        // Rate app
        binding.itemSettingRateApp.setSingleClick {
            IntentHelper.requestFeedback(this) {
                binding.itemSettingRateApp.setGone()
                viewModel.setRated(true)
            }
        }

        // Send Feedback
        binding.itemSettingFeedback.setSingleClick {
            val mailto = "mailto:feedback@app.example"
            IntentHelper.sendFeedbackEmail(this, mailto)
        }

        // Privacy policy
        binding.itemSettingPrivacyPolicy.setSingleClick {
            IntentHelper.openPrivacyPolicy(this)
        }
        // MORE APPS
        binding.itemSettingMoreApps.setSingleClick {
            IntentHelper.openDeveloperPage(this, "DEVELOPER_ID")
        }
    }

    private fun initExtras() {
    }

    private fun bindRateAppState() {
        // The item is shown until the app is rated; the rate callback below hides it after
        // setRated(true).
        binding.itemSettingRateApp.setVisibleIf(!viewModel.isRated())
    }
}
