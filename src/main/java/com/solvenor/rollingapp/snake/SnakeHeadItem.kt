package com.solvenor.rollingapp.snake

import com.google.firebase.storage.StorageReference

/** One head of the pickers: the built-in default (null [ref]) or a cloud head. */
data class SnakeHeadItem(val ref: StorageReference?) {
    /** Selection key: the cloud file name, "" for the built-in head. */
    val key: String get() = ref?.name ?: ""

    /** True for cloud heads that are neither the free head nor an invite head. */
    val isPro: Boolean get() = SnakeHeadStorage.isDefaultKey(key)
}
