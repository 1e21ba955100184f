// Stands in for the Google Mobile Ads SDK's internals: the app context, options, config and cache together.
package app.core;

public class Components {
    public final AppContext appContext;
    public final RequestOptions requestOptions;
    public final Config config;
    public final Cache cache;

    public Components(AppContext appContext, RequestOptions requestOptions, Config config, Cache cache) {
        this.appContext = appContext;
        this.requestOptions = requestOptions;
        this.config = config;
        this.cache = cache;
    }
}
