// Stands in for the Google Mobile Ads SDK's internals: a mediation adapter with its callback and id.
package app.core;

public abstract class BaseWrapper {
    public final Object adapter;
    public final Object callback;
    public final String adapterId;

    protected BaseWrapper(WrapperConfig config) {
        this.adapter = config.adapter;
        this.callback = config.callback;
        this.adapterId = config.adapterId;
    }
}
