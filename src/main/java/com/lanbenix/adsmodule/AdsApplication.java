/*
 * Registers this Application both for per-activity lifecycle callbacks and as an observer of the
 * whole-process lifecycle. Each started activity is recorded as the ad target unless the app-open
 * ad manager reports an ad on screen. Each time the process comes to the foreground, a show
 * attempt is posted to the main thread half a second later and the static foreground flag is set.
 * The flag is cleared when the process goes to the background.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.orm.SugarApp;

public class AdsApplication extends SugarApp implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Written only in onActivityStarted and read by showOpenAd. It is never cleared on stop or
     * destroy, so it can still point at an activity that has stopped.
     */
    protected Activity currentActivity;
    /**
     * Static, so code without this instance can read it. It is true from the process onStart until
     * the next process onStop.
     */
    public static boolean appInForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both registrations are needed. Without the first, currentActivity stays null and
        // showOpenAd does nothing. Without the second, the process onStart never fires and no open
        // ad is attempted.
        this.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Skipping the update while an ad is on screen keeps the ad's own full-screen activity out
        // of currentActivity.
        if (!AppOpenAdManager.getInstance().isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Posted rather than called directly, so the show runs after the current lifecycle
        // dispatch has finished. It uses whichever activity is current 500 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(this::showOpenAd, 500);
        appInForeground = true;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        appInForeground = false;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    /**
     * currentActivity may be null if no activity has started yet; then no ad is shown (as in
     * BaseAdApplication), since the ad manager needs an activity.
     */
    private void showOpenAd() {
        if (currentActivity != null) {
            AppOpenAdManager.getInstance().showAdIfAvailable(currentActivity, null);
        }
    }
}
