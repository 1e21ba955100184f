// Stands in for RxJava's internals: Observable, whose subscribe hands the observer to subscribeActual.
package app.core;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Unlike RxJava, subscribeActual is not abstract but throws UnsupportedOperationException unless
 * overridden, and subscribe does no null check or plugin hook.
 */
public abstract class Observable implements ObservableSource {
    @Override
    public void subscribe(Observer observer) {
        subscribeActual(observer);
    }

    public void subscribeActual(Observer observer) {
        throw new UnsupportedOperationException(getClass().getName() + " overrides subscribe");
    }

    public static Observable create(Consumer<Emitter> source) {
        return new Observable() {
            @Override
            public void subscribeActual(Observer observer) {
                Relay relay = new Relay(observer);
                observer.onSubscribe(relay);
                try {
                    source.accept(relay);
                } catch (Throwable error) {
                    relay.onError(error);
                }
            }
        };
    }

    public Observable map(Function mapper) {
        return new MapSource(this, mapper);
    }

    /**
     * Unlike RxJava, onSubscribe arrives on the executor's thread, not at once on the caller's,
     * and the queued subscription cannot be cancelled.
     */
    public Observable subscribeOn(Executor executor) {
        Observable upstream = this;
        return new Observable() {
            @Override
            public void subscribeActual(Observer observer) {
                executor.execute(() -> upstream.subscribe(observer));
            }
        };
    }

    /**
     * Unlike RxJava's queued observeOn, each event here is its own executor task, so items stay in
     * order only if the executor runs tasks one at a time.
     */
    public Observable observeOn(Executor executor) {
        Observable upstream = this;
        return new Observable() {
            @Override
            public void subscribeActual(Observer observer) {
                upstream.subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        observer.onSubscribe(subscription);
                    }

                    @Override
                    public void onNext(Object value) {
                        executor.execute(() -> observer.onNext(value));
                    }

                    @Override
                    public void onError(Throwable error) {
                        executor.execute(() -> observer.onError(error));
                    }
                });
            }
        };
    }

    public Observable doOnSubscribe(Consumer onSubscribe) {
        Observable upstream = this;
        return new Observable() {
            @Override
            public void subscribeActual(Observer observer) {
                upstream.subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        onSubscribe.accept(subscription);
                        observer.onSubscribe(subscription);
                    }

                    @Override
                    public void onNext(Object value) {
                        observer.onNext(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        observer.onError(error);
                    }
                });
            }
        };
    }

    public Subscription subscribe(Consumer onNext, Consumer onError) {
        Relay relay = new Relay(new Observer() {
            @Override
            public void onSubscribe(Subscription subscription) {
            }

            @Override
            public void onNext(Object value) {
                onNext.accept(value);
            }

            @Override
            public void onError(Throwable error) {
                onError.accept(error);
            }
        });
        subscribe(relay);
        return relay;
    }

    /** Hands events on until disposed or an error ends the stream. */
    static final class Relay implements Emitter, Observer, Subscription {
        private final Observer downstream;
        volatile boolean disposed;
        volatile Subscription upstream;

        Relay(Observer downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            upstream = subscription;
        }

        @Override
        public void onNext(Object value) {
            if (!disposed) {
                downstream.onNext(value);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (!disposed) {
                disposed = true;
                downstream.onError(error);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            Subscription up = upstream;
            if (up != null) {
                up.dispose();
            }
        }
    }
}
