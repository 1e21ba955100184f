/*
 * Reads ambient temperature, relative humidity and pressure on a background HandlerThread and
 * forwards the values to a SensorCallback. start creates the thread and handler, takes the first
 * sensor of each type and registers one shared listener for all three. stop unregisters them and
 * quits the thread, relying on the thread and callback that start set. Temperature and humidity
 * are forwarded as they arrive. Pressure is smoothed by a running filter and forwarded on every
 * tenth reading. The filter value and sample counter are static, so every instance shares them.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.List;

public class SensorReader {
    public SensorManager sensorManager;
    public HandlerThread sensorThread;
    public Handler sensorHandler;
    public SensorCallback callback;

    /**
     * Each stays null when the device lists no sensor of that type.
     */
    public Sensor pressureSensor = null;
    public Sensor temperatureSensor = null;
    public Sensor humiditySensor = null;

    /**
     * Set to true only when registerListener returns true for the matching sensor.
     */
    public boolean pressureRegistered = false;
    public boolean temperatureRegistered = false;
    public boolean humidityRegistered = false;

    /**
     * Static state that survives across instances and across start and stop cycles; a lastPressure
     * of 0 means no reading has been taken yet.
     */
    public static double lastPressure = 0;
    public static int sampleCount = 0;

    public SensorReader(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public void start(SensorCallback callback) {
        // The handler built from this thread's looper is passed to registerListener, so sensor
        // events run on this background thread rather than the caller's.
        sensorThread = new HandlerThread("Sensor thread", Process.THREAD_PRIORITY_BACKGROUND);
        sensorThread.start();

        sensorHandler = new Handler(sensorThread.getLooper());
        this.callback = callback;

        try {
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_AMBIENT_TEMPERATURE);

            // Only the first listed sensor of each type is used; an empty list leaves the field
            // null.
            if (sensorList.size() > 0)
                temperatureSensor = sensorList.get(0);

            sensorList = sensorManager.getSensorList(Sensor.TYPE_RELATIVE_HUMIDITY);
            if (sensorList.size() > 0)
                humiditySensor = sensorList.get(0);

            sensorList = sensorManager.getSensorList(Sensor.TYPE_PRESSURE);
            if (sensorList.size() > 0)
                pressureSensor = sensorList.get(0);

            // A missing sensor is passed here as null, and its flag is set only when
            // registerListener returns true.
            if (sensorManager.registerListener(sensorListener, temperatureSensor, SensorManager.SENSOR_DELAY_NORMAL, sensorHandler))
                temperatureRegistered = true;

            if (sensorManager.registerListener(sensorListener, humiditySensor, SensorManager.SENSOR_DELAY_NORMAL, sensorHandler))
                humidityRegistered = true;

            if (sensorManager.registerListener(sensorListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL, sensorHandler))
                pressureRegistered = true;
        } catch (Exception ex) {
            // On any failure the callback first receives the message, then each sensor found so
            // far is unregistered; errors during that cleanup are only printed.
            this.callback.onError(ex.getMessage());
            try {
                if (sensorManager != null) {
                    if (temperatureSensor != null)
                        sensorManager.unregisterListener(sensorListener, temperatureSensor);
                    if (humiditySensor != null)
                        sensorManager.unregisterListener(sensorListener, humiditySensor);
                    if (pressureSensor != null)
                        sensorManager.unregisterListener(sensorListener, pressureSensor);
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }

    }

    public void stop() {
        try {
            if (temperatureSensor != null)
                sensorManager.unregisterListener(sensorListener, temperatureSensor);

            if (humiditySensor != null)
                sensorManager.unregisterListener(sensorListener, humiditySensor);

            if (pressureSensor != null)
                sensorManager.unregisterListener(sensorListener, pressureSensor);

            // quitSafely lets messages already due on the looper be handled before the thread
            // ends.
            sensorThread.quitSafely();
        } catch (Exception ex) {
            this.callback.onError(ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * One listener serves all three sensors and tells their readings apart by sensor type; for
     * each type the reading is taken from values[0].
     */
    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent == null) return;
            if (sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE && sensorEvent.values != null) {
                // The filter starts from the first reading and then runs on across the batches.
                if (lastPressure == 0)
                    setLastPressure(sensorEvent.values[0]);
                // Example: with lastPressure at 1000.0, a reading of 1010.0 gives (1000 × 24 +
                // 1010) / 25 = 1000.4, which also becomes the new lastPressure.
                double value = SensorReader.smoothPressure(SensorReader.this, sensorEvent.values[0]);

                // Pressure is reported on every tenth sample only.
                if (getSampleCount() < 10)
                    setSampleCount(getSampleCount() + 1);

                // The counter runs from 1 to 10, and reaching 10 resets it to 0 and sends the
                // smoothed value. Readings 10, 20, 30 and so on are reported, and the nine between
                // them only feed the filter.
                if (getSampleCount() == 10) {
                    setSampleCount(0);
                    if (SensorReader.getCallback(SensorReader.this) != null) {
                        SensorReader.getCallback(SensorReader.this).onSensorValue((float) value, SensorKind.PRESSURE_SENSOR);
                    }
                }

            } else if (sensorEvent.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE && sensorEvent.values != null) {
                if (SensorReader.getCallback(SensorReader.this) != null) {
                    SensorReader.getCallback(SensorReader.this).onSensorValue(sensorEvent.values[0], SensorKind.TEMPERATURE_SENSOR);
                }
            } else if (sensorEvent.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY && sensorEvent.values != null) {
                if (SensorReader.getCallback(SensorReader.this) != null) {
                    SensorReader.getCallback(SensorReader.this).onSensorValue(sensorEvent.values[0], SensorKind.HUMIDITY_SENSOR);
                }
            }
        }

        // Accuracy changes are ignored.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    // Moving average over the pressure readings; the result becomes the new average.
    public final double filterPressure(double currentPressure) {
        // With weights of 24 and 1 out of 25, each new reading moves the average one twenty-fifth
        // of the way toward itself.
        return lastPressure = (lastPressure * 24 + currentPressure * 1) / 25;
    }

    public static int getSampleCount() {
        return sampleCount;
    }

    public static void setLastPressure(double pressure) {
        SensorReader.lastPressure = pressure;
    }

    /**
     * Delegates to the reader's filterPressure, so the state it updates is still the static
     * lastPressure shared by every instance.
     */
    public static double smoothPressure(SensorReader reader, double pressure) {
        return reader.filterPressure(pressure);
    }

    public static void setSampleCount(int count) {
        SensorReader.sampleCount = count;
    }

    public static SensorCallback getCallback(SensorReader reader) {
        return reader.callback;
    }
}
