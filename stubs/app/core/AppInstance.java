// Stands in for Koin's internals: KoinApplication.
package app.core;

public interface AppInstance {
}
