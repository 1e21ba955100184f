// Stands in for an unidentified library's internals: a signal.
package app.core;

public interface Signal {
}
