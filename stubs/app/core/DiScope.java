// Stands in for Koin's internals: Scope, which gets a definition's instance by class.
package app.core;

import kotlin.reflect.KClass;

public interface DiScope {
    Object get(KClass type, Object qualifier, Object parameters);
}
