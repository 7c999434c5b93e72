/*
 * Wraps a ConsumerFunction as a lifecycle Observer and takes its equality and hash from the
 * wrapped function, so two wrappers of one function compare equal.
 */
package com.solvenor.rollingapp

import androidx.lifecycle.Observer
import app.fn.ConsumerFunction
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionDelegateObserver(
    private val function: ConsumerFunction
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(`object`: Any?) {
        function.invoke(`object`)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        // Any other Observer that is also a FunctionAdapter matches when both wrap equal function
        // delegates.
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
