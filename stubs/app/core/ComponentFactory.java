// Stands in for Hilt's internals: the factory of a view-model component.
package app.core;

public interface ComponentFactory {
}
