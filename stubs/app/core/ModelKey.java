// Stands in for Hilt's internals: the key of a view-model component.
package app.core;

public interface ModelKey {
}
