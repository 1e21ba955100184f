// Stands in for a Dagger module that provides the sensor part.
package app.core;

public interface SensorModule {
    Object provide();
}
