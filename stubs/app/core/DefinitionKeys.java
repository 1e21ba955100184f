// Stands in for Koin's internals: indexKey, the key a definition is saved under.
package app.core;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class DefinitionKeys {
    public static String indexKey(KClass type, Object qualifier, Object scopeQualifier) {
        return JvmClassMappingKt.getJavaClass(type).getName() + ":" + (qualifier == null ? "" : qualifier) + ":" + scopeQualifier;
    }
}
