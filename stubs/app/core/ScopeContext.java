// Stands in for Koin's internals: androidContext(), the Context kept in a scope.
package app.core;

import android.content.Context;

import kotlin.jvm.internal.Reflection;

public final class ScopeContext {
    public static Context getContext(DiScope scope) {
        return (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
