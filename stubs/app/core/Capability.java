// Stands in for an unidentified library's internals: a capability marker.
package app.core;

public interface Capability {
}
