// Stands in for Google Play services' internals: a task.
package app.core;

public interface TaskHost {
}
