// Stands in for Firebase's internals: the install id source.
package app.core;

public interface ContextHolder {
    String getId();
}
