// Stands in for Koin's internals: BeanDefinition, how one type's instance is made in a scope.
package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

public final class BeanDefinition {
    public final Object scopeQualifier;
    public final KClass primaryType;
    public final Object qualifier;
    public final Function2 definition;
    public final DefinitionKind kind;
    public final List secondaryTypes;

    public BeanDefinition(Object scopeQualifier, KClass primaryType, Object qualifier, Function2 definition,
            DefinitionKind kind, List secondaryTypes) {
        this.scopeQualifier = scopeQualifier;
        this.primaryType = primaryType;
        this.qualifier = qualifier;
        this.definition = definition;
        this.kind = kind;
        this.secondaryTypes = new ArrayList(secondaryTypes);
    }

    public KClass getPrimaryType() {
        return primaryType;
    }
}
