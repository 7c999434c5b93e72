/*
 * Base for fragments that get their view binding and view model lazily from subclasses.
 * onCreateView returns the binding root. onViewCreated marks the fragment created and then calls
 * onViewReady for subclass setup, and onDestroyView clears the flag. Flow collection is tied to
 * the view lifecycle, and an activity result launcher can be stored for subclasses.
 */
package com.lanbenix.broken.screen.wallpaper.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

abstract class BaseFragment<T : ViewBinding, V : BaseViewModel> : Fragment() {
    /**
     * Both lazies are obtained while the base class is being constructed, but their values are
     * produced only on the first read of binding or viewModel.
     */
    private val bindingLazy = createBinding()
    private val viewModelLazy = createViewModel()
    /**
     * True from onViewCreated until onDestroyView, unless setCreated changes it.
     */
    private var created: Boolean = false

    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    protected val binding: T
        get() = bindingLazy.value

    protected val viewModel: V
        get() = viewModelLazy.value

    protected val resultLaunCher: ActivityResultLauncher<Intent>?
        get() = resultLauncher

    // Collects the flow only while the view lifecycle is at least in the given state
    protected fun <E> Flow<E>.launchAndCollect(
        lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
        action: (E) -> Unit
    ) {
        // Reads viewLifecycleOwner, so call this only while a fragment view exists, such as from
        // onViewReady. repeatOnLifecycle cancels the collector when the view drops below
        // lifecycleState and collects the flow again when it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
                this@launchAndCollect.collect {
                    action.invoke(it)
                }
            }
        }
    }

    fun setCreated(created: Boolean) {
        this.created = created
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    protected fun setResultLauncher(resultLauncher: ActivityResultLauncher<Intent>?) {
        this.resultLauncher = resultLauncher
    }

    abstract fun onViewReady()

    override fun onDestroyView() {
        super.onDestroyView()
        created = false
    }

    fun isCreated() = created

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.created = true
        // created is set first, so isCreated() already returns true inside onViewReady.
        onViewReady()
    }

    abstract fun createBinding(): Lazy<T>

    abstract fun createViewModel(): Lazy<V>
}
