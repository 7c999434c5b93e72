package org.koin.core.module.dsl

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ViewModelFactory(private val factory: (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> ViewModel) :
    (Scope, ParametersHolder) -> ViewModel {
    // Each of the eight constructor arguments is resolved from the scope, in order.
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each argument is resolved by the type inferred at the factory's matching parameter; the
        // passed parameters are never consulted, so every argument must be resolvable from the
        // scope.
        return factory(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
