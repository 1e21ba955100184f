// Stands in for Google Play services' internals: a task's failure.
package app.core;

public class TaskException extends Exception {
    public TaskException(String message) {
        super(message);
    }
}
