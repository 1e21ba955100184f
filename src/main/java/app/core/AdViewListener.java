/*
 * Passes an ad view's load, open, click, close, failure and app-event callbacks on to a
 * MediationAdListener, adding the adapter given at construction to each call. Every override only
 * delegates: nothing is filtered, buffered or reordered, and each event reaches the listener on
 * the thread that raised it.
 */
package app.core;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdViewListener extends AdListenerAdapter
    implements AppEventListener, AdEventListener {
  /**
   * Sent as the first argument of every listener call to identify which adapter raised the event.
   */
  public final AbstractAdViewAdapter adapter;
  public final MediationAdListener listener;

  public AdViewListener(AbstractAdViewAdapter adapter, MediationAdListener listener) {
    this.adapter = adapter;
    this.listener = listener;
  }

  @Override
  public final void onAdClosed() {
    this.listener.onAdClosed(this.adapter);
  }

  @Override
  public final void onAdClicked() {
    this.listener.onAdClicked(this.adapter);
  }

  @Override
  public final void onAppEvent(String name, String data) {
    this.listener.onAppEvent(this.adapter, name, data);
  }

  @Override
  public final void onAdOpened() {
    this.listener.onAdOpened(this.adapter);
  }

  @Override
  public final void onAdFailedToLoad(AdError adError) {
    this.listener.onAdFailedToLoad(this.adapter, adError);
  }

  @Override
  public final void onAdLoaded() {
    this.listener.onAdLoaded(this.adapter);
  }
}
