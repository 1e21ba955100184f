/*
 * Observable operator that passes each upstream value through a mapper before sending it
 * downstream. subscribe wraps the downstream observer in a MapObserver and subscribes that wrapper
 * to the source. The wrapper forwards onSubscribe and onError unchanged and keeps the subscription
 * so it can dispose it if mapping fails.
 */
package app.core;

public final class MapSource extends Observable {
  public final Function mapper;
  public final ObservableSource source;

  public MapSource(final ObservableSource upstream, final Function mapperFunction) {
    this.source = upstream;
    this.mapper = mapperFunction;
  }

  @Override
  public void subscribe(final Observer observer) {
    this.source.subscribe(new MapObserver(observer, this.mapper));
  }

  public static final class MapObserver implements Observer {
    public final Observer downstream;
    public final Function mapper;
    /**
     * Set in onSubscribe. onSubscribe must be called before onNext, because a mapper failure
     * disposes this subscription.
     */
    public Subscription upstream;
    /**
     * Becomes true after a mapper failure. Any later onNext is ignored.
     */
    public boolean done;

    public MapObserver(final Observer observer, final Function mapperFunction) {
      this.downstream = observer;
      this.mapper = mapperFunction;
    }

    @Override
    public void onNext(final Object value) {
      if (this.done) {
        return;
      }
      final Object mapped;
      // A mapper that throws or returns null ends the stream through onError instead of emitting:
      // the failure is reported first and the upstream is disposed, so later values are dropped.
      try {
        mapped =
            ObjectHelper.checkNotNull(
                this.mapper.apply(value), "The mapper function returned a null value.");
      } catch (final Throwable throwable) {
        ErrorReporter.report(throwable);
        this.done = true;
        this.upstream.dispose();
        this.onError(throwable);
        return;
      }
      this.downstream.onNext(mapped);
    }

    @Override
    public void onSubscribe(final Subscription subscription) {
      this.upstream = subscription;
      // The same subscription is handed downstream, so a downstream dispose cancels the upstream
      // directly.
      this.downstream.onSubscribe(subscription);
    }

    @Override
    public void onError(final Throwable throwable) {
      this.downstream.onError(throwable);
    }
  }
}
