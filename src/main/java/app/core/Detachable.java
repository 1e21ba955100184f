/*
 * Declares a marker interface that adds no methods beyond Capability.
 */
package app.core;

public interface Detachable extends Capability {
}
