// Stands in for Google Play services' internals: a measurement client over its core.
package app.core;

public class AnalyticsClient {
    public final AnalyticsCore core;

    public AnalyticsClient(AnalyticsCore core) {
        this.core = core;
    }
}
