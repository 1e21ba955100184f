/*
 * Builds about-screen text from the held Activity. One method describes the device's first
 * pressure sensor with localized labels, and the other reads the app's version from the package
 * manager.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.garteno.thermometerplus.R;

import java.util.List;

public class SensorInfo {
    public Activity activity;

    public SensorInfo(Activity activity)
    {
        this.activity = activity;
    }

    public String getSensorInfoText()
    {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Only pressure sensors are listed and only the first one is described, with the units
        // added as fixed text after each number.
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_PRESSURE);

        String result = "";
        // With no pressure sensor the result stays an empty string.
        if (sensorList.size() > 0) {
            Sensor sensor = sensorList.get(0);

            result = activity.getString(R.string.sensor_vendor) + ": " + sensor.getVendor() + "\n" +
                    activity.getString(R.string.sensor_maxrange) + ": " + sensor.getMaximumRange() + " hPa \n" +
                    activity.getString(R.string.sensor_resolution) + ": " + sensor.getResolution() + " hPa \n" +
                    activity.getString(R.string.sensor_current) + ": " + sensor.getPower() + " mA";
        }
        return result;
    }

    public String getAppVersion()
    {
        // This fallback is returned when the package lookup throws; otherwise the result joins
        // versionName and versionCode, reading like "3.1 - 42".
        String version = "2.10";
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = pInfo.versionName + " - " + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
