// Stands in for a Dagger module that provides the location part.
package app.core;

public interface LocationModule {
    Object provide();
}
