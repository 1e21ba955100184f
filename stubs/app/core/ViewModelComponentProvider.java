// Stands in for Hilt's internals: the map of view-model components by key.
package app.core;

public interface ViewModelComponentProvider {
    Object get(ModelKey key);
}
