/*
 * Provider that builds a new ScheduledComponent on each get. It combines the default executor, a
 * token store made by the token provider, and the clock source that the clock provider yields. The
 * executor is null-checked first. The token provider must be a TokenFactory and the clock provider
 * must yield a ClockSource, or the casts throw.
 */
package app.core;

public final class ScheduledComponentFactory implements AdTypeProvider {
    public final LazyProvider contextProvider;
    public final LazyProvider tokenProvider;
    public final LazyProvider clockProvider;

    public ScheduledComponentFactory(LazyProvider contextProvider, LazyProvider tokenProvider,
                                     LazyProvider clockProvider) {
        this.contextProvider = contextProvider;
        this.tokenProvider = tokenProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        TaskExecutor executor = ExecutorRegistry.DEFAULT_EXECUTOR;
        Validator.checkNotNull(executor);
        TokenStore tokenStore = ((TokenFactory) tokenProvider).create();
        return new ScheduledComponent(executor, tokenStore, (ClockSource) clockProvider.get());
    }
}
