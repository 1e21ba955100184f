// Stands in for Firebase's internals: the component registry.
package app.core;

public interface DependencyRegistry {
}
