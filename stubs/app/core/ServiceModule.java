// Stands in for Dagger's internals: the unidentified module whose @Provides method ServiceFactory calls.
package app.core;

public interface ServiceModule {
    static Object provide() {
        return ServiceHolder.service;
    }

    // Holds what the module provides; null until it is given one.
    final class ServiceHolder {
        public static AppService service;
    }
}
