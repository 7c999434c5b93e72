package com.lanbenix.broken.screen.wallpaper.ui.settings

import android.content.Context
import android.content.Intent
import com.lanbenix.broken.screen.wallpaper.base.BaseActivity
import com.lanbenix.broken.screen.wallpaper.extension.finishWithAd
import com.lanbenix.broken.screen.wallpaper.extension.view.hide
import com.lanbenix.broken.screen.wallpaper.extension.view.setSingleClick
import com.lanbenix.broken.screen.wallpaper.extension.view.setVisible
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView
import app.binding.SettingsBinding
import app.core.AppResources
import com.lanbenix.broken.screen.wallpaper.utils.AppActions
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
            // A null context makes this a no-op instead of a crash.
            context ?: return
            Intent(context, SettingsActivity::class.java).apply { configIntent(this) }
                .also {
                    context.startActivity(it, null)
                }
        }
    }

    private val viewModel by viewModel<SettingsViewModel>()

    /**
     * The rate item's state is bound before listeners are attached, so its click handler works on
     * the visibility already set.
     */
    override fun initViews() {
        bindRateAppState()
        initListeners()
        initExtras()
    }

    override fun getViewModel() = viewModel

    override val viewBindingLazy: Lazy<SettingsBinding>
        get() = lazy {
            SettingsBinding.inflate(layoutInflater)
        }

    private fun initListeners() {
        binding.header.setHeaderClickListener(object : HeaderView.HeaderClickAdapter() {
            override fun onLeftClick() {
                finishWithAd()
            }
        })

        binding.setting7.viewBinding.switchSetting.also { soundBt ->
            CoroutineScope(Dispatchers.Main).launch {
                soundBt.isChecked = viewModel.isSoundEnabled()
                soundBt.jumpDrawablesToCurrentState()
            }
            soundBt.setOnCheckedChangeListener { btn, checked ->
                if (btn.isPressed) {
                    viewModel.setSoundEnabled(checked)
                }
            }
        }

        // Language (no action)
        binding.itemSettingLanguage.setSingleClick { }
        // Share
        binding.itemSettingShareApp.setSingleClick {
            AppActions.share(
                context = this,
                title = getString(AppResources.StringRes.share_title),
                text = getString(AppResources.StringRes.share_message) + "https://play.google.com/store/apps/details?id=com.example.wallpaper"
            )
        }

        // Rate app
        binding.itemSettingRateApp.setSingleClick {
            // The callback runs after the rate flow reports completion: the item is hidden at once
            // and the rated flag is stored, so the next visit reads the same state.
            AppActions.rateApp(this) {
                binding.itemSettingRateApp.hide()
                viewModel.setRated(true)
            }
        }

        // Send Feedback
        binding.itemSettingFeedback.setSingleClick {
            val mailto = "mailto:feedback@app.example"
            AppActions.sendEmail(this, mailto)
        }

        // Privacy policy
        binding.itemSettingPrivacyPolicy.setSingleClick {
            AppActions.openPrivacyPolicy(this)
        }
        // MORE APPS
        binding.itemSettingMoreApps.setSingleClick {
            AppActions.openMoreApps(this, "DEVELOPER_ID")
        }
    }

    private fun initExtras() {
    }

    private fun bindRateAppState() {
        // The item is shown until the app is rated; the rate callback below hides it after
        // setRated(true).
        binding.itemSettingRateApp.setVisible(!viewModel.isRated())
    }
}
