/*
 * Reads the pressure, ambient-temperature and humidity sensors once per start and pushes the
 * results to the three widget providers. onCreate injects the settings and enters the foreground.
 * startUpdate, run on each start command, reschedules the refresh, resets the per-sensor counters
 * and then obtains a location or skips that step, and setLocation then registers the sensors.
 * onSensorChanged stores each value, and once a sensor has delivered five readings, publishUpdates
 * applies the user offsets, saves the values and broadcasts them to each kind of widget that is
 * placed. stopService then unregisters the listener and stops the service. The markers -273 for
 * temperature, 280 for pressure and 0 for humidity mean no reading yet.
 */
package com.garteno.thermometerplus.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.garteno.thermometerplus.R;

import java.util.ArrayList;

import javax.inject.Inject;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import app.core.BackgroundComponent;
import app.core.AppSettings;
import app.core.SavedPlace;
import app.core.PlaceRepository;
import app.core.PressureHelper;
import app.core.ServiceNotifier;
import app.core.WidgetRefresher;
import app.core.AppModule;

/**
 * A Service that reads the sensors and updates the widgets.
 */
public class ThermoWidgetService extends Service implements SensorEventListener {

    /**
     * Action and extra keys shared with the widget providers, which read the values back through
     * these same constants.
     */
    public static final String WEATHER_RECEIVER = ".widget.ThermoWidgetService.VALUES_RECEIVED";
    public static final String WIDGET_PLACE_NAME = ".widget.ThermoWidgetService.place";
    public static final String WIDGET_PLACE_ALT_NAME = ".widget.ThermoWidgetService.place_alt";

    public static final String WIDGET_PRESSURE = ".widget.ThermoWidgetService.pressure";
    public static final String WIDGET_RELATIVE_HUMIDITY = ".widget.ThermoWidgetService.relative_humidity";
    public static final String WIDGET_AMBIENT_TEMPERATURE = ".widget.ThermoWidgetService.ambient_temperature";

    public SensorManager sensorManager;

    /**
     * Ready flags and counters are reset in startUpdate and after each publish. A sensor becomes
     * ready at its fifth reading.
     */
    public boolean humidityReady = false;
    public boolean temperatureReady = false;
    public boolean pressureReady = false;

    // ask for values multiple times for optimal values
    public int temperatureCount = 0;
    public int pressureCount = 0;
    public int humidityCount = 0;

    public Location lastLocation;       // the last known location
    public SavedPlace currentPlace;    // the currently closest city
    /**
     * These start at the missing markers, and the providers treat the same values as no reading.
     */
    public float pressure = 280f;
    public float ambientTemperature = -273f;
    public float humidity = 0f;

    /**
     * Set by injectDependencies from onCreate, and can also be set through ServiceSettingsBinder.
     * Every method that reads settings depends on it being set first.
     */
    @Inject
    AppSettings settings;

    @Override
    public void onCreate() {
        // Injection comes first because startUpdate and publishUpdates read settings.
        // startForeground follows at once, since Android expects a started foreground service to
        // call it soon after starting.
        injectDependencies();
        startForegroundNotification();

        // execute code
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Clean up resources
        stopSensors();

        // On API 26 and later, this also removes the foreground notification.
        if (Build.VERSION.SDK_INT > 25)
            stopForeground(true);

        // Remove all other calls to service
        ServiceNotifier.stop();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /* SENSORS */
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types skip the three branches below and go straight to the
        // readiness check.
        if(event == null)
            return;

        // process and store pressure
        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            if(event.values != null) {
                float value = event.values[0];

                pressure = value;

                // Each reading overwrites the stored value, so the value published is the latest
                // one, not an average.
                if (++pressureCount >= 5) {
                    pressureReady = true;
                }
            }
        }

        // process and store humidity
        if (event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {
            if(event.values != null) {
                float value = event.values[0];

                humidity = value;

                if (++humidityCount >= 5) {
                    humidityReady = true;
                }
            }
        }

        // process and store temperature
        if(event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE){
            if(event.values != null) {
                float value = event.values[0];

                ambientTemperature = value;

                if(++temperatureCount >= 5){
                    temperatureReady = true;
                }
            }
        }

        // check if we have any values
        // we do not care about the accuracy
        if (ambientTemperature > -273.0f || pressure > 280.0f || humidity > 0.0f) {

            // This check runs on every event. Once any stored value is past its marker and any
            // sensor is ready, all ready sensors are reset and the values are published. Example:
            // five pressure events at 1012 hPa set pressureReady on the fifth, and the publish
            // then sends 1012 along with whatever temperature and humidity are stored.
            if(pressureReady || humidityReady || temperatureReady) {

                // publish and reset updated sensors
                if (pressureReady) {
                    pressureReady = false;
                    pressureCount = 0;
                }
                if (humidityReady) {
                    humidityReady = false;
                    humidityCount = 0;
                }
                if (temperatureReady) {
                    temperatureReady = false;
                    temperatureCount = 0;
                }

                // publishUpdates ends with stopService, so the sensors are released right after
                // the first publish.
                publishUpdates();

                return;
            }
        } else {
            // Reached when all three fields still hold their markers after this event, for example
            // when a first pressure event reads 0. The service then stops without publishing.
            stopService(); // abort since no sensor has a reading
        }
    }

    /**
     * Synchronized with publishUpdates, which calls it. Clearing sensorManager makes a second call
     * skip the unregister step before it stops the service and the notifier.
     */
    public final synchronized void stopService() {

        // unregister this class
        if(sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }

        if (Build.VERSION.SDK_INT > 25) stopForeground(true);

        // cancel all other pending requests
        stopSelf();
        ServiceNotifier.stop();
    }

    /* WORK PROCESS */

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed. startUpdate does
        // not use the intent, so a restart with a null intent runs the same cycle.
        super.onStartCommand(intent, flags, startId);
        startUpdate();

        return START_STICKY;
    }

    public final void startUpdate() {

        // Rescheduling and the keep-alive notifier both need exact-alarm permission. Without it
        // the sensors are still read once.
        if(PressureHelper.canScheduleExactAlarms(this)) {
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // The refresh is rescheduled while a widget of any of the three kinds is placed.
            ComponentName compName = new ComponentName(getPackageName(), ThermoWidgetProviderTH.class.getName());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(compName);
            int[] tpIds = appWidgetManager.getAppWidgetIds(new ComponentName(getPackageName(), ThermoWidgetProviderTP.class.getName()));
            int[] thpIds = appWidgetManager.getAppWidgetIds(new ComponentName(getPackageName(), ThermoWidgetProviderTHP.class.getName()));

            if (appWidgetIds.length > 0 || tpIds.length > 0 || thpIds.length > 0) {

                // keep running background service to refresh widget
                if (settings.getWidgetUpdateInterval() != -1) {
                    // An interval setting of -1 skips rescheduling. publishUpdates checks the same
                    // value before it broadcasts.
                    WidgetRefresher.scheduleRefresh(this);
                }
            }

            // show notification to keep service alive
            if (settings.isForegroundRequired() || Build.VERSION.SDK_INT > 25)
                ServiceNotifier.start(this);
        }

        // track a change for all values
        humidityReady = false;
        // Counters restart, so each start needs five fresh readings from one sensor before
        // publishing.
        humidityCount = 0;

        pressureCount = 0;
        pressureReady = false;

        temperatureCount = 0;
        temperatureReady = false;

        // Both branches end in setLocation, which registers the sensors, so sensor reading begins
        // only after the location step finishes.
        if(!settings.isLocationEnabled()) {
            setLocation(null);
        } else {
            fetchLocation();
        }
    }

    /**
     * Registers only the sensors the device reports. Their events all go to onSensorChanged at the
     * normal delivery rate.
     */
    public final void registerSensors(){
        // initialize sensors
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // specify the sensors we will listen to
        Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if(pressureSensor != null) {
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        Sensor temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        if(temperatureSensor != null) {
            sensorManager.registerListener(this, temperatureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        Sensor humiditySensor = sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        if (humiditySensor != null) {
            sensorManager.registerListener(this, humiditySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Offsets are added only to values past their markers, and only those values are saved. A
     * missing value is sent on with its marker so the receiver falls back. Example: a pressure of
     * 1000 with an offset of 2.5 is saved and sent as 1002.5.
     */
    public final synchronized void publishUpdates() {

        // use offsets
        float pressureValue = 280.0f;
        if (pressure > 280.0f) {
            pressureValue = settings.getPressureOffset() + pressure;
            settings.setPressure(pressureValue);
        }
        float temperatureValue = -273.0f;
        if (ambientTemperature > -273.0f) {
            temperatureValue = settings.getAmbientOffset() + ambientTemperature;
            settings.setAmbientTemperature(temperatureValue);
        }
        float humidityValue = 0.0f;
        if (humidity > 0.0f) {
            // The humidity offset is stored as text and parsed here.
            humidityValue = Float.parseFloat(settings.getHumidityOffset()) + humidity;
            settings.setHumidity(humidityValue);
        }

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName compName = new ComponentName(getPackageName(), ThermoWidgetProviderTH.class.getName());
        int[] thids = appWidgetManager.getAppWidgetIds(compName);
        ComponentName tpName = new ComponentName(getPackageName(), ThermoWidgetProviderTP.class.getName());
        int[] tpids = appWidgetManager.getAppWidgetIds(tpName);
        ComponentName thpName = new ComponentName(getPackageName(), ThermoWidgetProviderTHP.class.getName());
        int[] thpids = appWidgetManager.getAppWidgetIds(thpName);

        // Each kind of widget gets an explicit broadcast with only the readings it shows:
        // temperature and humidity for TH, temperature and pressure for TP, and all three for THP.
        if((thids.length > 0 || tpids.length > 0 || thpids.length > 0) && settings.getWidgetUpdateInterval() != -1) {
            // send updates to our widgets using explicit intents which will call their onReceive()

            PlaceRepository placeRepository = PlaceRepository.getInstance(getApplicationContext());
            ArrayList<SavedPlace> places = placeRepository.getPlaces();
            
            if(thids.length > 0) {
                // TH
                Intent intent = new Intent(this, ThermoWidgetProviderTH.class);
                intent.setAction(getString(R.string.update_widget_intent));
                intent.putExtra(ThermoWidgetService.WIDGET_AMBIENT_TEMPERATURE, temperatureValue);
                intent.putExtra(ThermoWidgetService.WIDGET_RELATIVE_HUMIDITY, humidityValue);

                // Place extras are added only when location is enabled, a location was obtained
                // and the nearest saved place has a name. currentPlace is recomputed for each
                // widget kind.
                if(settings.isLocationEnabled() && lastLocation != null) {

                    // set current city information
                    currentPlace = PressureHelper.findNearestPlace(this, lastLocation, places);
                    if (currentPlace != null && !TextUtils.isEmpty(currentPlace.getName())) {

                        intent.putExtra(ThermoWidgetService.WIDGET_PLACE_NAME, currentPlace.getName());
                        intent.putExtra(ThermoWidgetService.WIDGET_PLACE_ALT_NAME, currentPlace.getCode());
                    }
                }

                sendBroadcast(intent);
            }

            if(tpids.length > 0) {
                // TP
                Intent intent = new Intent(this, ThermoWidgetProviderTP.class);
                intent.setAction(getString(R.string.update_widget_intent));
                intent.putExtra(ThermoWidgetService.WIDGET_AMBIENT_TEMPERATURE, temperatureValue);
                intent.putExtra(ThermoWidgetService.WIDGET_PRESSURE, pressureValue);
                
                if(settings.isLocationEnabled() && lastLocation != null) {

                    // set current city information
                    currentPlace = PressureHelper.findNearestPlace(this, lastLocation, places);
                    if (currentPlace != null && !TextUtils.isEmpty(currentPlace.getName())) {

                        intent.putExtra(ThermoWidgetService.WIDGET_PLACE_NAME, currentPlace.getName());
                        intent.putExtra(ThermoWidgetService.WIDGET_PLACE_ALT_NAME, currentPlace.getCode());
                    }
                }

                sendBroadcast(intent);
            }

            if(thpids.length > 0) {
                // TH, TP
                Intent intent = new Intent(this, ThermoWidgetProviderTHP.class);
                intent.setAction(getString(R.string.update_widget_intent));
                intent.putExtra(ThermoWidgetService.WIDGET_AMBIENT_TEMPERATURE, temperatureValue);
                intent.putExtra(ThermoWidgetService.WIDGET_RELATIVE_HUMIDITY, humidityValue);
                intent.putExtra(ThermoWidgetService.WIDGET_PRESSURE, pressureValue);
                
                if(settings.isLocationEnabled() && lastLocation != null) {

                    // set current city information
                    currentPlace = PressureHelper.findNearestPlace(this, lastLocation, places);
                    if (currentPlace != null && !TextUtils.isEmpty(currentPlace.getName())) {

                        intent.putExtra(ThermoWidgetService.WIDGET_PLACE_NAME, currentPlace.getName());
                        intent.putExtra(ThermoWidgetService.WIDGET_PLACE_ALT_NAME, currentPlace.getCode());
                    }
                }

                sendBroadcast(intent);
            }
            
        }

        // Recorded even when no widget exists.
        settings.setLastUpdate(System.currentTimeMillis());

        // stop sensors
        stopService();
    }

    /**
     * Called once per start, after the location step. A null location means no place name is sent.
     */
    public final void setLocation(Location location){
        lastLocation = location;
        registerSensors();
    }

    /**
     * A successful task with a null result is handled the same way as a failed one, so the sensors
     * start in either case.
     */
    private void onLocationResult(Task<Location> locationResult) {

        if(locationResult.isSuccessful()) {
            Location location = locationResult.getResult();
            if (location != null) {

                setLocation(location);

            } else {
                setLocation(null);
            }

        } else {
            setLocation(null);
        }
    }

    private void onLocationFailed(Exception e) {
        setLocation(null);
    }

    /**
     * Without location permission, the lookup is skipped and the sensors start at once. Otherwise
     * the last known location is requested from the fused provider, and onLocationResult handles
     * the completed task whether it succeeded or not.
     */
    public final void fetchLocation() {

        if (!PressureHelper.hasLocationPermission(this)) {
            setLocation(null);
            return;
        }

        LocationServices.getFusedLocationProviderClient(this)
                .getLastLocation()
                .addOnCompleteListener(result -> {
                    onLocationResult(result);
                })
                .addOnFailureListener(error -> {
                    onLocationFailed(error);
                });
    }

    /**
     * Builds a BackgroundComponent over an AppModule for the application and passes this service
     * to it. onCreate relies on this call to provide settings.
     */
    public final void injectDependencies() {
        BackgroundComponent.builder()
                .appModule(new AppModule(getApplication()))
                .build()
                .visitThermoWidget(this);
    }

    /**
     * Runs only on API 26 and later, where a notification channel is required. The channel is
     * created once and then found again by its id.
     */
    public final void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (notificationManager.getNotificationChannel("Background Service") == null) {
                NotificationChannel channel = new NotificationChannel("Background Service", "Background Service", NotificationManager.IMPORTANCE_MIN);
                channel.enableLights(false);
                channel.enableVibration(false);
                // The notification stays off the lock screen.
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(channel);
            }

            Notification.Builder mBuilder = new Notification.Builder(this,"Background Service")
                    .setTicker("Background Service")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MIN)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.background_service_wiget))
                    .setAutoCancel(true);
            // On API 31 and later this shows the foreground-service notification immediately
            // instead of letting the system delay it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mBuilder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }
            // API 34 and later take the special-use service type, API 29 to 33 take the location
            // type, and older versions pass no type. All of them use the notification id 30000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(30000, mBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                startForeground(30000, mBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(30000, mBuilder.build());
            }

        }
    }

    /**
     * Performs the same unregister step as stopService without stopping the service, and is called
     * from onDestroy.
     */
    public final void stopSensors()  {
        if(sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }
}
