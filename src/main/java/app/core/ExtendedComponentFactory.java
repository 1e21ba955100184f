/*
 * Provider that builds a new ExtendedComponent on each get. It combines the shared default
 * executor with objects obtained from three of its injected providers. The executor is
 * null-checked before anything else is created. The token and clock providers are cast to factory
 * types and asked to create, and the extra provider is cast to EventFactory and asked to get.
 * Passing any other provider type throws ClassCastException when get runs.
 */
package app.core;

public final class ExtendedComponentFactory implements AdTypeProvider {

    public final LazyProvider contextProvider;

    public final LazyProvider tokenProvider;

    public final LazyProvider clockProvider;

    public final LazyProvider extraProvider;

    public ExtendedComponentFactory(LazyProvider contextProvider,
                                    LazyProvider tokenProvider,
                                    LazyProvider clockProvider,
                                    LazyProvider extraProvider) {
        this.contextProvider = contextProvider;
        this.tokenProvider = tokenProvider;
        this.clockProvider = clockProvider;
        this.extraProvider = extraProvider;
    }

    @Override
    public final Object get() {
        TaskExecutor executor = ExecutorRegistry.DEFAULT_EXECUTOR;
        Validator.checkNotNull(executor);
        return new ExtendedComponent(
                executor,
                ((TokenFactory) tokenProvider).create(),
                ((SettingsFactory) clockProvider).create(),
                ((EventFactory) extraProvider).get()
        );
    }
}
