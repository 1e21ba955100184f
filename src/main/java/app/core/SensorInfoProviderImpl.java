package app.core;

import com.garteno.thermometerplus.R;

/**
 * Gives the About text from SensorInfo: the app version with the pressure sensor's details, and
 * an error text as well when the device has no pressure sensor.
 */
public final class SensorInfoProviderImpl implements SensorInfoProvider {
    private final SensorInfo sensorInfo;

    public SensorInfoProviderImpl(SensorInfo sensorInfo) {
        this.sensorInfo = sensorInfo;
    }

    @Override
    public void addCallback(Callback c) {
        // Both results reach the callback before addCallback returns.
        String version = sensorInfo.activity.getString(R.string.about_version, sensorInfo.getAppVersion());
        String details = sensorInfo.getSensorInfoText();
        // Empty details mean there is no pressure sensor. The version still goes out first, and
        // the error follows it.
        if (details.isEmpty()) {
            c.onSuccess(version);
            c.onFailure(sensorInfo.activity.getString(R.string.sensor_not_found));
        } else {
            c.onSuccess(version + "\n\n" + details);
        }
    }

    @Override
    public void removeCallback(Callback c) {
        // Results are handed over inside addCallback, so no callback is kept.
    }
}
