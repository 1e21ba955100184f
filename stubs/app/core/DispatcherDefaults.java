// Stands in for kotlinx.coroutines' internals: MissingMainCoroutineDispatcher, the main dispatcher used when none can be made.
package app.core;

public final class DispatcherDefaults {
    public static final CoroutineDispatcher fallbackDispatcher = new CoroutineDispatcher() {
        @Override
        public void dispatch(Object context, Runnable block) {
            throw new IllegalStateException("Module with the Main dispatcher is missing");
        }
    };
}
