// Stands in for Dagger's internals: the type a @Provides method of an unidentified module gives.
package app.core;

public interface AppService {
}
