// Stands in for RxJava's internals: Observable, whose subscribe hands the observer to subscribeActual.
package app.core;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public abstract class Observable2 implements ObservableSource {
    @Override
    public void subscribe(Observer2 observer) {
        subscribeActual(observer);
    }

    public void subscribeActual(Observer2 observer) {
        throw new UnsupportedOperationException(getClass().getName() + " overrides subscribe");
    }

    public static Observable2 create(Consumer<Emitter> source) {
        return new Observable2() {
            @Override
            public void subscribeActual(Observer2 observer) {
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

    public Observable2 map(Function mapper) {
        return new MapSource(this, mapper);
    }

    public Observable2 subscribeOn(Executor executor) {
        Observable2 upstream = this;
        return new Observable2() {
            @Override
            public void subscribeActual(Observer2 observer) {
                executor.execute(() -> upstream.subscribe(observer));
            }
        };
    }

    public Observable2 observeOn(Executor executor) {
        Observable2 upstream = this;
        return new Observable2() {
            @Override
            public void subscribeActual(Observer2 observer) {
                upstream.subscribe(new Observer2() {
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

    public Observable2 doOnSubscribe(Consumer onSubscribe) {
        Observable2 upstream = this;
        return new Observable2() {
            @Override
            public void subscribeActual(Observer2 observer) {
                upstream.subscribe(new Observer2() {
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
        Relay relay = new Relay(new Observer2() {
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
    static final class Relay implements Emitter, Observer2, Subscription {
        private final Observer2 downstream;
        volatile boolean disposed;
        volatile Subscription upstream;

        Relay(Observer2 downstream) {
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
