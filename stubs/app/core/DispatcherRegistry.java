// Stands in for kotlinx.coroutines' internals: MainDispatcherLoader, which asks the registered factories for the main dispatcher.
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

public final class DispatcherRegistry {
    // The factory of highest priority makes it; null when none is registered or it fails.
    public static DispatcherElement findMainDispatcher() {
        List<DispatcherFactory> factories = new ArrayList<>();
        for (DispatcherFactory factory : ServiceLoader.load(DispatcherFactory.class)) {
            factories.add(factory);
        }
        DispatcherFactory best = null;
        for (DispatcherFactory factory : factories) {
            if (best == null || factory.getLoadPriority() > best.getLoadPriority()) {
                best = factory;
            }
        }
        // Where kotlinx.coroutines returns a MissingMainCoroutineDispatcher, this stub returns
        // null.
        if (best == null) {
            return null;
        }
        try {
            return best.createDispatcher(factories);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
