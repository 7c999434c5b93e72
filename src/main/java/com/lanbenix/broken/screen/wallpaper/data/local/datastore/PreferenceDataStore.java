/*
 * Declares nine boolean flags, each with a suspending setter and a getter returning a Flow.
 * Callers change a flag through its setter and read it by collecting the matching Flow. The
 * interface itself imposes no call order and no shared state.
 */
package com.lanbenix.broken.screen.wallpaper.data.local.datastore;

import annotations.ConsumableValue;
import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PreferenceDataStore {
    /**
     * Each setter follows the Kotlin suspend calling convention. The Continuation receives the
     * result, and the Object returned is either the coroutine-suspended marker or the finished
     * Unit, so Java callers must handle both cases.
     */
    @ConsumableValue
    Object setBrokenScreenEnabled(boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @ConsumableValue
    Object setCrackEnabled(boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @ConsumableValue
    Object setDotEnabled(boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @ConsumableValue
    Object setElectricScreenEnabled(boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @ConsumableValue
    Object setFunnySoundEnabled(boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @ConsumableValue
    Object setNotificationsEnabled(boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @ConsumableValue
    Object setOnboardingCompleted(boolean completed, @NonNull Continuation<? super Unit> continuation);

    @ConsumableValue
    Object setStripeEnabled(boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @ConsumableValue
    Object setWallpaperEnabled(boolean enabled, @NonNull Continuation<? super Unit> continuation);

    /**
     * Each getter returns a Flow rather than a plain value, so a flag can only be read by
     * collecting the Flow inside a coroutine.
     */
    @NonNull
    Flow<Boolean> getBrokenScreenEnabled();

    @NonNull
    Flow<Boolean> getCrackEnabled();

    @NonNull
    Flow<Boolean> getDotEnabled();

    @NonNull
    Flow<Boolean> getElectricScreenEnabled();

    @NonNull
    Flow<Boolean> getFunnySoundEnabled();

    @NonNull
    Flow<Boolean> getNotificationsEnabled();

    @NonNull
    Flow<Boolean> getOnboardingCompleted();

    @NonNull
    Flow<Boolean> getStripeEnabled();

    @NonNull
    Flow<Boolean> getWallpaperEnabled();
}
