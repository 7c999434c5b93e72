/*
 * Runs the same five-second splash and onboarding flow, with no billing and no purchase stage.
 * When the timer ends and consent is satisfied, it launches onboarding, and the onboarding result
 * or any failure leads to a single openNextScreen call. The timer's finish and the consent
 * callback both call startOnboarding, which launches or skips onboarding before
 * proceedToNextScreen. Boolean flags instead of a stage marker keep each step to one run.
 * Main-screen navigation comes from the consent callbacks through navigateNext and is deferred
 * while onboarding is enabled and the flow is unfinished.
 */
package com.lanbenix.languagepicker.splash

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lanbenix.adsmodule.ConsentManager
import com.lanbenix.languagepicker.extensions.applySystemBarInsets
import com.lanbenix.languagepicker.extensions.applyText
import com.lanbenix.languagepicker.extensions.applyWindowColor
import com.lanbenix.languagepicker.model.OnboardingItem
import com.lanbenix.languagepicker.onboarding.OnboardingActivity
import com.lanbenix.languagepicker.utils.OwnerRegistry
import com.bumptech.glide.Glide
import app.res.AppResources
import databinding.ActivitySplashBinding
import java.util.concurrent.atomic.AtomicBoolean

abstract class NonBillingBaseSplashWithOnboardingActivity : AppCompatActivity() {

    private val binding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    /**
     * Registered in onCreate and nulled in onDestroy; when it is null, onboarding is skipped.
     */
    private var onboardingLauncher: ActivityResultLauncher<Intent>? = null

    private var splashFinished = false
    private var onboardingStarted = false
    /**
     * Set by the first proceedToNextScreen call; later calls return at once, and navigateNext
     * stops deferring after it is set.
     */
    private var navigationDone = false
    private var languagePickerEnabled = false
    private var onboardingEnabled = false
    private var pendingNextScreen = false
    /**
     * Set only by the onboarding result, so a skipped or failed launch reports false to
     * openNextScreen.
     */
    private var onboardingShown = false

    @Deprecated("The splash interstitial was removed; always false.")
    protected var interstitialShown = false
        private set

    private var countDownTimer: CountDownTimer? = null
    private var timerRunning = false

    // Guards the actual "go to main screen" so it can never fire more than once,
    // matching BaseSplashWithOnboardingActivity#navigateNext.
    private val navigationStarted = AtomicBoolean(false)

    private val adsManager by lazy { ConsentManager.getInstance(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyWindowColor(this, AppResources.Color.primary)
        setupInit()

        // Registered before super.onCreate. Whatever onboarding returns, the subclass is told, the
        // picker starts when enabled, and the flow ends; onboarding launches at most once, so this
        // runs at most once.
        onboardingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            onLanguagePickerResult()

            if (languagePickerEnabled) {
                startLanguagePicker()
            }

            onboardingShown = true
            proceedToNextScreen()
        }

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val instanceId = hashCode()

        // Read before setupAds, because its immediate consent check may call navigateNext, which
        // reads onboardingEnabled.
        languagePickerEnabled = shouldShowLanguagePicker()
        onboardingEnabled = isOnboardingEnabled()
        OwnerRegistry.setOwnerActive(this, onboardingEnabled)

        setupAds()
        setupViews()
        startSplashTimer()
        setupContent()

    }

    /**
     * Cancels any running timer and starts a full five-second count with an empty onTick. Because
     * onResume calls it again until the splash finishes, a pause at 3 s means another 5 s after
     * resuming.
     */
    private fun startSplashTimer() {
        binding.lpProgressBar.max = 100
        binding.lpProgressBar.progress = 0

        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(
            5000L,
            100L
        ) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (!timerRunning || isFinishing || isDestroyed) return
                onSplashTimerFinished()
            }
        }.start()

        timerRunning = true
    }

    /**
     * All splash views are hidden here, before onboarding may still be waiting for consent.
     */
    private fun onSplashTimerFinished() {
        splashFinished = true
        timerRunning = false

        binding.lpImgLogo.visibility = View.GONE
        binding.lpTvAppName.visibility = View.GONE
        binding.lpProgressBar.visibility = View.GONE

        startOnboarding()
    }

    private fun startOnboarding() {
        // Runs once: the timer finish and the consent callback both funnel here,
        // and only the first caller after the splash and consent are done proceeds.
        if (!splashFinished || !adsManager.isConsentSatisfied() || onboardingStarted || isFinishing || isDestroyed) return
        onboardingStarted = true

        // With onboarding disabled or no launcher, the flow ends at once; a launch that throws
        // also ends it, with onboardingShown still false.
        if (onboardingEnabled && onboardingLauncher != null) {
            try {
                if (languagePickerEnabled) {
                    showLanguagePicker()
                }

                val intent = Intent(this, OnboardingActivity::class.java).apply {
                    putParcelableArrayListExtra("onboarding_items", getOnboardingItems())
                }

                onboardingLauncher?.launch(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                proceedToNextScreen()
            }
        } else {
            proceedToNextScreen()
        }
    }

    open fun setupInit() {}

    abstract fun startLanguagePicker()

    abstract fun onLanguagePickerResult()

    private fun proceedToNextScreen() {

        if (navigationDone) return

        navigationDone = true

        // The splash flow is done; run the main-screen navigation deferred
        // while onboarding was pending.
        OwnerRegistry.setOwnerActive(this, false)
        if (pendingNextScreen) {
            pendingNextScreen = false
            goToMainScreen()
        }

        // The argument is true only when the flow returned from onboarding.
        openNextScreen(onboardingShown)
    }

    private fun navigateNext() {
        // Only the first caller proceeds; any repeated consent callback is a no-op.
        if (navigationStarted.getAndSet(true)) return

        // Navigation waits while onboarding is enabled and the flow is unfinished; with onboarding
        // disabled, goToMainScreen runs immediately, even during the countdown.
        if (onboardingEnabled && !navigationDone) {
            pendingNextScreen = true
        } else {
            goToMainScreen()
        }
    }

    abstract fun goToMainScreen()

    abstract fun openNextScreen(onboardingShown: Boolean)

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

    /**
     * Must return a non-null list; it is passed as the onboarding intent extra.
     */
    abstract fun getOnboardingItems(): ArrayList<OnboardingItem>

    override fun onResume() {
        super.onResume()
        val instanceId = hashCode()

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

        onboardingLauncher = null

        countDownTimer?.cancel()
        timerRunning = false

        if (isFinishing) {
            // Release the owner on exit, not on a configuration change.
            OwnerRegistry.setOwnerActive(this, false)
        }

        super.onDestroy()

        val instanceId = hashCode()
    }

    /**
     * Builds the subclass's own splash content. Called at the end of onCreate, after
     * the logo and app name have been loaded and the splash timer started.
     */
    abstract fun setupContent()

    abstract fun getLogoResId(): Int

    abstract fun getAppNameResId(): Int

    abstract fun shouldShowLanguagePicker(): Boolean

    abstract fun isOnboardingEnabled(): Boolean

    companion object {
        const val TAG = "BaseSplash"
    }

    private fun setupViews() {
        binding.root.applySystemBarInsets()
        Glide.with(this).load(getLogoResId()).into(binding.lpImgLogo)
        binding.lpTvAppName.applyText(getString(getAppNameResId()))
    }

    @Suppress("UNNECESSARY_SAFE_CALL", "DEPRECATION")
    private fun setupAds() {
        // Finished consent gathering retries startOnboarding, and obtained consent triggers
        // navigation. The direct check afterwards handles ads that are already requestable, and
        // navigationStarted absorbs a later duplicate.
        adsManager.gatherConsent(this, "", object : ConsentManager.ConsentCallback {
            override fun onConsentGatheringComplete() {
                startOnboarding()
            }

            override fun onConsentObtained() {
                navigateNext()
            }
        })

        if (adsManager?.canRequestAds() == true) {
            navigateNext()
        }
    }

}
