// Stands in for Google Play services' internals: a task's result.
package app.core;

public interface TaskResult {
}
