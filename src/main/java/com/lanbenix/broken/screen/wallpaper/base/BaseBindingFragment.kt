package com.lanbenix.broken.screen.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the module's dialog fragments: the binding is inflated lazily as the fragment's view,
 * then [onBindingReady] runs. Like [BaseDialog], the window spans the screen's width.
 */
abstract class BaseBindingFragment<VB : ViewBinding, VM : BaseViewModel> : DialogFragment() {

    private val lazyBinding: Lazy<VB> by lazy { bindingLazy() }

    val binding: VB
        get() = lazyBinding.value

    protected abstract fun bindingLazy(): Lazy<VB>

    abstract fun getViewModel(): VM

    protected abstract fun onBindingReady()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindingReady()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
