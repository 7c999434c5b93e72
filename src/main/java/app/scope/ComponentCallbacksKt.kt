/*
 * Koin scope helpers for any ComponentCallbacks, keyed by the receiver's scope id. An existing
 * scope is reused; otherwise one is created with that id and the receiver's scope name. The lazy
 * variants defer this lookup until first access, then keep the returned scope.
 */
package app.scope

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

fun <T : ComponentCallbacks> T.getOrCreateScope(source: Any? = null): Scope {
    return getKoin().getScopeOrNull(getScopeId())
        ?: getKoin().createScope(getScopeId(), getScopeName(), source)
}

fun <T : ComponentCallbacks> T.lazyScope(): Lazy<Scope> {
    return lazy {
        resolveScope()
    }
}
private fun ComponentCallbacks.resolveScope(): Scope {
    return findScope() ?: getDefaultScope()
}

fun <T : ComponentCallbacks> T.findScope(): Scope? {
    return getKoin().getScopeOrNull(getScopeId())
}
/**
 * Unlike lazyScope, this does not call findScope first; it goes straight to getOrCreateScope.
 */
fun <T : ComponentCallbacks> T.lazyFindScope(): Lazy<Scope> {
    return lazy {
        getDefaultScope()
    }
}
private fun ComponentCallbacks.getDefaultScope(): Scope {
    return getOrCreateScope()
}
