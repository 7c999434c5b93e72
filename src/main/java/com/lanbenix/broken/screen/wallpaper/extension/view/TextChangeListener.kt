/*
 * Turns TextWatcher callbacks into channel sends: each text change sends the current text, and the
 * other two hooks do nothing.
 */
package com.lanbenix.broken.screen.wallpaper.extension.view

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.SendChannel

internal class TextChangeListener(private val channel: SendChannel<CharSequence?>) :
    TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // trySend returns at once without suspending the UI callback; its result is ignored.
        channel.trySend(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
}
