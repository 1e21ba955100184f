// Stands in for an unidentified library's internals: an injectable configuration.
package app.core;

public interface Configurable {
}
