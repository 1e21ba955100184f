// Stands in for the Google Mobile Ads SDK's internals: a mediation callback a native ad's events attach to.
package app.core;

public interface ListenerBridge {
    void attach(Object eventSink);
}
