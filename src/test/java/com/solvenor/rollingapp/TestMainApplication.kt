package com.solvenor.rollingapp

import androidx.lifecycle.ProcessLifecycleOwner
import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * Robolectric runs each test with this subclass of the manifest's application (found by its name):
 * the app starts as on a device. What it registers once per process (Koin, the process lifecycle
 * observer) is released after each test, so that the next test's application starts afresh.
 */
class TestMainApplication : MainApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
}
