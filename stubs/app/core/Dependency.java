// Stands in for Firebase's internals: a dependency of a component.
package app.core;

public interface Dependency {
}
