/*
 * Picks the main coroutine dispatcher once, at class load, and holds it. It uses the registered
 * main dispatcher only when the delay flag is on and the lookup gives a usable
 * CoroutineDispatcher; otherwise it uses the fallback dispatcher.
 */
package app.core;

public abstract class MainDispatcherHolder {

    public static final CoroutineDispatcher mainDispatcher;

    /**
     * Declared before the static block, so it is set before createMainDispatcher reads it.
     */
    public static final boolean mainDelayEnabled = FeatureFlags.getBooleanFlag("kotlinx.coroutines.main.delay", false);

    static {
        mainDispatcher = createMainDispatcher();
    }

    public static final CoroutineDispatcher createMainDispatcher() {
        if (!mainDelayEnabled) {
            return DispatcherDefaults.fallbackDispatcher;
        }
        DispatcherElement mainElement = DispatcherRegistry.findMainDispatcher();
        // Falls back when the element is missing or is not a CoroutineDispatcher.
        return (!ElementUtils.isMissing(mainElement) && (mainElement instanceof CoroutineDispatcher)) ? (CoroutineDispatcher) mainElement : DispatcherDefaults.fallbackDispatcher;
    }

    public static final CoroutineDispatcher getMainDispatcher() {
        return mainDispatcher;
    }
}
