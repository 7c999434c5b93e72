package com.lanbenix.languagepicker.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.android.billingclient.api.Purchase
import com.lanbenix.adsmodule.ConsentManager
import com.lanbenix.billing.base.BaseBillingActivity
import com.lanbenix.billing.billing.BillingConfig
import com.lanbenix.languagepicker.extensions.applyText
import com.lanbenix.languagepicker.extensions.applyWindowInsets
import com.lanbenix.languagepicker.extensions.setStatusBarColor
import com.lanbenix.languagepicker.utils.OwnerRegistry
import com.bumptech.glide.Glide
import databinding.ActivitySplashBinding
import app.res.AppResources
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Boots the app: shows the logo and a splash timer, gathers consent, then runs
 * onboarding -> purchase -> next screen.
 *
 * Each app supplies the billing config ([getInAppSkus] / [getSubscriptionSkus]) and the
 * splash-specific hooks. The consent gate, the splash timer, the next-screen routing and the
 * lifecycle are handled here. [isSplashAdEnabled] decides whether the splash ad is loaded.
 */
abstract class BaseSplashActivity : BaseBillingActivity() {
    /**
     * Steps are compared by declaration order (currentStep < ...), so this order is the flow order
     * and must not change.
     */
    private enum class SplashStep {
        SPLASH, ONBOARDING, PURCHASE, NEXT_SCREEN
    }

    //view binding
    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    // Whether an interstitial was shown; never set, so it stays false.
    private var interstitialShown: Boolean = false

    // Whether the splash ad is loaded at all.
    private var splashAdEnabled: Boolean = false

    // Whether onboarding runs before the next screen.
    private var onboardingEnabled: Boolean = false

    private var timerDone = false

    private var pendingNext = false

    // Whether onboarding was launched; passed on to openScreen().
    private var launchedOnboarding = false

    private var splashStarted = false

    private var timerRunning = false

    private var countDownTimer: CountDownTimer? = null

    private var onboardingLauncher: ActivityResultLauncher<Intent>? = null

    private var purchaseLauncher: ActivityResultLauncher<Intent>? = null

    private val proceedRequested = AtomicBoolean(false)

    private var currentStep: SplashStep = SplashStep.SPLASH

    private val adManager by lazy {
        ConsentManager.getInstance(applicationContext)
    }

    /**
     * Returns `true` if this activity should load the splash ad ([loadSplashAd]). `false` skips it.
     *
     * @return true -> load the splash ad; false -> skip it entirely.
     */
    abstract fun isSplashAdEnabled(): Boolean

    // =============================================================
    //  Lifecycle
    // =============================================================

    /**
     * Hook called at the start of [onCreate], before the result launchers are registered and
     * before `super.onCreate`. Default no-op.
     */
    open fun setupInit2() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColor(this, AppResources.Color.splashStatusBar)
        setupInit2()
        // Launchers are registered before super.onCreate; registration must happen before the
        // activity is started.
        onboardingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Runs when onboarding returns, whatever its result: hook first, then the splash
                // ad load at most once, then the purchase step.
                onSplashReady()
                runSplashOnce()
                goToPurchase()
            }

        purchaseLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                goToNextScreen()
            }
        super.onCreate(savedInstanceState)

        // Read once here; later changes in what the overrides return are not seen.
        splashAdEnabled = isSplashAdEnabled()
        onboardingEnabled = isOnboardingEnabled()
        OwnerRegistry.setOwnerActive(this, onboardingEnabled)

        initAds()
        setupViews()
        startCountdown()
        startSplash()
    }

    // ---- one-time splash work ----

    /**
     * Called when the user returns from the onboarding screen, before the splash work and the
     * purchase step run. Default no-op.
     */
    open fun onSplashReady() {}

    /**
     * Whether the onboarding screen is shown before the next screen. Defaults to
     * [isSplashAdEnabled].
     *
     * @return `true` if onboarding is shown before the next screen; `false` if skipped.
     */
    open fun isOnboardingEnabled(): Boolean = isSplashAdEnabled()

    /**
     * Ignored. The splash interstitial flow was removed; the splash now only ever opens the next
     * screen. Returning `true` does nothing.
     */
    @Deprecated("The splash interstitial was removed; this is ignored. Delete the override.")
    open fun isInterstitialEnabled(): Boolean = false

    private fun initAds() {
        adManager.gatherConsent(this, "", object : ConsentManager.ConsentCallback {
            override fun onConsentGatheringComplete() {
                tryNavigate()
            }

            override fun onConsentObtained() {
                proceed()
            }
        })
        // May call proceed() before the consent callback fires; the guard in proceed() makes a
        // second call from the callback harmless.
        if (adManager.canRequestAds()) {
            proceed()
        }
    }

    private fun proceed() {
        // First caller wins; a later call from the consent callback or from the check in initAds()
        // returns here.
        if (proceedRequested.getAndSet(true)) return
        // With onboarding disabled, the main screen opens as soon as consent allows, without
        // waiting for the timer.
        if (onboardingEnabled && currentStep < SplashStep.NEXT_SCREEN) {
            // onboarding still running -> defer until the next screen is reached
            pendingNext = true
        } else {
            openMainScreen()
        }
    }

    private fun proceedIfPending() {
        if (pendingNext) {
            pendingNext = false
            openMainScreen()
        }
    }

    private fun setupViews() {
        val rootView = binding.root
        applyWindowInsets(rootView)
        Glide.with(this).load(getLogoResId()).into(binding.lpImgLogo)
        applyText(binding.lpTvAppName, getString(getAppNameResId()))
    }

    // ---- splash timer ----
    @Deprecated("The splash interstitial was removed; always false.")
    protected val isInterstitialShown: Boolean get() = interstitialShown
    protected fun isSplashAdShown(): Boolean = splashAdEnabled
    protected fun isOnboardingShown(): Boolean = onboardingEnabled
    private fun startCountdown() {
        binding.lpProgressBar.max = 100
        binding.lpProgressBar.progress = 0
        // onCreate and onResume both start the countdown; cancelling first keeps only one timer
        // alive.
        countDownTimer?.cancel()
        // Each start runs a fresh 5000 ms; ticks every 100 ms give 50 onTick calls, which do
        // nothing.
        countDownTimer = object : CountDownTimer(5000L, TICK_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) = Unit
            override fun onFinish() {
                // timerRunning is false after onPause or onDestroy, so a late finish from a
                // cancelled timer is ignored.
                if (timerRunning && !isFinishing && !isDestroyed) onTimerFinished()
            }
        }.start()
        timerRunning = true
    }

    private fun onTimerFinished() {
        timerDone = true
        timerRunning = false
        binding.lpProgressBar.visibility = View.GONE
        tryNavigate()
    }

    private fun tryNavigate() {
        // Called both when the timer ends and when consent gathering completes; only the later of
        // the two gets through.
        if (timerDone && adManager.isConsentSatisfied() && !isFinishing && !isDestroyed) {
            goToOnboarding()
        }
    }

    /**
     * Shows the configured onboarding, or falls through to the purchase step when there is none.
     */
    private fun goToOnboarding() {
        // Each step advances currentStep before launching, so repeat calls (timer and consent both
        // arriving) do nothing.
        if (currentStep < SplashStep.ONBOARDING) {
            currentStep = SplashStep.ONBOARDING
            val onboarding = if (onboardingEnabled) getOnboardingActivity() else null
            if (onboarding != null && onboardingLauncher != null) {
                try {
                    showLanguagePicker()
                    launchedOnboarding = true
                    onboardingLauncher?.launch(Intent(this, onboarding))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed launch skips onboarding and is reported to openScreen() as not
                    // shown.
                    launchedOnboarding = false
                    goToPurchase()
                }
            } else goToPurchase()
        }
    }

    /**
     * Shows [getPurchaseActivity] if it is set and the user has no active purchase; otherwise
     * goes straight to the next screen
     */
    private fun goToPurchase() {
        if (currentStep < SplashStep.PURCHASE) {
            currentStep = SplashStep.PURCHASE
            // Users with an active purchase skip the purchase screen.
            val purchase = if (hasActivePurchase()) null else getPurchaseActivity()
            // Launchers are null after onDestroy; then this falls through to the next screen.
            if (purchase != null && purchaseLauncher != null) {
                try {
                    purchaseLauncher?.launch(Intent(this, purchase))
                } catch (e: Exception) {
                    e.printStackTrace()
                    goToNextScreen()
                }
            } else goToNextScreen()
        }
    }

    /**
     * Runs the one-time splash work once: loads the splash ad when it is enabled.
     */
    private fun runSplashOnce() {
        // Reached from both the onboarding result and goToNextScreen(); the flag limits
        // loadSplashAd() to one call.
        if (!splashStarted) {
            splashStarted = true
            if (splashAdEnabled) loadSplashAd()
        }
    }

    /**
     * Moves to the next screen once: runs any pending main-screen request and hands off to
     * [openScreen]. Idempotent.
     */
    private fun goToNextScreen() {
        if (currentStep < SplashStep.NEXT_SCREEN) {
            currentStep = SplashStep.NEXT_SCREEN
            runSplashOnce()
            // Releases the registry entry set in onCreate before leaving the splash.
            OwnerRegistry.setOwnerActive(this, false)
            // A deferred openMainScreen() from proceed() runs before openScreen().
            proceedIfPending()
            // Tell the next screen whether the user came from onboarding.
            openScreen(withInterstitial = launchedOnboarding)
            return
        }
    }

    /**
     * Hides the splash views once the flow has moved past the splash.
     */
    private fun hideSplashViews() {
        binding.lpImgLogo.visibility = View.GONE
        binding.lpTvAppName.visibility = View.GONE
        binding.lpProgressBar.visibility = View.GONE
    }

    @Deprecated("The language picker is no longer part of the flow; do this in setupInit().")
    open fun showLanguagePicker() {}

    /**
     * Called at the end of [onCreate], after the views and the splash timer are set up.
     */
    abstract fun startSplash()

    override fun createContentView(): View = binding.root

    override fun createBillingConfig() = object : BillingConfig {
        override val inAppSkus: List<String> get() = getInAppSkus()
        override val subscriptionSkus: List<String> get() = getSubscriptionSkus()
        override fun onBillingSetupFinished() =
            this@BaseSplashActivity.onBillingSetupFinished()

        override fun observeBilling() {
            getBillingManager()?.let { lifecycle.addObserver(it) }
        }

        override fun onBillingServiceDisconnected() {}

        override fun onPurchaseCancelled() {}

        override fun onPurchasesUpdated(purchases: List<Purchase>) {}

        override fun onBillingError(code: Int, message: String) {}
    }

    override fun onDestroy() {
        // Nulled so a late step launches nothing and falls through to the next step.
        purchaseLauncher = null
        onboardingLauncher = null

        // Only on a real finish; a destroy for recreation keeps the registry entry.
        if (isFinishing) OwnerRegistry.setOwnerActive(this, false)
        countDownTimer?.cancel()
        timerRunning = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cancelled while paused so the timer cannot navigate from the background.
        countDownTimer?.cancel()
        timerRunning = false
    }

    override fun onResume() {
        super.onResume()
        // Until the timer has finished once, every resume restarts the full 5000 ms, so time spent
        // paused does not count.
        if (!timerDone) startCountdown()
    }

    override fun onStop() {
        super.onStop()
        // Hides the logo only after the flow has left the splash and the screen is no longer
        // visible, so coming back does not show it.
        if (currentStep > SplashStep.SPLASH) hideSplashViews()
    }

    // ---- billing base ----
    /**
     * The in-app (one-time) SKUs to query at setup.
     */
    abstract fun getInAppSkus(): List<String>

    /**
     * The subscription SKUs to query at setup.
     */
    abstract fun getSubscriptionSkus(): List<String>

    // ---- splash-specific hooks ----
    /**
     * Load (preload) the splash-flow ad here.
     */
    abstract fun loadSplashAd()
    abstract fun getLogoResId(): Int
    abstract fun getAppNameResId(): Int
    abstract fun onBillingSetupFinished()
    abstract fun getOnboardingActivity(): Class<out Activity>?

    /**
     * The purchase screen shown after onboarding when the user has no active purchase. Return
     * `null` when this app doesn't use the purchase page.
     */
    abstract fun getPurchaseActivity(): Class<out Activity>?
    abstract fun openMainScreen()
    abstract fun openScreen(withInterstitial: Boolean)

    companion object {
        /** TAG for debugging */
        const val TAG2 = "BaseSplash"

        /** Interval (ms) used to tick the splash progress. */
        private const val TICK_INTERVAL = 100L
    }
}
