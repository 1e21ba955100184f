// Stands in for Firebase's internals: the dependencies a component may ask for.
package app.core;

import java.util.Set;

public abstract class DependencySet {
    protected final DependencyDescriptor descriptor;

    protected DependencySet(DependencyDescriptor descriptor, Object unused) {
        this.descriptor = descriptor;
    }

    public abstract Set getSuppliedSet(Dependency dependency);

    public abstract Set getSetOfNames(Dependency dependency);
}
