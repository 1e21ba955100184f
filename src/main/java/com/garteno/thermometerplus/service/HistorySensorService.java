/*
 * Foreground service that, on each wake-up, takes one reading from the pressure, ambient
 * temperature and humidity sensors. It stores the reading in history, refreshes widgets and the
 * ongoing notification, and checks pressure alert rules. startMonitoring leads through
 * fetchLocation to setLocation, which registers the sensor listener. After five events from a
 * sensor, the listener calls recordSample, whose history callback computes sea-level values,
 * evaluates alerts and posts the trend text. When PressureHelper.isExactAlarmAllowed is false, the
 * service re-arms its own alarm, updates widgets itself and stays running; otherwise it stops
 * itself after each sample.
 */
package com.garteno.thermometerplus.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTH;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTHP;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTP;
import com.garteno.thermometerplus.view.impl.HistoryActivity;
import com.garteno.thermometerplus.view.impl.MainActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import javax.inject.Inject;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import app.core.HistoryGraphFragment;
import app.core.BackgroundComponent;
import app.core.AlarmScheduler;
import app.core.ServiceNotifier;
import app.core.PressureHelper;
import app.core.HistoryRowsCallback;
import app.core.HistoryEntity;
import app.core.SavedPlace;
import app.core.AppModule;
import app.core.AppSettings;
import app.core.PlaceRepository;
import app.core.RuleRepository;
import app.core.AlertInfo;
import app.core.AsyncDaoWrapper;
import app.core.PlaceTypes;

public class HistorySensorService extends Service {
    /**
     * These three fields are filled by initDependencies through BackgroundComponent. onCreate must
     * run it before anything reads settings, the repository or the rule store, and sensor events
     * can only arrive later because registration happens after the location step.
     */
    @Inject
    AsyncDaoWrapper repository;
    @Inject
    AppSettings settings;
    @Inject
    RuleRepository alertStore;

    /**
     * Nearest saved place to lastLocation. It is overwritten by updateWidgets and recordSample and
     * set back to null by stopMonitoring, so it only holds a value between a sample and the end of
     * that monitoring cycle.
     */
    public SavedPlace currentPlace;
    /**
     * Sea-level-adjusted history from the last processed callback, kept as a raw List whose items
     * are cast to HistoryEntity. stopMonitoring clears it.
     */
    public List processedHistory;
    /**
     * Location from the last location step. It is null when location is off, permission is not
     * granted, the provider has no last location or the request failed.
     */
    public Location lastLocation;
    /**
     * Each flag is raised once its sensor has delivered five events since its counter was reset.
     * The listener clears a flag and its counter when it takes a sample, and startMonitoring
     * clears all of them.
     */
    public boolean humidityReady = false;
    public boolean temperatureReady = false;
    public boolean pressureReady = false;
    /**
     * Static so the static createNotification can read it. "1" selects Celsius output and any
     * other value Fahrenheit; it is set from settings in initDependencies.
     */
    public static String temperatureUnit = "1";
    /**
     * Events counted per sensor in the current cycle. Reaching 5 raises the matching ready flag.
     */
    public int temperatureCount = 0;
    public int pressureCount = 0;
    public int humidityCount = 0;
    /**
     * Sentinel starting values that mean no reading: pressure 280, temperature -273 and humidity
     * 0. Values at or below them are treated as absent by the listener, updateWidgets and
     * recordSample. They are not reset between cycles, so a sensor that stays silent in a cycle
     * leaves its previous value in place.
     */
    public float pressure = 280;
    public float temperature = -273;
    public float humidity = 0;
    /**
     * Returned by onBind.
     */
    public final LocalBinder binder = new LocalBinder();
    /**
     * Trend text from the last processed history. It is also persisted through
     * settings.setTrendText.
     */
    public String summary = "";
    public Timer timer;
    public SensorManager sensorManager;

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        // Stores the first value of each event in the matching field and counts it. Nothing is
        // recorded until at least one sensor reaches five events. The first sensor to become ready
        // triggers one sample using whatever the other fields hold, and then monitoring stops.
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) return;

            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                if (event.values != null) {
                    pressure = event.values[0];
                    pressureCount += 1;
                    if (pressureCount >= 5) {
                        pressureReady = true;
                    }
                }
            }

            if (event.sensor.getType() == Sensor.TYPE_RELATIVE_HUMIDITY) {
                if (event.values != null) {
                    humidity = event.values[0];
                    humidityCount += 1;
                    if (humidityCount >= 5) {
                        humidityReady = true;
                    }
                }
            }
            
            if (event.sensor.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE) {
                if (event.values != null) {
                    temperature = event.values[0];
                    temperatureCount += 1;
                    if (temperatureCount >= 5) {
                        temperatureReady = true;
                    }
                }
            }
            
            // Skips while all three values are still at their sentinels or no sensor has five
            // events yet. Example: pressure events 1 to 4 bring pressureCount to 4 with every flag
            // false, so the method returns. The fifth event sets pressureReady and falls through.
            if ((pressure <= 280 && humidity <= 0 && temperature <= -273) || (!pressureReady && !humidityReady && !temperatureReady)) {
                return;
            }

            // Only sensors that were ready are reset. A sensor with fewer than five events keeps
            // its count, although stopMonitoring unregisters the listener right after.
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

            // The argument is the raw pressure, but recordSample reads the three fields directly.
            recordSample(pressure);
            // In the mode where the service keeps running, widgets are refreshed here after each
            // sample. In the other mode this service never calls updateWidgets.
            if (!PressureHelper.isExactAlarmAllowed(HistorySensorService.this)) {
                updateWidgets(pressure);
            }
            // Unregistering the listener stops further events from producing a second sample in
            // the same cycle.
            stopMonitoring();
        }
    };

    /**
     * Android requires a service launched through getForegroundService to call startForeground
     * promptly, so that step comes first. Injection follows, before onStartCommand can read
     * settings.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        initDependencies();
    }

    /**
     * Only the get_barometer_data action starts a sampling cycle. A null intent, which a
     * START_STICKY restart delivers, or any other action leaves the service idle.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            String action = intent.getAction();
            // scheduleAlarm puts this same action on its wake-up intent, so each self-scheduled
            // alarm starts a new cycle.
            if ("com.garteno.thermometerplus.get_barometer_data".equals(action)) {
                startMonitoring();
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterSensors();
        // stopForeground(true) also removes the notification. It only runs above API 25, which
        // matches where startForeground is called.
        if (Build.VERSION.SDK_INT > 25) {
            this.stopForeground(true);
        }
        cancelTimer();
        ServiceNotifier.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Resets sensor readiness, arms the next wake-up and begins the location step, which in turn
     * registers the sensors. Both branches end in fetchLocation. They differ in who schedules the
     * next run: the auto-track alarm and ServiceNotifier when isExactAlarmAllowed is true, or the
     * service's own scheduleAlarm when it is false.
     */
    public final void startMonitoring() {
        // -1 in the record interval means automatic recording is off, so no alarm is scheduled,
        // neither the repeating one nor the service's own next wake-up.
        long recordInterval = settings.getRecordInterval();
        if (PressureHelper.isExactAlarmAllowed(this)) {
            if (settings.isAlarmEnabled() && recordInterval != -1) {
                AlarmScheduler.scheduleAutoTrack(this);
            }
            // On API 26 and above, ServiceNotifier is started whatever the notification setting
            // says.
            if (settings.isServiceNotificationEnabled() || Build.VERSION.SDK_INT > 25) {
                ServiceNotifier.start(this);
            }
        }
        // Counters are cleared before the listener is registered, so every cycle needs five fresh
        // events from a sensor.
        pressureReady = false;
        pressureCount = 0;
        humidityReady = false;
        humidityCount = 0;
        temperatureReady = false;
        temperatureCount = 0;
        if (PressureHelper.isExactAlarmAllowed(this)) {
            fetchLocation();
        } else {
            if (recordInterval != -1) {
                scheduleAlarm();
            }
            fetchLocation();
        }
    }

    /**
     * Synchronized with the other sample paths. When isExactAlarmAllowed is false, it only drops
     * the listener and the per-cycle state, leaving the service and its notification alive for the
     * next alarm. Otherwise it ends the service.
     */
    public final synchronized void stopMonitoring() {
        currentPlace = null;
        processedHistory = null;
        unregisterSensors();
        if (PressureHelper.isExactAlarmAllowed(this)) {
            if (Build.VERSION.SDK_INT > 25) {
                this.stopForeground(true);
            }
            ServiceNotifier.stop();
            stopSelf();
        }
    }

    /**
     * Throttled by the widget interval stored in settings, and -1 disables it. Example: with an
     * interval of 900000 ms, a last update 600000 ms ago returns, while one 1000000 ms ago
     * continues. The update time is stored at the end even when no widget is installed, which
     * restarts the wait.
     */
    public final void updateWidgets(float pressure) {
        long lastWidgetUpdate = settings.getLastWidgetUpdate();
        if (System.currentTimeMillis() - lastWidgetUpdate <= settings.getWidgetUpdateInterval() || settings.getWidgetUpdateInterval() == -1) {
            return;
        }

        // Values start at the sentinels. They are replaced by offset-corrected readings only when
        // a sensor gave a real value, and the corrected values also overwrite the last stored ones
        // in settings.
        float temperatureValue = -273;
        float pressureValue = 280;
        float humidityValue = 0;
        if (this.pressure > 280) {
            pressureValue = settings.getPressureOffset() + this.pressure;
            settings.setLastPressure(pressureValue);
        }
        if (this.temperature > -273) {
            temperatureValue = settings.getTemperatureOffset() + this.temperature;
            settings.setLastTemperature(temperatureValue);
        }
        if (this.humidity > 0) {
            // The humidity offset is stored as text. Float.parseFloat throws NumberFormatException
            // if that text is not a number.
            humidityValue = Float.parseFloat(settings.getHumidityOffset()) + this.humidity;
            settings.setLastHumidity(humidityValue);
        }
        // Looks up installed instances of each of the three widget providers. A provider gets a
        // broadcast only if it has at least one instance.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        ComponentName thWidget = new ComponentName(this.getPackageName(), ThermoWidgetProviderTH.class.getName());
        int[] thWidgetIds = widgetManager.getAppWidgetIds(thWidget);
        ComponentName tpWidget = new ComponentName(this.getPackageName(), ThermoWidgetProviderTP.class.getName());
        int[] tpWidgetIds = widgetManager.getAppWidgetIds(tpWidget);
        ComponentName thpWidget = new ComponentName(this.getPackageName(), ThermoWidgetProviderTHP.class.getName());
        int[] thpWidgetIds = widgetManager.getAppWidgetIds(thpWidget);

        if ((thWidgetIds.length > 0 || tpWidgetIds.length > 0 || thpWidgetIds.length > 0) && settings.getWidgetUpdateInterval() != -1) {
            // Places are loaded once and shared by the three blocks. Each block repeats the
            // nearest-place lookup, so currentPlace ends up holding the last result.
            PlaceRepository placeRepository = PlaceRepository.getInstance(this.getApplicationContext());
            ArrayList<SavedPlace> places = placeRepository.getPlaces();

            if (thWidgetIds.length > 0) {
                Intent thIntent = new Intent(this, ThermoWidgetProviderTH.class);
                thIntent.setAction(this.getString(R.string.update_widget_intent));
                thIntent.putExtra(".widget.ThermoWidgetService.ambient_temperature", temperatureValue);
                thIntent.putExtra(".widget.ThermoWidgetService.relative_humidity", humidityValue);
                
                // The place name and elevation are added only when location is enabled, a location
                // exists and the nearest place has a non-empty name. Otherwise the widget gets
                // readings without a place.
                if (settings.isLocationEnabled() && lastLocation != null) {
                    currentPlace = PressureHelper.findNearestPlace(this, lastLocation, places);
                    if (currentPlace != null && PlaceTypes.isNotEmpty(currentPlace.getName())) {
                        thIntent.putExtra(".widget.ThermoWidgetService.place", currentPlace.getName());
                        thIntent.putExtra(".widget.ThermoWidgetService.place_alt", currentPlace.getElevation());
                    }
                }
                this.sendBroadcast(thIntent);
            }

            // This widget type gets temperature and pressure but no humidity extra.
            if (tpWidgetIds.length > 0) {
                Intent tpIntent = new Intent(this, ThermoWidgetProviderTP.class);
                tpIntent.setAction(this.getString(R.string.update_widget_intent));
                tpIntent.putExtra(".widget.ThermoWidgetService.ambient_temperature", temperatureValue);
                tpIntent.putExtra(".widget.ThermoWidgetService.pressure", pressureValue);
                
                if (settings.isLocationEnabled() && lastLocation != null) {
                    currentPlace = PressureHelper.findNearestPlace(this, lastLocation, places);
                    if (currentPlace != null && PlaceTypes.isNotEmpty(currentPlace.getName())) {
                        tpIntent.putExtra(".widget.ThermoWidgetService.place", currentPlace.getName());
                        tpIntent.putExtra(".widget.ThermoWidgetService.place_alt", currentPlace.getElevation());
                    }
                }
                this.sendBroadcast(tpIntent);
            }

            // This widget type receives all three values.
            if (thpWidgetIds.length > 0) {
                Intent thpIntent = new Intent(this, ThermoWidgetProviderTHP.class);
                thpIntent.setAction(this.getString(R.string.update_widget_intent));
                thpIntent.putExtra(".widget.ThermoWidgetService.ambient_temperature", temperatureValue);
                thpIntent.putExtra(".widget.ThermoWidgetService.relative_humidity", humidityValue);
                thpIntent.putExtra(".widget.ThermoWidgetService.pressure", pressureValue);
                
                if (settings.isLocationEnabled() && lastLocation != null) {
                    currentPlace = PressureHelper.findNearestPlace(this, lastLocation, places);
                    if (currentPlace != null && PlaceTypes.isNotEmpty(currentPlace.getName())) {
                        thpIntent.putExtra(".widget.ThermoWidgetService.place", currentPlace.getName());
                        thpIntent.putExtra(".widget.ThermoWidgetService.place_alt", currentPlace.getElevation());
                    }
                }
                this.sendBroadcast(thpIntent);
            }
        }
        settings.setLastWidgetUpdate(System.currentTimeMillis());
    }

    public final void initDependencies() {
        BackgroundComponent.builder()
                .appModule(new AppModule(getApplication()))
                .build()
                .visitHistorySensorService(this);

        String languageCode = settings.getLanguage();
        temperatureUnit = settings.getTemperatureUnit();
        // Only a five-character code changes the locale. Characters 0-1 become the language and
        // 3-4 the country, skipping character 2; "pt-BR" gives language pt and country BR. Any
        // other length keeps the current locale.
        if (languageCode.length() == 5) {
            Locale l = new Locale(languageCode.substring(0, 2), languageCode.substring(3, 5));
            Locale.setDefault(l);
            Configuration config = new Configuration();
            config.locale = l;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    /**
     * Every path ends in setLocation: directly with null when location is off or permission is not
     * granted, or later from the location callbacks. Sensor registration therefore always waits
     * for this step.
     */
    public final void fetchLocation() {
        if (!settings.isLocationEnabled()) {
            setLocation(null);
            return;
        }
        if (!PressureHelper.hasLocationPermission(this)) {
            setLocation(null);
            return;
        }
        requestLocationUpdate();
    }

    /**
     * Arms a one-shot wake-up that restarts this service with the sampling action after one record
     * interval. Request code 10000 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for
     * that request, so the new alarm supersedes the old one. Example: an interval of 1800000 ms
     * set at time T fires at T + 1800000.
     */
    public final void scheduleAlarm() {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(this, HistorySensorService.class);
        alarmIntent.setAction("com.garteno.thermometerplus.get_barometer_data");
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        // From API 31 a PendingIntent must state its mutability, so it is made immutable there.
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent alarmPendingIntent;
        // From API 26 the alarm starts the service as a foreground service, which onCreate answers
        // with startForeground.
        if (Build.VERSION.SDK_INT >= 26) {
            alarmPendingIntent = PendingIntent.getForegroundService(this, 10000, alarmIntent, flags);
        } else {
            alarmPendingIntent = PendingIntent.getService(this, 10000, alarmIntent, flags);
        }

        long alarmTime = System.currentTimeMillis() + settings.getRecordInterval();

        // Uses an exact alarm when permitted and an inexact one otherwise. Both may fire during
        // idle and wake the device through RTC_WAKEUP.
        if (PressureHelper.canScheduleExactAlarms(this)) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmMgr, AlarmManager.RTC_WAKEUP, alarmTime, alarmPendingIntent);
        } else {
            AlarmManagerCompat.setAndAllowWhileIdle(alarmMgr, AlarmManager.RTC_WAKEUP, alarmTime, alarmPendingIntent);
        }
    }

    /**
     * Registers the one listener for each of the three sensor types the device has. Absent sensors
     * are skipped, so their fields keep sentinel or earlier values. The manager is stored so
     * unregisterSensors can detach the listener.
     */
    public final void registerSensors() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public final void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            // Clearing the manager makes a repeated call, such as from stopMonitoring and then
            // onDestroy, do nothing.
            sensorManager = null;
        }
    }

    /**
     * Below API 26 nothing is started, which matches createNotification returning null there. From
     * API 34 the special-use type is declared, and from API 29 the location type. Id 10000 is the
     * same one postNotification later updates.
     */
    public final void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= 34) {
                Notification notification = createNotification(getApplicationContext(), null, summary);
                startForeground(10000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            } else if (Build.VERSION.SDK_INT >= 29) {
                Notification notification = createNotification(getApplicationContext(), null, summary);
                startForeground(10000, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                Notification notification = createNotification(getApplicationContext(), null, summary);
                startForeground(10000, notification);
            }
        }
    }

    /**
     * Returns early when the app's notifications are disabled (checked from API 24), so no rule
     * state is updated either. Each enabled rule is dispatched by view type: 0 to the built-in
     * trend check on the adjusted history, 1 to the user rule path. Other types are ignored.
     */
    public final synchronized void evaluateAlerts(List history, float pressure, SavedPlace place, final float standardPressure) {
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (!manager.areNotificationsEnabled()) {
                return;
            }
        }
        
        ArrayList<AlertInfo> alerts = alertStore.getAll();
        if (alerts != null && alerts.size() > 0) {
            for (int i = 0; i < alerts.size(); i++) {
                final AlertInfo alert = alerts.get(i);
                if (alert.isCheck()) {
                    int alertType = alert.getViewType();
                    if (alertType == 0) {
                        evaluateTrendAlert(alert, standardPressure, history);
                    } else if (alertType == 1) {
                        scheduleAlert(alert, pressure, place, standardPressure);
                    }
                }
            }
        }
    }

    /**
     * Rules need at least seven ';'-separated fields, and shorter ones are skipped. Commas become
     * dots so that decimal-comma text parses.
     */
    public final void scheduleAlert(AlertInfo alert, float pressure, SavedPlace place, final float standardPressure) {
        String[] params = alert.getConditionContent().split(";");
        if (params.length >= 7) {
            int condition = Integer.parseInt(params[0].replace(',', '.'));
            float windowMinutes = Float.parseFloat(params[2].replace(',', '.'));

            // Trend conditions 0-2 need history over the rule's window. It is loaded for the
            // current place when that place has a name, and the rule is evaluated in the callback.
            // Threshold conditions only compare the current value, so they get an empty list.
            if (condition <= 2) {
                HistoryRowsCallback callback = allHistory -> evaluateAlert(alert, pressure, standardPressure, allHistory);
                // Field 2 times 60 is passed as minutes: "2,5" becomes 2.5, giving a 150-minute
                // window.
                long historyWindowMs = PressureHelper.getTimestampMinutesAgo((int) (windowMinutes * 60));
                if (place != null && PlaceTypes.isNotEmpty(place.getName())) {
                    repository.loadHistoryForPlace(callback, historyWindowMs, place.getName());
                } else {
                    repository.loadHistory(callback, historyWindowMs);
                }
            } else {
                evaluateAlert(alert, pressure, standardPressure, new ArrayList<>());
            }
        }
    }

    /**
     * Compares the average sea-level pressure at the end of the history with the average at its
     * start. The history must hold at least two entries spanning three hours or more, with entry 0
     * taken as the oldest.
     */
    public final synchronized void evaluateTrendAlert(AlertInfo alert, float standardPressure, List history) {
        if (history == null || history.size() < 2) {
            return;
        }

        HistoryEntity oldest = (HistoryEntity) history.get(0);
        HistoryEntity newest = (HistoryEntity) history.get(history.size() - 1);
        long timeSpanMs = newest.getTime() - oldest.getTime();
        // Counts whole hours, truncated: 3 h 40 min gives 3, which appears in the message.
        long timeSpanHours = timeSpanMs / 3600000L;
        if (timeSpanMs < 3 * 3600_000L) {
            return;
        }

        float currentAvg;
        float previousAvg;

        // Each end is averaged over three entries when there are six or more, two when there are
        // four or five, and one when there are two or three. Example: first three 1012, 1011, 1010
        // (average 1011) and last three 1005, 1004, 1003 (average 1004) give a diff of -7,
        // falling.
        if (history.size() >= 6) {
            HistoryEntity h1 = (HistoryEntity) history.get(history.size() - 1);
            HistoryEntity h2 = (HistoryEntity) history.get(history.size() - 2);
            HistoryEntity h3 = (HistoryEntity) history.get(history.size() - 3);
            currentAvg = (float) ((h1.seaLevelPressure + h2.seaLevelPressure + h3.seaLevelPressure) / 3.0);
            HistoryEntity h4 = (HistoryEntity) history.get(0);
            HistoryEntity h5 = (HistoryEntity) history.get(1);
            HistoryEntity h6 = (HistoryEntity) history.get(2);
            previousAvg = (float) ((h4.seaLevelPressure + h5.seaLevelPressure + h6.seaLevelPressure) / 3.0);
        } else if (history.size() >= 4) {
            HistoryEntity h1 = (HistoryEntity) history.get(history.size() - 1);
            HistoryEntity h2 = (HistoryEntity) history.get(history.size() - 2);
            currentAvg = (float) ((h1.seaLevelPressure + h2.seaLevelPressure) / 2.0);
            HistoryEntity h3 = (HistoryEntity) history.get(0);
            HistoryEntity h4 = (HistoryEntity) history.get(1);
            previousAvg = (float) ((h3.seaLevelPressure + h4.seaLevelPressure) / 2.0);
        } else {
            currentAvg = ((HistoryEntity) history.get(history.size() - 1)).seaLevelPressure;
            previousAvg = ((HistoryEntity) history.get(0)).seaLevelPressure;
        }
        float pressureDiff = currentAvg - previousAvg;
        boolean risingPressure = currentAvg > previousAvg;
        float absDiff = Math.abs(pressureDiff);

        int newCondition = -1;

        // Maps the size of the change to an index into the notification arrays. From 1.8 to 4.0
        // gives 0, but only if standardPressure is outside 1009-1015. From 4 to 10, falling with
        // standardPressure below 1009, gives 3 below 6 and 4 from 6. At 10 or more, rising gives 4
        // and falling gives 5. Anything else stays -1, meaning no alert. The example above (change
        // 7, falling) with standardPressure 1005 gives 4.
        if (absDiff > 1.8f && absDiff <= 4.0f) {
            if (standardPressure < 1009.0f || standardPressure > 1015.0f) newCondition = 0;
        } else if (absDiff > 4.0f && absDiff < 10.0f) {
            if (!risingPressure && standardPressure < 1009.0f && absDiff < 6.0f) newCondition = 3;
            if (!risingPressure && standardPressure < 1009.0f && absDiff >= 6.0f) newCondition = 4;
        } else if (absDiff >= 10.0f) {
            newCondition = risingPressure ? 4 : 5;
        }

        long lastAlertTime = alert.getLastShowTime();
        int previousCondition = alert.getLastShowType();
        // A condition different from the last one shown is reported at once. The same condition
        // repeats at most once per hour (3.6E06 ms).
        boolean forced = newCondition != previousCondition;

        boolean triggered = (System.currentTimeMillis() - lastAlertTime >= 3.6E06F) || forced;

        if (newCondition > -1 && triggered) {
            TypedArray titleArr = getResources().obtainTypedArray(R.array.notification_titles);
            TypedArray messageArr = getResources().obtainTypedArray(R.array.notification_messages);
            // The arrays hold one title and message per condition, and the message names the
            // hours the history spans.
            String directionMessage = getResources().getString(
                    messageArr.getResourceId(newCondition, 0),
                    PressureHelper.formatPressure(this, risingPressure ? (double) absDiff : -absDiff)
                            + PressureHelper.getPressureUnitLabel(this),
                    (int) timeSpanHours
            );
            String title = getResources().getString(titleArr.getResourceId(newCondition, 0));
            titleArr.recycle();
            messageArr.recycle();
            // The shown condition and time are saved on the rule and written to the store before
            // notifying, so the throttle holds across runs.
            alert.setLastShowTime(System.currentTimeMillis());
            alert.setLastShowType(newCondition);
            alertStore.update(alert);
            PressureHelper.showPressureNotification(this, title, directionMessage, null, true, 100, false);
        }
    }

    /**
     * Checks one user rule against the current pressure and, for trend rules, against the history
     * window loaded in scheduleAlert. The rule text holds seven or eight ';' fields: condition,
     * threshold, window, relationship type, relationship condition, bounds A and B. The optional
     * eighth field, when 1, makes threshold rules compare standardPressure instead of the raw
     * pressure.
     */
    public final void evaluateAlert(AlertInfo alert, float pressure, float standardPressure, List history) {
        synchronized (this) {
            String alertValues = alert.getConditionContent();
            String[] alertValuesArr = alertValues.split(";");
            if (alertValuesArr.length < 7) {
                return;
            }
            
            int pressureCondition = Integer.parseInt(alertValuesArr[0].replace(',', '.'));
            float pressureThreshold = Float.parseFloat(alertValuesArr[1].replace(',', '.'));
            float pressureWindow = Float.parseFloat(alertValuesArr[2].replace(',', '.'));
            int relationshipType = Integer.parseInt(alertValuesArr[3].replace(',', '.'));
            int relationshipCondition = Integer.parseInt(alertValuesArr[4].replace(',', '.'));
            float secondaryParamA = Float.parseFloat(alertValuesArr[5].replace(',', '.'));
            float secondaryParamB = Float.parseFloat(alertValuesArr[6].replace(',', '.'));
            boolean useStandardPressure = alertValuesArr.length > 7
                    && Integer.parseInt(alertValuesArr[7].replace(',', '.')) == 1;

            boolean conditionSatisfied = false;
            long lastAlertTime = alert.getLastShowTime();
            // threshold rules (condition 3 and above) always use the short default interval
            boolean hasReliefPeriod = pressureCondition < 3 && pressureWindow != 0;
            // Example: a window of 6 waits 3 h (10,800,000 ms). Otherwise the wait is 0.083 h,
            // which is 298,800 ms.
            float reliefPeriodHours = hasReliefPeriod ? (pressureWindow / 2.0F) : 0.083F;
            boolean reliefPeriodPassed = System.currentTimeMillis() - lastAlertTime >= reliefPeriodHours * 3600.0F * 1000.0F;
            // A rule other than the last one shown bypasses the wait.
            boolean alertTypeChanged = alert.getId() != alert.getLastShowType();
            if (!reliefPeriodPassed && !alertTypeChanged) return;

            // Conditions 3 and 4 compare strictly against the threshold. Any other value of 3 or
            // more never matches.
            if (pressureCondition >= 3) {
                float currentPressure = useStandardPressure ? standardPressure : pressure;
                if (pressureCondition == 3 /*HIGHER_THAN*/ && currentPressure > pressureThreshold) {
                    conditionSatisfied = true;
                } else if (pressureCondition == 4 /*LOWER_THAN*/ && currentPressure < pressureThreshold) {
                    conditionSatisfied = true;
                }
            } else if (hasPressureJump(history)) {
                return;
            } else if (pressureCondition <= 2 /*TREND_*/){
                sortHistory(history);
                if (history.size() >= 2) {
                    HistoryEntity last = (HistoryEntity) history.get(history.size() - 1);
                    HistoryEntity first = (HistoryEntity) history.get(0);
                    float diff = last.getPressure() - first.getPressure();
                    // Example: a window of 3 allows a change of at most 1.1.
                    if (pressureCondition == 2 /*TREND_CONSTANT*/) {
                        if (Math.abs(diff) <= pressureWindow * 0.3666666666666667 /*(11 / 30)*/) {
                            conditionSatisfied = true;
                        }
                    } else if (Math.abs(diff) >= pressureThreshold) {
                        conditionSatisfied = (last.getTime() - first.getTime() > 0 && diff > 0)
                                ? pressureCondition == 1 /* TREND_RISING */
                                : pressureCondition == 0 /* TREND_DROPPING */;
                    }

                }
            }

            // Trend rules that matched can be narrowed by a relationship. Type 1 tests the raw
            // pressure and any other non-zero type tests standardPressure. Condition 0 means below
            // A, 1 above A, 2 strictly between A and B, and any other value rejects.
            if (pressureCondition <= 2 && conditionSatisfied && relationshipType != 0) {
                float relationshipPressure = relationshipType == 1 ? pressure : standardPressure;
                switch (relationshipCondition) {
                    case 0 /*BELOW*/:
                        conditionSatisfied =
                                relationshipPressure < secondaryParamA;
                        break;
                    case 1 /*ABOVE*/:
                        conditionSatisfied =
                                relationshipPressure > secondaryParamA;
                        break;
                    case 2 /*WITHIN*/:
                        conditionSatisfied =
                                relationshipPressure > secondaryParamA && relationshipPressure < secondaryParamB;
                        break;
                    default:
                        conditionSatisfied = false;
                        break;
                }
            }

            // Storing the rule's own id as the last shown type ends the alertTypeChanged bypass,
            // so later repeats wait out the full interval.
            if (conditionSatisfied) {
                alert.setLastShowTime(System.currentTimeMillis());
                alert.setLastShowType(alert.getId());
                alertStore.update(alert);
                // The notification id is the rule id plus 100, so each rule keeps its own
                // notification slot.
                PressureHelper.showPressureNotification(this, alert.getAlertTitle(), alert.getAlertDesc(), alert.getRingstonePath(), alert.isVibrate(), alert.getId() + 100, false);
            }
        }
    }

    /**
     * Scans neighbouring pairs in list order and returns true at the first rate above 3.4 per
     * hour: entries 2.0 apart over 30 minutes give 4.0 per hour, a jump. Equal times divide by
     * zero hours, so a non-zero difference gives Infinity and counts, while a zero difference
     * gives NaN and does not. A pair whose later entry has an earlier time gives a negative rate
     * and never counts. Lists with fewer than two entries return false.
     */
    public final boolean hasPressureJump(List values) {
        int size = values.size();
        for (int i = 0; i < size; i++) {
            if (i + 1 < size) {
                float pressureDiff = Math.abs(((HistoryEntity) values.get(i)).getPressure() - ((HistoryEntity) values.get(i + 1)).getPressure());
                double duration = ((HistoryEntity) values.get(i + 1)).getTime() - ((HistoryEntity) values.get(i)).getTime();
                double hours = duration / 3600000;
                if ((float) (pressureDiff / hours) > 3.4 /*(102 / 30)*/) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Refreshes the foreground notification under the same id 10000, but only when
     * isExactAlarmAllowed is false; otherwise nothing is posted.
     */
    public final void postNotification(final HistoryEntity reading, final String trend) {
        if (!PressureHelper.isExactAlarmAllowed(this)) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            
            notificationManager.notify(10000, createNotification(getApplicationContext(), reading, trend));
        }
    }

    /**
     * Static so it can be called with any Context. It creates a minimum-importance, silent channel
     * hidden on the lock screen the first time it is needed. The text comes from the reading, or a
     * default string when the reading is null, and taps lead to the main screen, the history list
     * or the history graph. Returns null below API 26.
     */
    public static Notification createNotification(Context context, HistoryEntity reading, String trend) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel("Background Service") == null) {
                NotificationChannel notificationChannel = new NotificationChannel(
                        "Background Service",
                        "Background Service",
                        NotificationManager.IMPORTANCE_MIN
                );
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                manager.createNotificationChannel(notificationChannel);
            }
            
            String content;
            if (reading != null) {
                String temperatureStr = "";
                if (reading.getTemperature() != null) {
                    // Temperature is shown with one decimal, converted to Fahrenheit unless the
                    // unit is "1": 20.0 becomes 20*9/5+32 = 68.0.
                    temperatureStr = temperatureUnit.equals("1") ? 
                        String.format(Locale.getDefault(), "%.01f", reading.getTemperature()) : 
                        String.format(Locale.getDefault(), "%.01f", reading.getTemperature() * 9f / 5f + 32);
                }

                String humidityStr = "";
                if (reading.getHumidity() != null) {
                    humidityStr = reading.getHumidity() + "%";
                }
                
                String pressureStr = PressureHelper.formatPressureWithUnit(context, reading.getPressure());
                // Only the parts that are present are joined with " | " before the pressure, for
                // example "21.5 | 40.0% | " plus the formatted pressure. The second argument is
                // the reading's time in the locale's short format.
                content = context.getString(R.string.background_service_working_content, 
                    temperatureStr + (!temperatureStr.isEmpty() ? " | " : "") + 
                    humidityStr + (!humidityStr.isEmpty() ? " | " : "") + 
                    pressureStr, 
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(reading.getTime())));
            } else {
                content = context.getString(R.string.background_service_working_content_default);
            }
            
            int flags = 0;
            if (Build.VERSION.SDK_INT >= 31) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, MainActivity.class), flags);
            
            // Carries the graph fragment's simple class name under fragment_name. Its action keeps
            // this PendingIntent distinct from the plain main one, which shares request code 0.
            Intent graphIntent = new Intent(context, MainActivity.class);
            graphIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            graphIntent.setAction(context.getString(R.string.open_fragment_intent));
            graphIntent.putExtra("fragment_name", HistoryGraphFragment.class.getSimpleName());
            PendingIntent pendingGraphIntent = PendingIntent.getActivity(context, 0, graphIntent, flags);
            
            PendingIntent pendingHistoryIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, HistoryActivity.class), flags);
            
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, "Background Service")
                            .setContentIntent(pendingIntent)
                            .setChannelId("Background Service")
                            .addAction(0, context.getString(R.string.history), pendingHistoryIntent)
                            .addAction(0, context.getString(R.string.history_graph), pendingGraphIntent)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setOngoing(true)
                            .setPriority(Notification.PRIORITY_MIN)
                            .setOnlyAlertOnce(true)
                            .setContentTitle(context.getString(R.string.background_service_working_title))
                            .setContentText(content);
            Notification notification = builder.build();
            if (Build.VERSION.SDK_INT >= 31) {
                // androidx.core 1.5 has no setForegroundServiceBehavior; the platform builder has.
                notification = Notification.Builder.recoverBuilder(context, notification)
                        .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
            }
            return notification;
        }
        return null;
    }

    /**
     * Records a new history entry only if at least half the record interval has passed since the
     * last one; otherwise it just refreshes the notification from stored values. Example: with an
     * interval of 1800000 ms and the last record 1000000 ms ago, 1000000 ≥ 900000, so it records.
     * With an interval of -1 the bound is -0.5, so every call records.
     */
    public final void recordSample(final float pressure) {
        synchronized (this) {
            long lastRecordSample = settings.getLastRecordTime();
            long recordInterval = settings.getRecordInterval();
            if (System.currentTimeMillis() - lastRecordSample >= recordInterval * 0.5) {
                // The reading uses the same sentinel-or-offset rule as updateWidgets and stores
                // the corrected values in settings as well.
                float temperatureValue = -273;
                float pressureValue = 280;
                float humidityValue = 0;
                if (this.pressure > 280) {
                    pressureValue = settings.getPressureOffset() + this.pressure;
                    settings.setLastPressure(pressureValue);
                }
                if (this.temperature > -273) {
                    temperatureValue = settings.getTemperatureOffset() + this.temperature;
                    settings.setLastTemperature(temperatureValue);
                }
                if (this.humidity > 0) {
                    humidityValue = Float.parseFloat(settings.getHumidityOffset()) + this.humidity;
                    settings.setLastHumidity(humidityValue);
                }
                final HistoryEntity reading = new HistoryEntity(
                        temperatureValue,
                        humidityValue,
                        pressureValue,
                        System.currentTimeMillis());
                PlaceRepository placeRepository = PlaceRepository.getInstance(this.getApplicationContext());
                ArrayList<SavedPlace> places = placeRepository.getPlaces();
                // Samples are tagged with a place only when location is on, a fix exists and
                // places are defined. Sea level and alerts use the offset-corrected pressure.
                if (lastLocation != null && settings.isLocationEnabled() && places.size() > 0) {
                    currentPlace = PressureHelper.findNearestPlace(this, lastLocation, places);

                    if (currentPlace != null && PlaceTypes.isNotEmpty(currentPlace.getName())) {
                        recordWithPlace(reading, pressureValue, currentPlace);
                    } else {
                        recordWithoutPlace(reading, pressureValue);
                    }
                } else {
                    recordWithoutPlace(reading, pressureValue);
                }
            } else {
                // The stored pressure is converted to sea level when that display setting is on.
                // The stored trend text is reused because no new history was processed.
                float displayPressure = settings.isSeaLevelPressureEnabled() ?
                        PressureHelper.getSeaLevelPressure(settings.getLastPressure(), settings) :
                        settings.getLastPressure();
                postNotification(new HistoryEntity(displayPressure, settings.getLastRecordTime()), settings.getTrendText());
            }
        }
    }

    /**
     * Tags the reading with the location's coordinates and the place name, inserts it, and saves
     * its pressure and time as the last record. It then loads the place's history for the past
     * four hours, and processing continues in processPressureWithPlace when the callback fires.
     */
    public final void recordWithPlace(final HistoryEntity reading, final float pressure, final SavedPlace place) {
        synchronized (this) {
            HistoryRowsCallback allHistoryCallback = allHistory -> processPressureWithPlace(pressure, place, reading, allHistory);

            if (lastLocation != null) {
                reading.setLatitude(lastLocation.getLatitude());
                reading.setLongitude(lastLocation.getLongitude());
            }
            reading.setPlace(place.getName());
            repository.insert(reading);
            settings.setLastPressure(reading.getPressure());
            // recordSample measures its half-interval against this time.
            settings.setLastRecordTime(reading.getTime());
            long historyWindowMs = PressureHelper.getTimestampHoursAgo(4);
            repository.loadHistoryForPlace(allHistoryCallback, historyWindowMs, place.getName());
        }
    }

    /**
     * Converts the loaded history to sea-level values for the place's altitude, runs the alerts on
     * them when enabled, and refreshes the trend text and the notification.
     */
    private void processPressureWithPlace(final float pressure, final SavedPlace place,
                                          final HistoryEntity reading, List allHistory) {
        List<Float> seaLevelAndAltitude = PressureHelper.computeSeaLevelAndAltitude(pressure, place, settings);
        // The helper's result is read as sea level followed by altitude. Any size other than two
        // falls back to 1013.25 and altitude 0.
        final float seaLevelPressure = seaLevelAndAltitude.size() == 2 ? seaLevelAndAltitude.get(0) : 1_013.25F;
        final float altitude = seaLevelAndAltitude.size() == 2 ? seaLevelAndAltitude.get(1) : 0F;
        processedHistory = PressureHelper.adjustToSeaLevel(allHistory, settings.getReferenceTemperature(), altitude);

        if (settings.isAlertsEnabled()) {
            evaluateAlerts(processedHistory, pressure, place, seaLevelPressure);
        }
        summary = PressureHelper.getPressureTrendText(this, processedHistory);
        settings.setTrendText(summary);
        // The display pressure comes from the last pressure in settings, which recordWithPlace has
        // just set from the reading.
        reading.setDisplayPressure(settings.isSeaLevelPressureEnabled() ? PressureHelper.getSeaLevelPressure(settings.getLastPressure(), settings) : settings.getLastPressure());
        postNotification(reading, summary);
    }

    /**
     * Works like recordWithPlace but without a place: the reading gets no place name and history
     * is loaded without a place filter. Any exception thrown during this setup is only printed.
     */
    public final void recordWithoutPlace(final HistoryEntity reading, final float pressure) {
        synchronized (this) {
            try {
                HistoryRowsCallback allHistoryCallback = allHistory -> processPressureWithoutPlace(pressure, reading, allHistory);

                if (lastLocation != null) {
                    reading.setLatitude(lastLocation.getLatitude());
                    reading.setLongitude(lastLocation.getLongitude());
                }
                repository.insert(reading);
                settings.setLastPressure(reading.getPressure());
                settings.setLastRecordTime(reading.getTime());
                long historyWindowMs = PressureHelper.getTimestampHoursAgo(4);
                repository.loadHistory(allHistoryCallback, historyWindowMs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sea level and altitude are computed from settings alone here, because no place is passed.
     */
    private void processPressureWithoutPlace(float pressure, final HistoryEntity reading, List allHistory) {
        List<Float> seaLevelAndAltitude = PressureHelper.computeSeaLevelAndAltitude(pressure, null, settings);
        final float seaLevelPressure = seaLevelAndAltitude.size() == 2 ? seaLevelAndAltitude.get(0) : 1_013.25F;
        final float altitude = seaLevelAndAltitude.size() == 2 ? seaLevelAndAltitude.get(1) : 0F;
        processedHistory = PressureHelper.adjustToSeaLevel(allHistory, settings.getReferenceTemperature(), altitude);
        if (settings.isAlertsEnabled()) {
            evaluateAlerts(processedHistory, pressure, null, seaLevelPressure);
        }
        summary = PressureHelper.getPressureTrendText(this, processedHistory);
        settings.setTrendText(summary);
        reading.setDisplayPressure(settings.isSeaLevelPressureEnabled() ? PressureHelper.getSeaLevelPressure(settings.getLastPressure(), settings) : settings.getLastPressure());

        postNotification(reading, summary);
    }

    public final void sortHistory(List values) {
        Collections.sort(values, (o1, o2) -> comparePoints((HistoryEntity) o1, (HistoryEntity) o2));
    }

    /**
     * Orders by pressure, ascending among positive values. A non-positive pressure sorts before
     * any positive one, and two non-positive pressures compare equal. Example: 1010 against 1005
     * gives a positive result, and 0 against 1005 gives -1. sortHistory uses this to sort the list
     * in place.
     */
    public static int comparePoints(HistoryEntity p1, HistoryEntity p2) {
        if (p1.getPressure() > 0 || p2.getPressure() > 0) {
            return ((p1.getPressure() > 0) ? ((p2.getPressure() > 0) ? p1
                    .getPressure().compareTo(p2.getPressure()) : 1) : -1);
        } else {
            return 0;
        }
    }

    /**
     * Asks the fused provider only for its last known location and does not request a new one, so
     * the result may be old or null. The completion and failure listeners both end in setLocation.
     */
    public final void requestLocationUpdate() {
        LocationServices.getFusedLocationProviderClient(this)
                .getLastLocation()
                .addOnCompleteListener(locationResult -> onLocationReceived(locationResult))
                .addOnFailureListener(e -> onLocationError(e));
    }

    /**
     * A failed task and a null result both continue with no location, so sampling still runs.
     */
    private void onLocationReceived(Task<Location> locationResult) {
        if (locationResult.isSuccessful()) {
            Location result = locationResult.getResult();
            if (result != null) {
                setLocation(result);
            } else {
                setLocation(null);
            }
        } else {
            setLocation(null);
        }
    }

    private void onLocationError(Exception e) {
        setLocation(null);
    }

    /**
     * The single continuation point of the location step. It stores the location, possibly null,
     * and only then registers the sensors, so lastLocation is set before the first sample.
     */
    public final void setLocation(Location location) {
        lastLocation = location;
        registerSensors();
    }

    /**
     * Empty Binder subclass returned by onBind. It exposes no methods of its own.
     */
    public class LocalBinder extends Binder {

    }
}
