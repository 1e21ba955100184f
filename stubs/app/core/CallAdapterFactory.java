// Stands in for Retrofit's internals: RxJava2CallAdapterFactory, which runs a call when its stream is subscribed.
package app.core;

import java.util.concurrent.Callable;

public final class CallAdapterFactory {
    public static CallAdapterFactory create() {
        return new CallAdapterFactory();
    }

    public Observable adapt(Callable call) {
        // This never completes, unlike Retrofit's stream, which completes after its value.
        return Observable.create(emitter -> {
            Object result;
            try {
                result = call.call();
            } catch (Exception error) {
                emitter.onError(error);
                return;
            }
            emitter.onNext(result);
        });
    }
}
