/*
 * Keeps a loading flag, true from the start, that collectAsync raises when a flow starts and
 * lowers when it ends. Screens observe it through getLoading.
 */
package com.lanbenix.broken.screen.wallpaper.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

open class BaseViewModel : ViewModel() {
    private val loading = MutableStateFlow(true)

    protected suspend fun <E> collectAsync(flow: Flow<E>, block: suspend (E) -> Unit) {
        flow
            .onStart {
                showLoading()
            }
            .onCompletion {
                // onCompletion sits above catch, so loading is hidden on normal end, upstream
                // error or cancellation. An exception thrown by block is downstream of catch and
                // still propagates out of collectAsync.
                hideLoading()
            }
            // errors are swallowed
            .catch {}
            .collect {
                block.invoke(it)
            }
    }

    fun hideLoading() {
        loading.value = false
    }

    fun getLoading(): StateFlow<Boolean> {
        return loading
    }

    protected fun showLoading() {
        loading.value = true
    }
}
