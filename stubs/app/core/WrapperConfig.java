// Stands in for the Google Mobile Ads SDK's internals: what a mediation adapter wrapper holds.
package app.core;

public class WrapperConfig {
    public final Object adapter;
    public final Object callback;
    public final String adapterId;

    public WrapperConfig(Object adapter, Object callback, String adapterId) {
        this.adapter = adapter;
        this.callback = callback;
        this.adapterId = adapterId;
    }
}
