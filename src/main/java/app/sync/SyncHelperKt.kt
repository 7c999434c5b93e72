/*
 * Runs action while holding lock's monitor and returns its result; crossinline forbids non-local
 * returns from the lambda.
 */
package app.sync

inline fun <T> runLocked(lock: Any, crossinline action: () -> T): T {
    synchronized(lock) { return action() }
}
