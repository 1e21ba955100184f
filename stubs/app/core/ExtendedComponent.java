// Stands in for the Google Mobile Ads SDK's internals: a component built from an executor, a token store and two more parts.
package app.core;

public class ExtendedComponent {
    public final TaskExecutor executor;
    public final TokenStore tokenStore;
    public final Object settings;
    public final Object events;

    public ExtendedComponent(TaskExecutor executor, TokenStore tokenStore, Object settings, Object events) {
        this.executor = executor;
        this.tokenStore = tokenStore;
        this.settings = settings;
        this.events = events;
    }
}
