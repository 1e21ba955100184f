/*
 * DependencySet that reports nothing. Both lookups return an empty immutable set for any
 * Dependency. The registry argument is not used, and the superclass receives the descriptor and
 * null.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class EmptyDependencySet extends DependencySet
{
    public EmptyDependencySet(final DependencyRegistry dependencyRegistry, final DependencyDescriptor dependencyDescriptor) {
        super(dependencyDescriptor, null);
    }
    
    @Override
    public final Set getSuppliedSet(final Dependency dependency) {
        return Collections.emptySet();
    }
    
    @Override
    public final Set getSetOfNames(final Dependency dependency) {
        return Collections.emptySet();
    }
}
