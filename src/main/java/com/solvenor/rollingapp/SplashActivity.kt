/*
 * Entry screen built on BaseSplashWithOnboardingActivity, supplying the logo, name, onboarding
 * pages and product ids the base class asks for, and doing the app's startup work in setupContent.
 * That work seeds default settings and launcher-app picks on first launch, ensures a Pager row
 * exists, schedules a reminder, and loads remote config into the ad delay and runtime flags. When
 * billing connects, it records premium status and weekly price details. goToMainScreen starts the
 * ads module, and openNextScreen moves on to MainActivityNew and closes the splash.
 */
package com.solvenor.rollingapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import assetdelivery.BillingListener
import com.android.billingclient.api.ProductDetails
import com.lanbenix.adsmodule.AdsUtils
import com.lanbenix.adsmodule.InterstitialAdManager
import com.lanbenix.billing.ProductDetailsHolder
import com.lanbenix.languagepicker.model.OnboardingItem
import com.lanbenix.languagepicker.splash.BaseSplashWithOnboardingActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.orm.SugarRecord
import com.solvenor.rollingapp.appicon.AppInfo
import com.solvenor.rollingapp.models.AppChecked
import com.solvenor.rollingapp.models.Pager
import com.solvenor.rollingapp.ui.purchase.ProPurchaseYearlyActivity
import com.solvenor.rollingapp.utils.AppSettings
import com.solvenor.rollingapp.utils.BackgroundUtils
import com.solvenor.rollingapp.utils.ComponentNames
import com.solvenor.rollingapp.utils.ReminderNotifier
import com.solvenor.rollingapp.utils.RuntimeFlags
import com.solvenor.rollingapp.utils.WallpaperStateHelper
import direction.DirectionUtil

class SplashActivity : BaseSplashWithOnboardingActivity() {

    override fun startLanguagePicker() {
        // Marking the language as chosen makes shouldShowLanguagePicker and isOnboardingEnabled
        // return false from then on.
        AppSettings.setSelectedLanguage(true)
    }

    override fun onLanguagePickerDone() {}

    override fun setupContent() {
        if (languagePickerEnabled) {
            BillingListener.getInstance(this).initialize(null)
        }

        // These defaults are written only while isFirstLaunch reports true. Later runs keep whatever
        // the user has changed.
        if (AppSettings.isFirstLaunch()) {
            AppSettings.setEnableTouch(true)
            AppSettings.setEnableDrag(true)
            AppSettings.setSound(true)
            AppSettings.setExplosion(true)
            AppSettings.setIconRestitution(0.6f)
            AppSettings.setBorderWidth(1)
            AppSettings.setBoxVisible(true)
            AppSettings.setRollingHide(false)
            // scanLauncherApps works on its own thread, so setupContent carries on before the
            // picks are saved.
            scanLauncherApps()
        }

        try {
            // Guarantees at least one Pager, page 0, before compactPagers runs. Any database error
            // here is swallowed so startup still goes on.
            if (SugarRecord.listAll(Pager::class.java).isEmpty()) {
                Pager(0).save()
            }
            WallpaperStateHelper.compactPagers()
        } catch (e: Exception) {
            // ignore
        }

        ReminderNotifier.scheduleWork(applicationContext)

        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .build()
        )
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // The listener is bound to this activity. The values are read whether or not the fetch
        // succeeded, so a failed fetch leaves the remote_config_defaults values, or Firebase's
        // static zero and false, in force.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                val delayMillis = mFirebaseRemoteConfig.getLong("time_show_dialog")
                InterstitialAdManager.getInstance().setDelayMillis(delayMillis)

                val allowShowAdsOnExit =
                    mFirebaseRemoteConfig.getBoolean("rolling__allow_show_ads_on_exit_v100")
                RuntimeFlags.getInstance().setFlag(allowShowAdsOnExit)

                // setFlag and enabled are two separate settings on the same RuntimeFlags instance:
                // setFlag takes the exit-ads value and enabled takes show_discount_2024.
                RuntimeFlags.getInstance().enabled =
                    mFirebaseRemoteConfig.getBoolean("show_discount_2024")
            }

        BackgroundUtils().fetchRemoteConfig(this)
    }

    override fun getLogoResId(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getAppNameResId(): Int {
        return R.string.app_name
    }

    override fun shouldShowLanguagePicker(): Boolean {
        return !AppSettings.isSelectedLanguage()
    }

    override fun isOnboardingEnabled(): Boolean {
        return !AppSettings.isSelectedLanguage()
    }

    override fun getInAppProductIds(): List<String> {
        return listOf("one_time")
    }

    override fun onBillingConnected() {
        // Premium is recomputed on every billing connection, so it is set back to false when no
        // active purchase is reported.
        val hasPurchase = hasActivePurchase()
        AppSettings.setPremium(hasPurchase)

        val productDetailsMap = productDetailsMap
        // Each emitted map replaces the shared ProductDetailsHolder copy. The weekly price and
        // trial code are stored only when premium_weekly_9 is present in that map.
        productDetailsMap?.observe(this) { map ->
            ProductDetailsHolder.productDetails = map
            val weeklyProductDetails = map["premium_weekly_9"] as ProductDetails?
            if (weeklyProductDetails != null) {
                AppSettings.setWeeklyProPrice(getProductPrice(weeklyProductDetails))
                AppSettings.setWeeklyProFreeTrial(getPurchaseCode(weeklyProductDetails))
            }
        }
    }

    override fun getSubscriptionIds(): List<String> {
        // Subscription ids handed to the base class. premium_weekly_9 is the one
        // onBillingConnected reads back from the product map.
        return listOf(
            "premium_monthly",
            "premium_weekly",
            "premium_weekly_9",
            "pro_yearly_discount",
            "pro_yearly_discount_2",
            "premium_yearly_39",
            "premium_yearly",
            "weekly_trial3d_2026",
            "weekly_notrial_1_2026",
            "weekly_notrial_2_2026",
            "weekly_notrial_3_2026"
        )
    }

    /**
     * Three pages in display order, each pairing a title and a description string with its image.
     */
    override fun getOnboardingItems(): ArrayList<OnboardingItem> {
        val items = arrayListOf<OnboardingItem>()
        items.add(
            OnboardingItem(
                getString(R.string.onboarding_feature_1),
                getString(R.string.onboarding_description_1),
                R.drawable.onboarding_rolling_1_new
            )
        )
        items.add(
            OnboardingItem(
                getString(R.string.onboarding_feature_2),
                getString(R.string.onboarding_description_2),
                R.drawable.onboarding_rolling_2_new
            )
        )
        items.add(
            OnboardingItem(
                getString(R.string.onboarding_feature_3),
                getString(R.string.onboarding_description_3),
                R.drawable.onboarding_rolling_3_new
            )
        )
        return items
    }

    override fun getNextActivityClass(): Class<out Activity>? {
        // The purchase screen is returned only for left-to-right layouts with a network
        // connection. An RTL layout or no network gives null.
        val isLanguageRtl = DirectionUtil.isRtl(this)
        return if (isLanguageRtl || !AdsUtils.isNetworkAvailable(this)) {
            null
        } else {
            ProPurchaseYearlyActivity::class.java
        }
    }

    override fun goToMainScreen() {
        // This only starts the ads module. Its callback logs the country and show-full time it
        // reports, with the time converted to Long.
        AdsUtils.initialize(
            applicationContext,
            false,
            false,
            false
        ) { countryCode, timeShowFull ->
            logAdsPackageCountry(countryCode, timeShowFull.toLong())
        }
    }

    override fun openNextScreen(withAds: Boolean) {
        val intent = Intent(this, MainActivityNew::class.java).apply {
            // The image-not-found extra is forwarded only when the splash received it, so
            // MainActivityNew sees the same value.
            if (getIntent().hasExtra("show_image_not_found_dialog")) {
                putExtra(
                    "show_image_not_found_dialog",
                    getIntent().getStringExtra("show_image_not_found_dialog")
                )
            }
            // Add flags
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }
        // CLEAR_TOP removes activities above an existing MainActivityNew in the task, and finish
        // removes the splash, so Back does not return here.
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A launcher MAIN intent reaching a splash that is not the task root means the app's task
        // already exists, for example when the icon is tapped again. The splash closes itself
        // instead of rerunning startup. super.onCreate still runs first because Activity requires
        // it.
        if (!isTaskRoot()
            && getIntent() != null
            && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
            && Intent.ACTION_MAIN == getIntent().getAction()
        ) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
    }

    private fun scanLauncherApps() {
        Thread {
            val main = Intent("android.intent.action.MAIN", null)
            main.addCategory("android.intent.category.LAUNCHER")
            val packageManager = packageManager
            val launcherApps = packageManager.queryIntentActivities(main, 0)
            // At most nine launcher activities are saved as picks, in the order the package
            // manager returns them. With 14 installed, indices 0 to 8 are saved; with 5, all five
            // are.
            for (i in 0 until minOf(9, launcherApps.size)) {
                val launcherApp = launcherApps[i]
                val infoApp = AppInfo(launcherApp)
                infoApp.isChecked = true
                val componentName = with(ComponentNames) { launcherApp.toComponentName() }
                val appCheckedItem = AppChecked(componentName)
                appCheckedItem.save()
            }
            // This app's own SplashActivity is always added after the loop, with a circle shape.
            val rollingComponentName =
                ComponentNames.joinComponent(packageName, "com.solvenor.rollingapp.SplashActivity")
            val rollingItem = AppChecked(rollingComponentName)
            rollingItem.isCircleShape = true
            rollingItem.save()
        }.start()
    }

    private fun logAdsPackageCountry(country: String, timeShowFull: Long) {
        val bundle = Bundle()
        bundle.putString("country", country)
        bundle.putLong("time_show_full", timeShowFull)
        FirebaseAnalytics.getInstance(this).logEvent(
            "rolling_app_ads_package_country",
            bundle
        )
    }

    companion object {
        // Ad Config
        private const val adNetworkKey = "rolling_app_ad_network"
    }
}
