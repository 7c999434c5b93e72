/*
 * Contract for holders of a Koin Scope; the nested static closeScope default does nothing, and
 * implementers may delegate to it.
 */
package app.koin;

import androidx.annotation.NonNull;

import org.koin.core.scope.Scope;

public interface KoinScopeComponent {

    void closeScope();

    @NonNull
    Scope getScope();

    final class KoinScopeComponentDefaults {

        public static void closeScope(@NonNull KoinScopeComponent koinScopeComponent) {
            // Nothing to close by default.
        }
    }
}
