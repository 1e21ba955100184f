// Stands in for Firebase's internals: a component's description.
package app.core;

public interface DependencyDescriptor {
}
