// Stands in for Google Play services' internals: a task's callback.
package app.core;

public interface TaskCallback {
    void onSuccess(Object value);

    void onFailure(Exception error);
}
