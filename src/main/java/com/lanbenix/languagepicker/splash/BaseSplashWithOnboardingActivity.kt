/*
 * Shows a five-second splash screen and then runs a fixed sequence: optional onboarding, then an
 * optional purchase activity, then the subclass's next-screen hook. The sequence starts only after
 * the countdown has ended and consent is satisfied. Each stage is launched through an
 * activity-result launcher registered in onCreate, and that launcher's result callback starts the
 * next stage, so control runs startOnboarding, openPurchaseOrNext, proceedToNextScreen. The shared
 * stage marker lets each step run at most once, even when the timer, the consent callbacks and the
 * result callbacks race. Main-screen navigation arrives separately through navigateNext and, while
 * onboarding is enabled, waits until the flow reaches its last stage.
 */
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
import com.lanbenix.languagepicker.extensions.applySystemBarInsets
import com.lanbenix.languagepicker.extensions.setColoredAppName
import com.lanbenix.languagepicker.extensions.applyWindowColor
import com.lanbenix.languagepicker.model.OnboardingItem
import com.solvenor.rollingapp.ui.onboarding.OnboardingActivity
import com.lanbenix.languagepicker.utils.OwnerRegistry
import com.bumptech.glide.Glide
import app.res.AppResources
import app.binding.SplashBinding as ActivitySplashBinding
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseSplashWithOnboardingActivity : BaseBillingActivity() {

    /**
     * Stages are compared with < and >, which follow declaration order, so the constants must stay
     * in flow order or a transition could repeat or be skipped.
     */
    private enum class FlowStage {
        SPLASH,
        ONBOARDING,
        PURCHASE,
        NEXT_SCREEN
    }

    private val binding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    // Tracks where the pre-main flow (splash -> onboarding -> purchase -> next
    // screen) currently is, so that each transition happens exactly once.
    private var stage = FlowStage.SPLASH

    // Guards the actual navigation to the main screen so that it can never be
    // triggered more than once.
    private val navigationStarted = AtomicBoolean(false)

    /**
     * Set by navigateNext when navigation arrives before the flow reaches NEXT_SCREEN;
     * proceedToNextScreen clears it and then calls goToMainScreen.
     */
    private var pendingNextScreen = false

    /**
     * Registered in onCreate and nulled in onDestroy; a null launcher makes its stage be skipped
     * instead of launched.
     */
    private var onboardingLauncher: ActivityResultLauncher<Intent>? = null

    private var purchaseLauncher: ActivityResultLauncher<Intent>? = null

    private val adsManager by lazy {
        ConsentManager.getInstance(applicationContext)
    }

    protected var languagePickerEnabled = false
        private set
    protected var onboardingEnabled = false
        private set
    private var splashFinished = false
    /**
     * Passed to openNextScreen; reset to false when launching onboarding throws.
     */
    private var onboardingStarted = false
    /**
     * Keeps startLanguagePicker to one call, because both the onboarding result and
     * proceedToNextScreen ask for it.
     */
    private var languagePickerStarted = false

    @Deprecated("The splash interstitial was removed; always false.")
    protected var interstitialShown = false
        private set

    private var countDownTimer: CountDownTimer? = null

    private var timerRunning = false

    @Suppress(
        "UNNECESSARY_SAFE_CALL",
        "DEPRECATION",
    )
    /**
     * Finishing consent gathering retries the onboarding decision, and requestable ads trigger
     * navigation. The direct check afterwards covers ads that can already be requested, and
     * navigateNext ignores a second call if the callback also fires.
     */
    private fun setupAds() {
        adsManager.gatherConsent(this, "", object : ConsentManager.ConsentCallback {
            override fun onConsentGatheringComplete() {
                proceedIfReady()
            }

            override fun onCanRequestAds() {
                navigateNext()
            }
        })

        if (adsManager?.canRequestAds() == true) {
            navigateNext()
        }
    }

    /**
     * Single decision point that advances the pre-main flow. Called from the
     * consent callback and from the countdown timer, so it must be safe to call
     * more than once: the [stage] marker ensures each transition fires exactly
     * once, and navigation can never fire twice.
     */
    private fun proceedIfReady() {
        // The timer and the consent callback both call here, and only the later of the two gets
        // through. Example: consent completes at 2 s, so this returns; the timer ends at 5 s and
        // onboarding starts.
        if (!splashFinished
            || !adsManager.isConsentSatisfied()
            || isFinishing
            || isDestroyed
        ) return

        startOnboarding()
    }

    private fun startOnboarding() {
        if (stage > FlowStage.SPLASH) return

        stage = FlowStage.ONBOARDING

        // Without onboarding the flow moves straight to the purchase stage; stage is already
        // ONBOARDING, so a repeated call returns early.
        if (!onboardingEnabled || onboardingLauncher == null) {
            openPurchaseOrNext()
            return
        }

        try {
            if (languagePickerEnabled) {
                showLanguagePicker()
            }

            onboardingStarted = true

            onboardingLauncher?.launch(createOnboardingIntent())

        } catch (e: Exception) {
            // A failed launch falls through to the purchase stage, so the flow does not stop on
            // the splash.
            e.printStackTrace()
            onboardingStarted = false
            openPurchaseOrNext()
        }
    }

    private fun createOnboardingIntent(): Intent {
        return Intent(
            this,
            OnboardingActivity::class.java
        ).apply {
            putParcelableArrayListExtra(
                "onboarding_items",
                getOnboardingItems()
            )
        }
    }

    private fun onSplashTimerFinished() {
        splashFinished = true
        timerRunning = false
        binding.progressBar.visibility = View.GONE

        // Proceeds to onboarding only once consent is satisfied as well.
        proceedIfReady()
    }

    /**
     * Each call cancels any running timer and starts a full five-second count with empty ticks, so
     * the bar stays at 0 and only the finish matters. Paused at 3 s and later resumed, the splash
     * then waits another 5 s.
     */
    private fun startSplashTimer() {
        binding.progressBar.max = 100
        binding.progressBar.progress = 0

        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(5000L, 100L) {

            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // A cancelled timer, or one finishing as the activity goes away, must not advance
                // the flow.
                if (!timerRunning || isFinishing || isDestroyed) return
                onSplashTimerFinished()
            }
        }.start()

        timerRunning = true
    }


    open fun setupInit() {}

    abstract fun startLanguagePicker()

    abstract fun onLanguagePickerDone()

    override fun onCreate(savedInstanceState: Bundle?) {
        applyWindowColor(this, AppResources.Color.primary)

        setupInit()

        // Registered before super.onCreate. Whatever onboarding returns, the subclass is told, the
        // picker starts if it has not yet, and the purchase stage follows.
        onboardingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onLanguagePickerDone()

            startLanguagePickerIfNeeded()

            openPurchaseOrNext()
        }

        purchaseLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Whatever the purchase screen returns, the flow moves on to the next screen.
            proceedToNextScreen()
        }

        super.onCreate(savedInstanceState)

        val instanceId = hashCode()

        // Set before setupAds, because its immediate consent check may call navigateNext, which
        // reads onboardingEnabled.
        languagePickerEnabled = shouldShowLanguagePicker()
        onboardingEnabled = isOnboardingEnabled()
        OwnerRegistry.setOwnerActive(this, onboardingEnabled)

        setupAds()

        setupViews()
        startSplashTimer()
        setupContent()

    }

    private fun proceedToNextScreen() {

        // Runs once; a deferred goToMainScreen runs first, then openNextScreen runs with whether
        // onboarding was started.
        if (stage >= FlowStage.NEXT_SCREEN) return

        stage = FlowStage.NEXT_SCREEN

        startLanguagePickerIfNeeded()

        // The splash flow is done; run the main-screen navigation deferred
        // while onboarding was pending.
        OwnerRegistry.setOwnerActive(this, false)
        if (pendingNextScreen) {
            pendingNextScreen = false
            goToMainScreen()
        }

        openNextScreen(onboardingStarted)
    }

    private fun openPurchaseOrNext() {

        if (stage >= FlowStage.PURCHASE) return

        stage = FlowStage.PURCHASE

        // An active purchase skips the purchase activity; with no class or no launcher the flow
        // goes straight to the next screen.
        val nextActivityClass =
            if (hasActivePurchase()) null
            else getNextActivityClass()

        if (nextActivityClass == null || purchaseLauncher == null) {
            proceedToNextScreen()
            return
        }

        try {
            purchaseLauncher?.launch(
                Intent(this, nextActivityClass)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            proceedToNextScreen()
        }
    }

    private fun startLanguagePickerIfNeeded() {

        if (!languagePickerStarted) {
            languagePickerStarted = true

            if (languagePickerEnabled) {
                startLanguagePicker()
            }
        }
    }

    private fun hideSplashViews() {
        binding.appIcon.visibility = View.GONE
        binding.appName.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        // Splash views are hidden only after the flow has left SPLASH.
        if (stage > FlowStage.SPLASH) {
            hideSplashViews()
        }
    }

    override fun onResume() {
        super.onResume()
        val instanceId = hashCode()

        // Until the splash finishes, each resume restarts the count, including the first resume,
        // which replaces the timer started in onCreate.
        if (!splashFinished) {
            startSplashTimer()
        }
    }

    override fun onPause() {
        super.onPause()

        val instanceId = hashCode()

        countDownTimer?.cancel()
        timerRunning = false
    }

    override fun onDestroy() {

        purchaseLauncher = null
        onboardingLauncher = null

        if (isFinishing) {
            // Release the owner on exit, not on a configuration change.
            OwnerRegistry.setOwnerActive(this, false)
        }

        countDownTimer?.cancel()
        timerRunning = false

        super.onDestroy()

        val instanceId = hashCode()
    }

    /**
     * Ignored by the base; always false.
     */
    @Deprecated("The splash interstitial was removed; this is ignored. Delete the override.")
    open fun isInterstitialEnabled() = false

    /**
     * No-op hook, called before onboarding starts when the language picker is enabled.
     */
    @Deprecated("The language picker is no longer part of the flow; do this in setupInit().")
    open fun showLanguagePicker() {}

    override fun createBillingConfig(): BillingConfig {
        // Product ids and the ready signal go to the subclass, and the billing manager, when
        // present, is added as a lifecycle observer; disconnection, purchase updates and errors
        // are ignored here.
        return object : BillingConfig {

            override fun getSubscriptionProductIds(): List<String> {
                return this@BaseSplashWithOnboardingActivity.getSubscriptionIds()
            }

            override fun getInAppProductIds(): List<String> {
                return this@BaseSplashWithOnboardingActivity.getInAppProductIds()
            }

            override fun registerBillingLifecycle() {
                billingManager?.let {
                    lifecycle.addObserver(it)
                }
            }

            override fun onBillingReady() {
                this@BaseSplashWithOnboardingActivity.onBillingConnected()
            }

            override fun onBillingDisconnected() {
            }

            override fun onPurchasesUpdated(purchases: List<Purchase>) {
            }

            override fun onBillingError(code: Int, message: String) {
            }

        }
    }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * Builds the subclass's own splash content. Called at the end of onCreate, after
     * the logo and app name have been loaded and the splash timer started.
     */
    abstract fun setupContent()

    abstract fun onBillingConnected()

    abstract fun getInAppProductIds(): List<String>

    abstract fun getSubscriptionIds(): List<String>

    abstract fun getLogoResId(): Int

    abstract fun getAppNameResId(): Int

    abstract fun shouldShowLanguagePicker(): Boolean

    abstract fun isOnboardingEnabled(): Boolean

    abstract fun getOnboardingItems(): ArrayList<OnboardingItem>?

    abstract fun getNextActivityClass(): Class<out Activity>?

    abstract fun goToMainScreen()

    /**
     * Called once at the end of the flow; the argument is true when onboarding was launched.
     */
    abstract fun openNextScreen(onboardingShown: Boolean)

    companion object {
        const val TAG = "BaseSplash"
        private const val TICK_INTERVAL = 100L


    }

    private fun setupViews() {
        binding.root.applySystemBarInsets()
        Glide.with(this).load(getLogoResId()).into(binding.appIcon)
        binding.appName.setColoredAppName(getString(getAppNameResId()))
    }

    private fun navigateNext() {
        // Only the first caller proceeds; later calls are no-ops.
        if (navigationStarted.getAndSet(true)) return

        // With onboarding enabled and the flow before NEXT_SCREEN, navigation waits for
        // proceedToNextScreen; otherwise goToMainScreen runs at once, even while the countdown is
        // still running.
        if (onboardingEnabled && stage < FlowStage.NEXT_SCREEN) {
            pendingNextScreen = true
        } else {
            goToMainScreen()
        }
    }

}
