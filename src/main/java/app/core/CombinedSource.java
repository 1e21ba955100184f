/*
 * Factory that builds a new ComponentWrapper on every get call. It combines the component from
 * primaryProvider with the shared ExecutorHolder.instance executor.
 */
package app.core;

public final class CombinedSource implements ObjectFactory {

    public final ObjectProvider primaryProvider;

    public final ObjectProvider secondaryProvider;

    public CombinedSource(ObjectProvider primaryProvider, ObjectProvider secondaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    @Override
    public final Object get() {
        // Asks primaryProvider again on each call and casts the result to ServiceComponent.
        ServiceComponent component = (ServiceComponent) this.primaryProvider.get();
        TaskExecutor executor = ExecutorHolder.instance;
        // Checks the executor before it is handed to the wrapper.
        NullChecks.checkNotNull(executor);
        return new ComponentWrapper(component, executor);
    }

}
