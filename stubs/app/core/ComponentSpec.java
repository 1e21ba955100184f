// Stands in for an unidentified library's internals: what a component factory makes a component from.
package app.core;

public interface ComponentSpec {
}
