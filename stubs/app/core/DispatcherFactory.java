// Stands in for kotlinx.coroutines' internals: MainDispatcherFactory.
package app.core;

import java.util.List;

public interface DispatcherFactory {
    MainDispatcher createDispatcher(List allFactories) throws ReflectiveOperationException;

    String getErrorHint();

    int getLoadPriority();
}
