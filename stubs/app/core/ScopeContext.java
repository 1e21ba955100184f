// Stands in for Koin's internals: androidContext(), the Context kept in a scope.
package app.core;

import android.content.Context;

public final class ScopeContext {
    public static Context getContext(DiScope scope) {
        return (Context) scope.get(KotlinClasses.of(Context.class), null, null);
    }
}
