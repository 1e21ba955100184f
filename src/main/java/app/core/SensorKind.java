package app.core;

/**
 * Which sensor a {@link SensorReader} value comes from.
 */
public enum SensorKind {
    /**
     * Tells the callback which of the three sensors a value came from.
     */
    PRESSURE_SENSOR,
    TEMPERATURE_SENSOR,
    HUMIDITY_SENSOR
}
