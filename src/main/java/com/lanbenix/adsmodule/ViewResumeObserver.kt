package com.lanbenix.adsmodule

import android.view.View
import androidx.lifecycle.b2_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.l_2
import androidx.lifecycle.z_2

class ViewResumeObserver(
    private val view: View,
    private val onResume: () -> Unit,
) : l_2 {
    private var lifecycleOwner: j0_2? = null

    override fun a(owner: j0_2) {
        super.a(owner)
    }

    /**
     * Calling this twice is harmless: while an owner is held it returns at once.
     */
    fun register() {
        if (lifecycleOwner != null) return

        // If b2_2.a yields null for the view, nothing is registered and lifecycleOwner stays null,
        // so a later register() can try again.
        lifecycleOwner = b2_2.a(view)?.also {
            it.lifecycle.c(this)
        }
    }

    fun unregister() {
        lifecycleOwner?.lifecycle?.g(this)
        lifecycleOwner = null
    }

    // Forwards this lifecycle event to [onResume].
    override fun f(owner: j0_2) {
        onResume.invoke()
    }

    override fun g(owner: j0_2) {
        super.g(owner)
    }

    override fun onDestroy(owner: j0_2) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: j0_2) {
        super.onStart(owner)
    }

    override fun onStop(owner: j0_2) {
        super.onStop(owner)
    }
}
