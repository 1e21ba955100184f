// Stands in for RxJava's internals: Disposable.
package app.core;

public interface Subscription {
    void dispose();
}
