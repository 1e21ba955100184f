/*
 * Declares two callbacks: one receives ad events, the other receives a request with its config and
 * load callback.
 */
package app.core;

public interface AdEventListener2 {
    void onEvent(AdEvent event);
    void onRequest(AdRequest2 request, AdConfig config, LoadCallback callback);
}
