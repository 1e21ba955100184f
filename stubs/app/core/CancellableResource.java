// Stands in for RxJava's internals: Disposable, as a task that can be cancelled.
package app.core;

public interface CancellableResource {
    void cancel();
}
