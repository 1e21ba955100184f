// Stands in for RxJava's internals: the scheduler step that runs a task and gives its Disposable.
package app.core;

public interface Mapper {
    Subscription apply(Runnable task);
}
