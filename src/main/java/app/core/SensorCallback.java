package app.core;

/**
 * Receives the values a {@link SensorReader} reports, on its sensor thread.
 */
public interface SensorCallback {
    /**
     * Runs on the sensor thread, so any UI work must be posted to the main thread.
     */
    void onSensorValue(float value, SensorKind kind);

    void onError(String message);
}
