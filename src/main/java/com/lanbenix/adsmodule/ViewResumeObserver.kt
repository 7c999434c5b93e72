package com.lanbenix.adsmodule

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

class ViewResumeObserver(
    private val view: View,
    private val onResume: () -> Unit,
) : DefaultLifecycleObserver {
    private var lifecycleOwner: LifecycleOwner? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Calling this twice is harmless: while an owner is held it returns at once.
     */
    fun register() {
        if (lifecycleOwner != null) return

        // If findViewTreeLifecycleOwner yields null for the view, nothing is registered and lifecycleOwner stays null,
        // so a later register() can try again.
        lifecycleOwner = view.findViewTreeLifecycleOwner()?.also {
            it.lifecycle.addObserver(this)
        }
    }

    fun unregister() {
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
    }

    // Forwards this lifecycle event to [onResume].
    override fun onResume(owner: LifecycleOwner) {
        onResume.invoke()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
