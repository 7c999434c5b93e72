/*
 * Koin scope helpers for a Service, keyed by its scope id, that reuse an existing scope or create
 * one. resolveServiceScope and closeScope require the Service to implement AndroidScopeComponent
 * and throw IllegalStateException otherwise. resolveServiceScope passes the Service itself as the
 * new scope's source, while getOrCreateScope uses the given source. lazyScope goes through
 * resolveServiceScope, so it carries the same requirement.
 */
package app.scope

import android.app.Service
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

fun Service.getOrCreateScope(source: Any? = null): Scope {
    return findScope() ?: getKoin().createScope(getScopeId(), getScopeName(), source)
}

fun Service.resolveServiceScope(): Scope = if (this is AndroidScopeComponent) {
    with(getKoin()) {
        getScopeOrNull(this@resolveServiceScope.getScopeId())
            ?: createScope(
                this@resolveServiceScope.getScopeId(),
                this@resolveServiceScope.getScopeName(),
                this@resolveServiceScope
            )
    }
} else error("Service should implement AndroidScopeComponent")

/**
 * Close scope
 */
fun Service.closeScope() = if (this is AndroidScopeComponent) {
    scope.close()
} else error("Service should implement AndroidScopeComponent")

/**
 * Find existing Service scope
 */
fun Service.findScope(): Scope? {
    return getKoin().getScopeOrNull(getScopeId())
}

/**
 * scope delegate
 */
fun Service.lazyScope(): Lazy<Scope> = lazy {
    getDefaultScope()
}

private fun Service.getDefaultScope(): Scope {
    return resolveServiceScope()
}
