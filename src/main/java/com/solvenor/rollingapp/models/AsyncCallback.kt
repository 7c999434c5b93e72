package com.solvenor.rollingapp.models

/**
 * Reports how a download ended.
 */
interface AsyncCallback {
    fun onSuccess()

    fun onError()
}
