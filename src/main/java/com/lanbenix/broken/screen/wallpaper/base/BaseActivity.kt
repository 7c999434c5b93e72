package com.lanbenix.broken.screen.wallpaper.base

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.lanbenix.broken.screen.wallpaper.ui.view.dialog.ProgressDialogManager

/**
 * Base of the module's screens: inflates the screen's binding lazily, sets it as the content and
 * hands over to [initViews].
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    abstract val viewModel: VM

    private val bindingLazy: Lazy<VB> by lazy { createBinding() }

    val binding: VB
        get() = bindingLazy.value

    protected abstract fun createBinding(): Lazy<VB>

    protected abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val backCallback = BackCallback()
        if (registerBackCallback(backCallback)) {
            onBackPressedDispatcher.addCallback(this) { backCallback.handler?.invoke() }
        }
        initViews()
    }

    /**
     * A screen that handles back itself sets the callback's handler and returns true.
     */
    open fun registerBackCallback(callback: BackCallback): Boolean = false

    class BackCallback {
        var handler: (() -> Unit)? = null
    }

    fun showLoading() {
        ProgressDialogManager.show(this)
    }

    fun hideLoading() {
        ProgressDialogManager.dismiss()
    }
}
