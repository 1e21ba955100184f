// Stands in for RxJava's internals: Observer / SingleObserver; a single's success is a stream's one item.
package app.core;

/**
 * Has no onComplete, unlike RxJava's Observer.
 */
public interface Observer {
    void onSubscribe(Subscription subscription);

    void onError(Throwable error);

    default void onNext(Object value) {
        onSuccess(value);
    }

    default void onSuccess(Object value) {
        onNext(value);
    }
}
