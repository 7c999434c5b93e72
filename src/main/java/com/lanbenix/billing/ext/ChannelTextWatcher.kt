/*
 * Forwards each text edit from an Android text field into a coroutine producer as the new full
 * text, so edits can be collected as a flow.
 */
package com.lanbenix.billing.ext

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends update upon TextWatcher change
 */
class ChannelTextWatcher(private val channel: ProducerScope<CharSequence?>) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // trySend never suspends, so the UI thread is not blocked; if the channel cannot take the
        // value, it is dropped.
        channel.trySend(charSequence)
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
