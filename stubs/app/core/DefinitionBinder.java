// Stands in for Koin's internals: bind, which saves a definition under one more type.
package app.core;

import kotlin.reflect.KClass;

public final class DefinitionBinder {
    public static DefinitionHandle bind(DefinitionHandle handle, KClass type) {
        BeanDefinition definition = handle.factory.beanDefinition;
        definition.secondaryTypes.add(type);
        DiModule.saveMapping(handle.module, DefinitionKeys.indexKey(type, definition.qualifier, definition.scopeQualifier),
                handle.factory, true, 0, null);
        return handle;
    }
}
