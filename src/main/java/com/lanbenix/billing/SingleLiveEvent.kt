package com.lanbenix.billing

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [x0_2] that delivers each new value only once, to a single observer.
 *
 * Ensures:
 *  - Only the latest value is dispatched (due to LiveData semantics).
 *  - The value is consumed only once (via an internal pending flag).
 *  - Only one observer is notified, even if several are registered.
 */
class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {
    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    /**
     * A "pending" flag used to ensure only one observer receives each event.
     *
     * - Set to `true` when a new value is published.
     * - Set to `false` right before the next observer is notified.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Registers an observer on the given [owner].
     *
     * Key behaviors:
     * 1. Wraps [observer] so that it checks the [pending] flag.
     * 2. If true, it resets the flag to false and notifies the observer with the latest value.
     * 3. Null values are never passed to the observer.
     *
     * @param owner   The [LifecycleOwner] to be associated with this observer.
     * @param observer    The observer callback.
     */
    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        // Warn the developer if multiple observers are registered; only one will be notified.
        if (hasActiveObservers()) {
            // This only logs a warning. The observer is still registered.
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe using a wrapping observer that handles the "pending" logic.
        super.observe(owner, Observer<T> { value ->
            // Check for pending ensuring the value is not null and is truly pending.
            if (value != null && pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    /**
     * Marks the event as pending and publishes the new value.
     * @param value The new value.
     */
    override fun setValue(value: T?) {
        // Mark that we have a new value the observers can consume.
        pending.set(true)
        // The flag is raised before publishing so the wrapped observer sees it when super.o
        // dispatches.
        super.setValue(value)
    }

    /**
     * Marks the event as pending and publishes the new value.
     * @param value The new value.
     */
    override fun postValue(value: T?) {
        // Mark that we have a new value the observers can consume.
        pending.set(true)
        // The flag is raised now, although the posted value is delivered later on the main thread.
        super.postValue(value)
    }

    /**
     * Sets a null value.
     */
    fun setNullValue() {
        // Observers are not called for null, but pending is still raised.
        setValue(null)
    }

    /**
     * Posts a null value.
     */
    fun postNullValue() {
        postValue(null)
    }
}
