/*
 * Delivers a single success or error from an upstream source by way of a Mapper. Each subscriber
 * gets a SubscribeOnObserver, which records the outcome and passes itself to mapper.apply as a
 * Runnable. It holds the returned Subscription in its own AtomicReference. When run is called, it
 * forwards the recorded error or value downstream.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleSubscribeOn extends Observable
{
    public final ObservableSource source;
    public final Mapper mapper;
    
    public SingleSubscribeOn(final ObservableSource source, final Mapper mapper) {
        super();
        this.source = source;
        this.mapper = mapper;
    }
    
    @Override
    public final void subscribeActual(final Observer observer) {
        this.source.subscribe(new SubscribeOnObserver(observer, this.mapper));
    }
    
    public static final class SubscribeOnObserver extends AtomicReference<Subscription> implements Observer, Subscription, Runnable
    {
        /**
         * Set by onSuccess or onError before the observer is passed to the mapper; run reads them
         * later.
         */
        public Object value;
        public Throwable error;
        public final Observer downstream;
        public final Mapper mapper;
        
        public SubscribeOnObserver(final Observer downstream, final Mapper mapper) {
            super();
            this.downstream = downstream;
            this.mapper = mapper;
        }
        
        @Override
        public final void run() {
            // An error takes priority: once error is set, value is never sent.
            final Throwable error = this.error;
            if (error != null) {
                this.downstream.onError(error);
            }
            else {
                this.downstream.onSuccess(this.value);
            }
        }
        
        @Override
        public final void onSubscribe(final Subscription subscription) {
            // setOnce decides whether this is the first upstream subscription; only then does
            // downstream receive this observer as its handle.
            if (DisposableHelper.setOnce(this, subscription)) {
                this.downstream.onSubscribe(this);
            }
        }
        
        @Override
        public final void onError(final Throwable error) {
            this.error = error;
            // The held subscription becomes the one the mapper returns, so a later dispose acts on
            // that one.
            DisposableHelper.replace(this, this.mapper.apply(this));
        }
        
        @Override
        public final void onSuccess(final Object value) {
            this.value = value;
            DisposableHelper.replace(this, this.mapper.apply(this));
        }
        
        @Override
        public final void dispose() {
            // Disposes whichever subscription is held at the time: upstream before a result
            // arrives, the mapper's afterwards.
            DisposableHelper.dispose(this);
        }
    }
}
