package com.solvenor.rollingapp

import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import java.lang.reflect.Method

/**
 * Robolectric runs each test with this subclass of the manifest's application (found by its name):
 * the app starts as on a device, and Koin, which MainApplication starts once per process, is
 * stopped after each test so that the next test's application can start it again.
 */
class TestMainApplication : MainApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
    }
}
