// Stands in for an unidentified library's internals: Logger.
package app.core;

public interface Logger {
}
