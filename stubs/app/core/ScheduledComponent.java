// Stands in for the Google Mobile Ads SDK's internals: a component built from an executor, a token store and a clock.
package app.core;

public class ScheduledComponent {
    public final TaskExecutor executor;
    public final TokenStore tokenStore;
    public final ClockSource clock;

    public ScheduledComponent(TaskExecutor executor, TokenStore tokenStore, ClockSource clock) {
        this.executor = executor;
        this.tokenStore = tokenStore;
        this.clock = clock;
    }
}
