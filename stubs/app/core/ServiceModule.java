// Stands in for the Google Mobile Ads SDK's internals: a Dagger module for a service binding.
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
