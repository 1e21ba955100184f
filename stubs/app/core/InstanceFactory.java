// Stands in for an unidentified library's internals: the factory a singleton holder keeps.
package app.core;

public final class InstanceFactory {
}
