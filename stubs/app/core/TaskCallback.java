// Stands in for an unidentified library's internals: told a task's value or failure.
package app.core;

public interface TaskCallback {
    void onSuccess(Object value);

    void onFailure(Exception error);
}
