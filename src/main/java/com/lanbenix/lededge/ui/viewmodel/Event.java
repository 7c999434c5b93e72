package com.lanbenix.lededge.ui.viewmodel;

import androidx.annotation.Nullable;

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
public class Event<T> {
    private final T content;
    private boolean handled;

    public Event(T data) {
		super();
		content = data;
	}


	/**
	 * Returns the content and marks it handled, or null if it was already handled.
	 */
	@Nullable
    public final T getContentIfNotHandled() {
        // Reads the flag before setting it, so only the first call returns the content and every
        // later call returns null.
        boolean value = handled;
        handled = true;
        return value ? null : content;
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    public final T peekContent() {
        return content;
    }

    public final boolean isHandled() {
        return handled;
    }

}
