// Stands in for Google Play services' internals: the tag-manager script engine's execution context.
package app.core;

public interface ExecutionContext {
}
