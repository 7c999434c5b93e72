/*
 * Ties a Koin scope to the service's lifetime: the scope is built lazily, forced in onCreate and
 * destroyed in onDestroy after super; closeScope only calls the no-op default.
 */
package app.koin;

import android.app.Service;

import androidx.annotation.NonNull;

import kotlin.Lazy;

import org.koin.android.scope.ServiceExtKt;
import org.koin.core.scope.Scope;

public abstract class KoinScopeService extends Service implements KoinScopeComponent {

    @NonNull
    private final Lazy scopeLazy = ServiceExtKt.serviceScope(this);

    @Override
    public void closeScope() {
        KoinScopeComponent.KoinScopeComponentDefaults.closeScope(this);
    }

    @Override
    @NonNull
    public Scope getScope() {
        return (Scope) scopeLazy.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reading the scope here forces the lazy value at creation rather than on first use; a
        // null result throws IllegalStateException.
        if (getScope() == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceExtKt.destroyServiceScope(this);
    }
}
