/*
 * Runs action under lock's monitor and returns its value; without crossinline the lambda may
 * return from the caller.
 */
package app.sync

inline fun <T> synchronizedCall(lock: Any, action: () -> T): T {
    return synchronized(lock) {
        action.invoke()
    }
}
