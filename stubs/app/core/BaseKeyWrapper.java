// Stands in for Tink's internals: the base of a key wrapped with its validation.
package app.core;

public abstract class BaseKeyWrapper {
}
