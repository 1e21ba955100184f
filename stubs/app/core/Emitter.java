// Stands in for RxJava's internals: ObservableEmitter, through which a created stream emits.
package app.core;

public interface Emitter {
    void onNext(Object value);

    void onError(Throwable error);
}
