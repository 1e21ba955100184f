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
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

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

import app.core.HistoryGraphFragment;
import app.core.BackgroundComponent;
import app.core.ServiceNotifier;
import app.core.PressureHelper;
import app.core.HistoryRowsCallback;
import app.core.HistoryEntityCallback;
import app.core.HistoryEntity;
import app.core.SavedPlace;
import app.core.AppModule;
import app.core.AppSettings;
import app.core.PlaceRepository;
import app.core.RuleRepository;
import app.core.AlertInfo;
import app.core.AsyncDaoWrapper;
import app.core.ForecastCallback;
import app.core.WeatherFetcher;
import app.core.HistoryAlarmScheduler;
import app.core.PlaceTypes;

/**
 * Each alarm tick starts the service with the same action, and onStartCommand returns START_STICKY
 * in every case, so the system may recreate the service with a null intent, which starts no run.
 */
public class HistoryService extends Service {

    /**
     * Location of the current run. fetchLocationAndWeather sets it, possibly to null, and on the
     * worker thread a null is replaced by the parsed manual location. It is read to stamp
     * coordinates on stored readings and to find the nearest saved place.
     */
    public Location location;
    /**
     * The starting values work as "no value" floors: later code treats a pressure as present only
     * above 280, a temperature only above -273 and a humidity only above 0, and otherwise passes
     * these floors on unchanged.
     */
    public float temperature = -273, humidity, pressure = 280;
    /**
     * The forecast callback sets each flag when its value arrived non-null, and handleUpdate
     * clears them before each run; they are cleared again just before processReading. The callback
     * only processes a reading while at least one of them is set.
     */
    public boolean temperatureReceived = false, humidityReceived = false, pressureReceived = false
            ;

    /**
     * Nearest saved place, picked by PressureHelper.findNearestPlace. processReading and
     * updateWidgets overwrite it, and stopTracking resets it to null.
     */
    public SavedPlace place;

    /**
     * Only cancelTimer touches it, and onDestroy calls that method; a null timer is skipped.
     */
    public Timer timer;
    /**
     * Sea-level adjusted history produced by PressureHelper.adjustToSeaLevel. The trend text and
     * the alert rules read it, and stopTracking sets it back to null.
     */
    public List readings;
    /**
     * Unit code from settings, loaded in initInjection. When it is "1", buildNotification rounds
     * the stored temperature as is; for any other code it converts the value as C × 9/5 + 32, so
     * 20 becomes 68.
     */
    public String temperatureUnit = "0";
    /**
     * Latest pressure trend text. It is also written to settings, so the throttled branch of
     * processReading can post it again without recomputing the history.
     */
    public String summaryText = "";

    /**
     * The injected fields stay null until initInjection runs in onCreate, so no method that uses
     * them may run before that.
     */
    @Inject
    AppSettings settings;

    @Inject
    RuleRepository ruleRepository;

    /**
     * Asynchronous history store. Saves go out through saveAsync and loaded rows come back through
     * callbacks, so the steps that follow a load run later, inside those callbacks.
     */
    @Inject
    AsyncDaoWrapper historyRepository;

    /**
     * Completion listener for the last-location request; it runs for both successful and failed
     * tasks. Only a successful task with a non-null location passes a real location on. Every
     * other outcome passes null, which makes fetchLocationAndWeather fall back to the manual
     * location in settings.
     */
    private void onLocationResult(Task<Location> result) {
        if (result.isSuccessful()) {
            Location location = result.getResult();
            if (location != null) {
                fetchLocationAndWeather(location);
            } else {
                fetchLocationAndWeather(null);
            }
        } else {
            fetchLocationAndWeather(null);
        }
    }

    /**
     * Failure handler for the location request. The completion handler also runs for a failed
     * request and already falls back to the manual location, so nothing is fetched here.
     */
    private void onLocationError(Exception e) {
    }

    /**
     * Callback for the place-filtered history load started in fetchWeatherAtPlace; it receives the
     * rows of the last four hours for that place. The place is passed on to
     * computeSeaLevelAndAltitude and to checkAllRules, so rules that load history load it for the
     * same place.
     */
    private void updateWithPlaceHistory(float currentPressure,
                                        SavedPlace place,
                                        HistoryEntity weatherHistoryEntity,
                                        List history) {
        List seaLevelChanges = PressureHelper.computeSeaLevelAndAltitude(
                currentPressure,
                place,
                this.settings
        );

        // Standard sea-level pressure in hPa, used as the reference level when
        // computeSeaLevelAndAltitude does not return its two-element result.
        float seaLevelPressure = 1013.25f;
        // A two-element result holds the reference pressure at index 0 and the correction passed
        // to adjustToSeaLevel at index 1; any other size keeps the 1013.25 default and a
        // correction of 0.
        if (seaLevelChanges.size() == 2) {
            seaLevelPressure = (float) seaLevelChanges.get(0);
        }
        readings = PressureHelper.adjustToSeaLevel(
                history,
                this.settings.getAltitude(),
                (seaLevelChanges.size() == 2) ? (float) seaLevelChanges.get(1) : 0
        );
        // Rules run only when alerts are turned on, and before the summary text is computed; they
        // read the adjusted readings and the reference pressure chosen above.
        if (settings.isAlertsEnabled()) {
            checkAllRules(
                    readings,
                    currentPressure,
                    place,
                    seaLevelPressure
            );
        }
        // The trend text is computed from the recalculated readings, so it must come after
        // adjustToSeaLevel.
        summaryText = PressureHelper.getPressureTrendText(this, readings);
        // Saved so that processReading can reuse the text when a run comes within half an alarm
        // interval of the last stored reading.
        settings.setSummaryText(summaryText);
        // The sea-level value comes from the raw pressure in settings. It is corrected through
        // getSeaLevelPressure only while altitude correction is on, and it is set before the
        // entity is handed to postNotification.
        weatherHistoryEntity.setSeaLevelPressure(
                settings.isAltitudeCorrectionEnabled()
                        ? PressureHelper.getSeaLevelPressure(settings.getRawPressure(), this.settings)
                        : settings.getRawPressure()
        );
        // postNotification returns without posting while PressureHelper.isExactAlarmAllowed is
        // true.
        postNotification(weatherHistoryEntity, summaryText);
    }

    /**
     * Same pipeline as updateWithPlaceHistory, for runs without a usable saved place. Null is
     * passed as the place to both computeSeaLevelAndAltitude and checkAllRules, so rule history is
     * loaded without a place filter. For a result of [1015.0, 12.0] the reference is 1015 and 12
     * goes to adjustToSeaLevel; a result of any other size keeps 1013.25 and 0.
     */
    private void updateWithHistory(float currentPressure,
                                   HistoryEntity weatherHistoryEntity,
                                   List history) {
        List seaLevelChanges = PressureHelper.computeSeaLevelAndAltitude(
                currentPressure,
                null,
                this.settings
        );

        float seaLevelPressure = 1013.25f;
        float altitude = 0;
        if (seaLevelChanges.size() == 2) {
            seaLevelPressure = (float) seaLevelChanges.get(0);
            altitude = (float) seaLevelChanges.get(1);
        }
        readings = PressureHelper.adjustToSeaLevel(
                history,
                this.settings.getAltitude(),
                altitude
        );
        if (settings.isAlertsEnabled()) {
            checkAllRules(
                    readings,
                    currentPressure,
                    null,
                    seaLevelPressure
            );
        }
        summaryText = PressureHelper.getPressureTrendText(this, readings);
        settings.setSummaryText(summaryText);
        weatherHistoryEntity.setSeaLevelPressure(
                settings.isAltitudeCorrectionEnabled()
                        ? PressureHelper.getSeaLevelPressure(settings.getRawPressure(), this.settings)
                        : settings.getRawPressure()
        );
        postNotification(weatherHistoryEntity, summaryText);
    }

    /**
     * Orders readings by pressure, with every non-positive pressure counted as the lowest. Two
     * positive values compare numerically, a positive value against a non-positive one gives 1,
     * the reverse gives -1, and two non-positive values tie at 0. For example, 1012 against 0
     * gives 1, so a reading with pressure 0 sorts first. getPressure must not return null, because
     * the > 0 tests unbox it.
     */
    public static int comparePressure(HistoryEntity value1, HistoryEntity value2) {
        if (value1.getPressure() > 0 || value2.getPressure() > 0) {
            if (value1.getPressure() > 0) {
                if (value2.getPressure() > 0) {
                    return value1.getPressure().compareTo(value2.getPressure());
                } else {
                    return 1;
                }
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Injection runs first because startForegroundNotification and the locale code below read
     * injected fields. The foreground notification is posted before any other work, so the service
     * is in the foreground from the start.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        initInjection();

        startForegroundNotification();

        // Only a five-character tag is applied. Characters 0–1 become the language and 3–4 the
        // country, with the middle character skipped, so "pt-BR" yields language "pt" and country
        // "BR". A tag of any other length leaves the locale unchanged.
        String translationName = this.settings.getLanguageTag();
        if (translationName.length() == 5) {
            Locale locale = new Locale(translationName.substring(0, 2), translationName.substring(3, 5));

            Locale.setDefault(locale);

            Configuration config = new Configuration();

            config.locale = locale;

            // The configuration of this service's resources is switched to the chosen locale.
            // Locale.setDefault above also changes the default locale that the String.format and
            // DateFormat calls in buildNotification use.
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onDestroy() {
        // Above API 25 the service leaves the foreground and removes its notification before the
        // timer and ServiceNotifier are stopped.
        if (Build.VERSION.SDK_INT > 25)
            stopForeground(true);

        cancelTimer();
        ServiceNotifier.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent, as after a sticky restart, or any other action only keeps the service
        // alive. Only the barometer-data action, which scheduleAlarm also sets, starts a run.
        if (intent != null) {
            if (!"com.garteno.thermometerplus.get_barometer_data".equals(intent.getAction()))
                return START_STICKY;

            handleUpdate();
        }
        return START_STICKY;
    }

    /**
     * Pushes the latest offset-corrected readings to each kind of home-screen widget that has at
     * least one instance. It runs only when more than the update interval has passed since the
     * last push and the interval is not -1. For example, with an interval of 900000 ms and a last
     * push 1000000 ms ago it runs; at 800000 ms it returns without changes.
     */
    public final void updateWidgets() {
        long lastUpdateTime = this.settings.getLastUpdateTime();

        if (System.currentTimeMillis() - lastUpdateTime > this.settings.getUpdateInterval()
                && this.settings.getUpdateInterval() != -1) {
            // Offset-corrected values; the raw readings stay untouched
            float pressureValue = 280f;
            // Offsets are added only to values above their floors, and the result is saved to
            // settings. For example, pressure 1000 with offset 2.5 stores 1002.5, while a pressure
            // still at 280 is sent to the widgets as 280.
            if (this.pressure > 280f) {
                pressureValue = this.settings.getPressureOffset() + this.pressure;
                this.settings.setPressure(pressureValue);
            }
            float temperatureValue = -273f;
            if (this.temperature > -273f) {
                temperatureValue = this.settings.getTemperatureOffset() + this.temperature;
                this.settings.setTemperature(temperatureValue);
            }
            float humidityValue = 0f;
            if (this.humidity > 0f) {
                // The humidity offset is stored as text, so it must parse as a float; a
                // non-numeric value makes Float.parseFloat throw here.
                humidityValue = Float.parseFloat(this.settings.getHumidityOffset()) + this.humidity;
                this.settings.setHumidity(humidityValue);
            }

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

            // Each count is the number of placed widgets for that provider; a provider with zero
            // instances gets no broadcast.
            int thWidgetsCount = appWidgetManager.getAppWidgetIds(new ComponentName(getPackageName(), ThermoWidgetProviderTH.class.getName())).length;
            int tpWidgetsCount = appWidgetManager.getAppWidgetIds(new ComponentName(getPackageName(), ThermoWidgetProviderTP.class.getName())).length;
            int thpWidgetsCount = appWidgetManager.getAppWidgetIds(new ComponentName(getPackageName(), ThermoWidgetProviderTHP.class.getName())).length;

            if (thWidgetsCount > 0 || tpWidgetsCount > 0 || thpWidgetsCount > 0) {
                if (this.settings.getUpdateInterval() != -1) {
                    // The saved places are loaded once here and shared by the three branches
                    // below.
                    ArrayList places = PlaceRepository.getInstance(getApplicationContext()).getPlaces();
                    if (thWidgetsCount > 0) {
                        Intent updateintent = new Intent(this, ThermoWidgetProviderTH.class);
                        updateintent.setAction(getString(R.string.update_widget_intent));
                        updateintent.putExtra(".widget.ThermoWidgetService.ambient_temperature", temperatureValue);
                        updateintent.putExtra(".widget.ThermoWidgetService.relative_humidity", humidityValue);

                        // Each branch repeats the nearest-place lookup and stores the result in
                        // this.place. The place extras are added only when the location setting is
                        // on, a location exists and the place name passes PlaceTypes.isValid;
                        // otherwise the widget receives readings only.
                        if (this.settings.isLocationEnabled()) {
                            if (this.location != null) {
                                this.place = PressureHelper.findNearestPlace(
                                        this,
                                        this.location,
                                        places
                                );
                                if (this.place != null && PlaceTypes.isValid(this.place.getName())) {
                                    updateintent.putExtra(".widget.ThermoWidgetService.place", this.place.getName());
                                    updateintent.putExtra(".widget.ThermoWidgetService.place_alt", this.place.getAltName());
                                }
                            }
                        }

                        // The intent names the provider class explicitly, so only that provider
                        // receives the update action.
                        sendBroadcast(updateintent);
                    }
                    // This provider receives temperature and pressure, without humidity.
                    if (tpWidgetsCount > 0) {
                        Intent updateintent = new Intent(this, ThermoWidgetProviderTP.class);
                        updateintent.setAction(getString(R.string.update_widget_intent));
                        updateintent.putExtra(".widget.ThermoWidgetService.ambient_temperature", temperatureValue);
                        updateintent.putExtra(".widget.ThermoWidgetService.pressure", pressureValue);

                        if (this.settings.isLocationEnabled()) {
                            if (this.location != null) {
                                this.place = PressureHelper.findNearestPlace(
                                        this,
                                        this.location,
                                        places
                                );
                                if (this.place != null && PlaceTypes.isValid(this.place.getName())) {
                                    updateintent.putExtra(".widget.ThermoWidgetService.place", this.place.getName());
                                    updateintent.putExtra(".widget.ThermoWidgetService.place_alt", this.place.getAltName());
                                }
                            }
                        }

                        sendBroadcast(updateintent);
                    }
                    // This provider receives all three readings.
                    if (thpWidgetsCount > 0) {
                        Intent updateintent = new Intent(this, ThermoWidgetProviderTHP.class);
                        updateintent.setAction(getString(R.string.update_widget_intent));
                        updateintent.putExtra(".widget.ThermoWidgetService.ambient_temperature", temperatureValue);
                        updateintent.putExtra(".widget.ThermoWidgetService.relative_humidity", humidityValue);
                        updateintent.putExtra(".widget.ThermoWidgetService.pressure", pressureValue);

                        if (this.settings.isLocationEnabled()) {
                            if (this.location != null) {
                                this.place = PressureHelper.findNearestPlace(
                                        this,
                                        this.location,
                                        places
                                );
                                if (this.place != null && PlaceTypes.isValid(this.place.getName())) {
                                    updateintent.putExtra(".widget.ThermoWidgetService.place", this.place.getName());
                                    updateintent.putExtra(".widget.ThermoWidgetService.place_alt", this.place.getAltName());
                                }
                            }
                        }

                        sendBroadcast(updateintent);
                    }
                }
            }
            // The timestamp moves forward even when no widgets exist, so the next push waits a
            // full interval from now.
            this.settings.setLastUpdateTime(System.currentTimeMillis());
        }
    }

    /**
     * Builds the ongoing notification shown while the service runs, creating its channel on first
     * use; below API 26 it returns null. With an entity, the text lists its temperature, humidity
     * and pressure and the time of the reading. Without an entity, it shows the default text and
     * starts an asynchronous load of the newest stored reading.
     */
    public Notification buildNotification(Context context, HistoryEntity weatherHistoryEntity, String summaryText) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A channel is created only when none with this id exists; an existing channel keeps
            // the settings it was created with.
            if (notificationManager.getNotificationChannel("Background Service") == null) {
                // Minimum importance with lights and vibration off, and secret lock-screen
                // visibility, keep the ongoing notification silent and hidden on the lock screen.
                NotificationChannel channel = new NotificationChannel("Background Service", "Background Service", NotificationManager.IMPORTANCE_MIN);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(channel);
            }
            String content;
            if (weatherHistoryEntity != null) {
                String temperatureText;
                if (weatherHistoryEntity.getTemperature() != null) {
                    // With code "1", a temperature of 21.4 is rounded to "21". With any other code
                    // it becomes 21.4 × 9/5 + 32 = 70.52 and shows as "71". Either way the
                    // matching degree string follows.
                    temperatureText = (temperatureUnit.equals("1")
                            ? String.format(Locale.getDefault(), "%.0f", (float) Math.round(weatherHistoryEntity.getTemperature()))
                            : String.format(Locale.getDefault(), "%.0f", (float) Math.round(weatherHistoryEntity.getTemperature() * 9.0f / 5.0f + 32.0f)))
                            + getString(temperatureUnit.equals("1") ? R.string.cdeg : R.string.fdeg);
                } else {
                    temperatureText = "";
                }
                String humidityText;
                if (weatherHistoryEntity.getHumidity() != null) {
                    humidityText = String.format(Locale.getDefault(), "%.0f", (float) Math.round(weatherHistoryEntity.getHumidity()))
                            + "%";
                } else {
                    humidityText = "";
                }
                String pressureText;
                // A pressure at or below 280 is treated as missing and left out of the text.
                if (weatherHistoryEntity.getPressure() != null && weatherHistoryEntity.getPressure() > 280.0f) {
                    pressureText = PressureHelper.formatPressureWithUnit(context, weatherHistoryEntity.getPressure());
                } else {
                    pressureText = "";
                }
                // If all three parts are empty, the default text is used. Otherwise humidity, when
                // present, is framed as " | 56% | " between temperature and pressure; without
                // humidity, the temperature and pressure texts are joined directly.
                content = temperatureText.isEmpty() && humidityText.isEmpty() && pressureText.isEmpty()
                        ? context.getString(R.string.background_service_working_content_default)
                        : context.getString(R.string.background_service_working_content,
                        temperatureText
                                + (!humidityText.isEmpty() ? " | " + humidityText + " | " : "")
                                + pressureText,
                        DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(weatherHistoryEntity.getTimestamp())));
            } else {
                // No reading yet: show the default text and refresh once the latest stored reading is loaded
                if (historyRepository != null) {
                    // The callback posts the loaded reading through postNotification, which
                    // rebuilds this notification with a non-null entity and so replaces the
                    // default text. A null result leaves the default text in place.
                    historyRepository.loadLatestAsync(new HistoryEntityCallback() {
                        @Override
                        public void onResult(HistoryEntity value) {
                            if (value != null) {
                                postNotification(value, "");
                            }
                        }
                    });
                }
                content = context.getString(R.string.background_service_working_content_default);
            }
            // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is set
            // there; before API 31 no flag is set.
            int flags = sdkInt >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
            // All three PendingIntents use request code 0 but stay separate, because their intents
            // differ by component or by action; extras alone would not make them distinct.
            PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), flags);
            Intent graphIntent = new Intent(context, MainActivity.class);
            graphIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            graphIntent.setAction(context.getString(R.string.open_fragment_intent));
            graphIntent.putExtra("fragment_name", HistoryGraphFragment.class.getSimpleName());
            PendingIntent graphPendingIntent = PendingIntent.getActivity(context, 0, graphIntent, flags);
            PendingIntent historyPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, HistoryActivity.class),
                    flags);
            // The notification is ongoing, minimum priority and alert-once, so the repeated notify
            // calls from postNotification update its text without alerting again.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Background Service")
                    .setContentIntent(mainPendingIntent)
                    .setChannelId("Background Service")
                    .addAction(0, context.getString(R.string.history), historyPendingIntent)
                    .addAction(0, context.getString(R.string.history_graph), graphPendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setOnlyAlertOnce(true)
                    .setContentTitle(context.getString(R.string.background_service_working_title))
                    .setContentText(content);
            if (sdkInt >= Build.VERSION_CODES.S) {
                // FOREGROUND_SERVICE_IMMEDIATE shows the notification at once instead of after the
                // Android 12 foreground-service display delay.
                // androidx.core 1.5.0 has no compat setter for it, so the framework builder sets it.
                return Notification.Builder.recoverBuilder(context, builder.build()).setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
            }
            return builder.build();
        }
        return null;
    }

    /**
     * The binder declares no members, so a bound client gets no handle on the service.
     */
    public final HistoryBinder binder = new HistoryBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class HistoryBinder extends Binder {
    }

    /**
     * Builds a new BackgroundComponent on each call and injects this service's fields.
     * temperatureUnit is read only after injection, because settings is null before it.
     */
    public final void initInjection() {
        BackgroundComponent.builder()
                .appModule(new AppModule(getApplication()))
                .build()
                .visitHistory(this);

        temperatureUnit = settings.getTemperatureUnit();
    }

    /**
     * Asks the fused location provider for its last known location, which may be null. Both
     * outcomes reach onLocationResult through the completion listener. refreshData calls this
     * method only after checking the location setting and the permission.
     */
    public final void requestLocation() {
        LocationServices.getFusedLocationProviderClient(this)
                .getLastLocation()
                .addOnCompleteListener(this::onLocationResult)
                .addOnFailureListener(this::onLocationError);
    }

    /**
     * Clears the per-run place and readings. It then stops the service only when
     * PressureHelper.isExactAlarmAllowed is true; otherwise it leaves the service running between
     * runs.
     */
    public final synchronized void stopTracking() {
        place = null;
        readings = null;
        if (PressureHelper.isExactAlarmAllowed(this)) {
            if (Build.VERSION.SDK_INT > 25)
                stopForeground(true);
            ServiceNotifier.stop();
            stopSelf();
        }
    }

    /**
     * The device location is used only when the location setting is on and permission is granted.
     * Otherwise null is passed, which makes fetchLocationAndWeather use the manual location.
     */
    public final void refreshData() {
        if (this.settings.isLocationEnabled()
                && PressureHelper.hasLocationPermission(this)) {
            requestLocation();
        } else {
            fetchLocationAndWeather(null);
        }
    }

    /**
     * Stores a reading for a known place and starts the four-hour history load for that place. The
     * place must be non-null and have a name, since it is dereferenced without a check. The last
     * process time saved here is what processReading compares against to throttle later runs.
     */
    public final synchronized void fetchWeatherAtPlace(HistoryEntity weatherHistoryEntity,
                                                       float currentPressure,
                                                       SavedPlace place) {

        if (location != null) {
            weatherHistoryEntity.setLatitude(location.getLatitude());
            weatherHistoryEntity.setLongitude(location.getLongitude());
        }
        weatherHistoryEntity.setPlaceName(place.getName());
        historyRepository.saveAsync(weatherHistoryEntity);

        this.settings.setPressure(weatherHistoryEntity.getPressure());
        this.settings.setLastProcessTime(weatherHistoryEntity.getTimestamp());

        // The callback receives the rows of the last four hours stored under this place name and
        // hands them, together with this entity, to updateWithPlaceHistory.
        historyRepository.loadSinceForPlaceAsync(
                list -> updateWithPlaceHistory(
                        currentPressure,
                        place,
                        weatherHistoryEntity,
                        list),
                PressureHelper.getTimestampHoursAgo(4),
                place.getName()
        );
    }

    /**
     * Variant of fetchWeatherAtPlace without a place: no place name is set, and the four-hour
     * history is loaded across all places. Any exception here is printed and swallowed, so the
     * forecast callback still goes on to updateWidgets and stopTracking.
     */
    public final synchronized void fetchWeather(HistoryEntity weatherHistoryEntity,
                                                float currentPressure) {
        try {
            if (location != null) {
                weatherHistoryEntity.setLatitude(location.getLatitude());
                weatherHistoryEntity.setLongitude(location.getLongitude());
            }
            historyRepository.saveAsync(weatherHistoryEntity);
            this.settings.setPressure(weatherHistoryEntity.getPressure());
            this.settings.setLastProcessTime(weatherHistoryEntity.getTimestamp());
            historyRepository.loadSinceAsync(
                    list -> updateWithHistory(
                            currentPressure,
                            weatherHistoryEntity,
                            list),
                    PressureHelper.getTimestampHoursAgo(4)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arms the next run with a PendingIntent that starts this service with the barometer-data
     * action one alarm interval from now, for example 1800000 ms ahead for a 30-minute interval.
     * FLAG_CANCEL_CURRENT with the fixed request code 10000 cancels any earlier intent of this
     * kind and replaces it.
     */
    public final void scheduleAlarm() {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, HistoryService.class);
        intent.setAction("com.garteno.thermometerplus.get_barometer_data");
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_CANCEL_CURRENT;
        // From API 26 the alarm starts the service as a foreground service, since background
        // service starts are restricted; onCreate then calls startForeground.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(this, 10000, intent, flags)
                : PendingIntent.getService(this, 10000, intent, flags);
        long nextTickMillis = System.currentTimeMillis() + this.settings.getAlarmInterval();

        // Uses an exact alarm when PressureHelper.canScheduleExactAlarms allows it; otherwise it
        // uses an inexact alarm that can still fire in idle mode.
        if (PressureHelper.canScheduleExactAlarms(this)) {
            AlarmManagerCompat.setExact(manager, AlarmManager.RTC_WAKEUP, nextTickMillis, pendingIntent);
        } else {
            AlarmManagerCompat.setAndAllowWhileIdle(manager, AlarmManager.RTC_WAKEUP, nextTickMillis, pendingIntent);
        }
    }

    /**
     * Entry point of each run. The received flags are reset first, so values from the previous run
     * do not count. When PressureHelper.isExactAlarmAllowed is true, the next run is handed to
     * HistoryAlarmScheduler and ServiceNotifier is started; otherwise the service arms its own
     * alarm with scheduleAlarm. Both paths then call refreshData.
     */
    public final void handleUpdate() {
        long interval = this.settings.getAlarmInterval();
        this.temperatureReceived = false;
        this.humidityReceived = false;
        this.pressureReceived = false;
        // Auto tracking is scheduled only when auto start is on and the interval is not -1.
        // ServiceNotifier starts when keep-alive is on or on any API level above 25.
        if (PressureHelper.isExactAlarmAllowed(this)) {
            if (this.settings.isAutoStartEnabled() && interval != -1)
                HistoryAlarmScheduler.scheduleAutoTrack(this);
            if (this.settings.isKeepAlive() || Build.VERSION.SDK_INT > 25)
                ServiceNotifier.start(this);
        }

        // An interval of -1 means automatic recording is off, so no next wake-up is armed.
        if (PressureHelper.isExactAlarmAllowed(this)) {
            // No alarm is armed on this path; the next run comes through HistoryAlarmScheduler if
            // it was scheduled above.
            refreshData();
        } else {
            // The alarm is armed before the data fetch starts, so the next run is queued even if
            // this fetch never reaches its callback.
            if (interval != -1)
                scheduleAlarm();
            refreshData();
        }
    }

    /**
     * Uses id 10000, the same id as the foreground notification, so each call replaces that
     * notification's content instead of adding a new one.
     */
    public final void postNotification(HistoryEntity weatherHistoryEntity, String summaryText) {
        if (PressureHelper.isExactAlarmAllowed(this)) return;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(10000, buildNotification(getApplicationContext(), weatherHistoryEntity, summaryText));
    }

    /**
     * Puts the service in the foreground with the default-text notification. The declared type
     * depends on the API level: special use from 34, location from 29 to 33, and none from 26 to
     * 28. Below 26, startForeground is not called.
     */
    public final void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= 34) {
                startForeground(
                        10000,
                        buildNotification(getApplicationContext(), null, summaryText),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                        10000,
                        buildNotification(getApplicationContext(), null, summaryText),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                );
            } else {
                startForeground(
                        10000,
                        buildNotification(getApplicationContext(), null, summaryText)
                );
            }
        }
    }

    /**
     * Stores the given location and runs the forecast fetch on a new thread. The callback copies
     * each non-null value into the fields and sets its flag. If any value is above its floor and
     * any flag is set, the callback clears the flags, processes the reading, refreshes widgets
     * when isExactAlarmAllowed is false and ends with stopTracking. onFailure does nothing, so a
     * failed fetch neither stores a reading nor calls stopTracking.
     */
    public final void fetchLocationAndWeather(Location location) {
        this.location = location;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ForecastCallback callback = new ForecastCallback() {
                    @Override
                    public void onSuccess(HistoryEntity value) {
                        if (value != null) {
                            if (value.getMeasuredPressure() != null) {
                                pressure = value.getMeasuredPressure();
                                pressureReceived = true;
                            }
                            if (value.getHumidity() != null) {
                                humidity = value.getHumidity();
                                humidityReceived = true;
                            }
                            if (value.getTemperature() != null) {
                                temperature = value.getTemperature();
                                temperatureReceived = true;
                            }
                            // For example, a result with only humidity 60 sets humidity and its
                            // flag, so the condition holds and the reading is processed. A result
                            // whose three values are all null sets no flag and is ignored.
                            if ((pressure > 280f || humidity > 0f || temperature > -273f) && (pressureReceived || humidityReceived || temperatureReceived)) {
                                if (pressureReceived) pressureReceived = false;
                                if (humidityReceived) humidityReceived = false;
                                if (temperatureReceived) temperatureReceived = false;
                                processReading(value);
                                // Widgets are pushed only when isExactAlarmAllowed is false, and
                                // updateWidgets then applies its own interval check.
                                if (!PressureHelper.isExactAlarmAllowed(HistoryService.this))
                                    updateWidgets();
                                stopTracking();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                };
                WeatherFetcher fetcher = new WeatherFetcher();

                // On the worker thread a missing location is replaced by the manual location
                // parsed from settings; if that is null too, no forecast is requested.
                if (HistoryService.this.location == null) {
                    HistoryService.this.location = PressureHelper.parseManualLocation(HistoryService.this.settings.getManualLocation());
                }

                // 360 marks an unset coordinate
                if (HistoryService.this.location != null) {
                    if (HistoryService.this.location.getLatitude() != 360 && HistoryService.this.location.getLongitude() != 360) {
                        fetcher.fetchForecast(callback, HistoryService.this.location);
                    }
                }
            }
        });

        thread.start();
    }

    public final void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    /**
     * Runs each enabled rule against the latest data, but only when the app may post
     * notifications. Before API 24 areNotificationsEnabled does not exist, so notifications count
     * as allowed there. View type 0 is a trend rule checked at once; view type 1 goes to
     * scheduleRule, which may load history first; other view types are skipped.
     */
    public final void checkAllRules(List values,
                                    float currentPressure,
                                    SavedPlace place,
                                    float seaLevelPressure) {
        synchronized (this) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    || ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled()) {
                List<AlertInfo> notificationItems = ruleRepository.getRules();
                if (notificationItems != null && notificationItems.size() > 0) {
                    for (int i = 0; i < notificationItems.size(); i++) {
                        AlertInfo item = notificationItems.get(i);
                        if (item.isCheck()) {
                            int viewType = item.getViewType();
                            switch (viewType) {
                                case 0:
                                    checkTrendRule(item, seaLevelPressure, values);
                                    break;
                                case 1:
                                    scheduleRule(item,
                                            currentPressure,
                                            place,
                                            seaLevelPressure);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Classifies the pressure trend across the sea-level readings, oldest first and newest last,
     * and shows a notification for the matching change type. Each end is averaged over three
     * readings when at least six exist and over two when at least four exist; otherwise the single
     * end values are used.
     */
    public final void checkTrendRule(AlertInfo item,
                                     float seaLevelPressure,
                                     List values) {
        synchronized (this) {
            if (values != null && values.size() >= 2) {
                HistoryEntity newest = (HistoryEntity) values.get(values.size() - 1);
                HistoryEntity oldest = (HistoryEntity) values.get(0);
                long deltaRange = newest.getTimestamp() - oldest.getTimestamp();
                // Needs at least three hours of history
                if (deltaRange >= 1000 * 60 * 60 * 3) {
                    float avgCurrent;
                    float avgPrevious;
                    if (values.size() >= 6) {
                        float sum1 = ((HistoryEntity) values.get(values.size() - 1)).seaLevelPressure + ((HistoryEntity) values.get(values.size() - 2)).seaLevelPressure + ((HistoryEntity) values.get(values.size() - 3)).seaLevelPressure;
                        avgCurrent = (float) (sum1 / 3.0);
                        float sum2 = ((HistoryEntity) values.get(0)).seaLevelPressure + ((HistoryEntity) values.get(1)).seaLevelPressure + ((HistoryEntity) values.get(2)).seaLevelPressure;
                        avgPrevious = (float) (sum2 / 3.0);
                    } else if (values.size() >= 4) {
                        float sum1 = ((HistoryEntity) values.get(values.size() - 1)).seaLevelPressure + ((HistoryEntity) values.get(values.size() - 2)).seaLevelPressure;
                        avgCurrent = (float) (sum1 / 2.0);
                        float sum2 = ((HistoryEntity) values.get(0)).seaLevelPressure + ((HistoryEntity) values.get(1)).seaLevelPressure;
                        avgPrevious = (float) (sum2 / 2.0);
                    } else {
                        avgCurrent = ((HistoryEntity) values.get(values.size() - 1)).seaLevelPressure;
                        avgPrevious = ((HistoryEntity) values.get(0)).seaLevelPressure;
                    }

                    // For example, first three values of 1012, 1011.5 and 1011 average 1011.5, and
                    // last three of 1006, 1006.5 and 1007 average 1006.5. The delta is -5, a fall,
                    // so with a reference pressure of 1006 (below 1009) and an absolute change
                    // under 6 this is type 3.
                    float deltaPressure = avgCurrent - avgPrevious;
                    boolean increased = avgCurrent > avgPrevious;

                    float absDelta = Math.abs(deltaPressure);
                    int changeType = -1;
                    // Bands: a change above 1.8 and up to 4 gives type 0 only when the reference
                    // pressure is outside 1009–1015. Above 4 and below 10 gives type 3 or 4 only
                    // for a fall with the reference below 1009. A change of 10 or more gives type
                    // 5 for a fall and type 4 for a rise. Types 1 and 2 are not produced here, and
                    // a change of 1.8 or less stays -1.
                    if (absDelta > 1.8f && absDelta <= 4.0f) {
                        if (seaLevelPressure < 1009.0f || seaLevelPressure > 1015.0f)
                            changeType = 0;
                    } else if (absDelta > 4.0f && absDelta < 10.0f) {
                        if ((!increased && seaLevelPressure < 1009.0f && absDelta < 6f))
                            changeType = 3;
                        if (!increased && seaLevelPressure < 1009.0f && absDelta >= 6f)
                            changeType = 4;
                    } else if (absDelta >= 10.0f) {
                        if (!increased)
                            changeType = 5;
                        else
                            changeType = 4;
                    }
                    boolean isDifferent = changeType != item.getLastShowType();
                    // A trend alert is shown again when at least one hour has passed since the
                    // rule last fired, or when the change type differs from the last one shown.
                    boolean needToCheckAgain = System.currentTimeMillis() - item.getLastShowTime() >= (float) (1000 * 60 * 60 * 1);
                    if (changeType > -1 && (needToCheckAgain || isDifferent)) {
                        // The title and message arrays hold one entry per change type; the
                        // message names the hours the history spans.
                        TypedArray typedArrayTitles = getResources().obtainTypedArray(R.array.notification_titles);
                        TypedArray typedArrayMessages = getResources().obtainTypedArray(R.array.notification_messages);
                        // The last argument is the span in whole hours, so 12600000 ms (3.5 h)
                        // shows as 3. The delta is passed with its sign, negative for a fall.
                        String text = getResources().getString(
                                typedArrayMessages.getResourceId(changeType, 0),
                                PressureHelper.formatPressure(this, increased ? (double) absDelta : -absDelta)
                                        + PressureHelper.getPressureUnitLabel(this),
                                (int) (deltaRange / 3600000)
                        );
                        String title = getResources().getString(typedArrayTitles.getResourceId(changeType, 0));
                        typedArrayTitles.recycle();
                        typedArrayMessages.recycle();
                        // The show time and type are saved with the rule, so the one-hour check
                        // and the changed-type check hold across runs.
                        item.setLastShowTime(System.currentTimeMillis());
                        item.setLastShowType(changeType);
                        ruleRepository.saveRule(item);
                        PressureHelper.showPressureNotification(
                                this,
                                title,
                                text,
                                null,
                                true,
                                100,
                                false
                        );
                    }
                }
            }
        }
    }

    /**
     * The rule's condition is a semicolon-separated list of at least seven fields, with commas
     * accepted as decimal separators. Shorter conditions are ignored, and non-numeric fields make
     * the parse calls throw. Types 0 to 2 need history, so the window in field 2 is turned into
     * minutes (1.5 h becomes 90) and loaded, filtered by place when a valid place is known. Types
     * 3 and above are evaluated at once with an empty list.
     */
    public final void scheduleRule(AlertInfo item,
                                   float currentPressure,
                                   SavedPlace place,
                                   float seaLevelPressure) {
        String conditionContent = item.getConditionContent();
        String[] params = conditionContent.split(";");

        if (params.length >= 7) {
            int ruleType = Integer.parseInt(params[0].replace(',', '.'));
            float ruleTimeInHours = Float.parseFloat(params[2].replace(',', '.'));

            if (ruleType <= 2) {
                HistoryRowsCallback callback =
                        list -> evaluateRule(
                                item,
                                currentPressure,
                                seaLevelPressure,
                                list);
                long millisAgo = PressureHelper.getTimestampMinutesAgo((int) (ruleTimeInHours * 60));
                if (place != null && PlaceTypes.isValid(place.getName())) {
                    historyRepository.loadSinceForPlaceAsync(
                            callback,
                            millisAgo,
                            place.getName()
                    );
                } else {
                    historyRepository.loadSinceAsync(
                            callback,
                            millisAgo
                    );
                }

            } else {
                evaluateRule(item, currentPressure, seaLevelPressure, new ArrayList());
            }
        }
    }

    /**
     * Field layout of the condition: 0 rule type, 1 threshold, 2 window in hours, 3 benchmark
     * source, 4 choice, 5 and 6 bounds. An optional field 7 that equals 1 makes types 3 and 4
     * compare the sea-level pressure instead of the current one. Types 3 and 4 fire when that
     * pressure is above or below the threshold; types 0 to 2 test the history rows.
     */
    public final void evaluateRule(AlertInfo item,
                                   float currentPressure,
                                   float seaLevelPressure,
                                   List values) {
        synchronized (this) {
            synchronized (this) {
                String conditionContent = item.getConditionContent();
                String[] params = conditionContent.split(";");
                if (params.length >= 7) {
                    int ruleType = Integer.parseInt(params[0].replace(',', '.'));
                    float rule = Float.parseFloat(params[1].replace(',', '.'));
                    float ruleTimeInHours = Float.parseFloat(params[2].replace(',', '.'));
                    int ruleModUp = Integer.parseInt(params[3].replace(',', '.'));
                    int selectedChoice = Integer.parseInt(params[4].replace(',', '.'));
                    float choiceMod1 = Float.parseFloat(params[5].replace(',', '.'));
                    float choiceMod2 = Float.parseFloat(params[6].replace(',', '.'));
                    boolean customchoice = params.length > 7 && Integer.parseInt(params[7].replace(',', '.')) == 1;

                    boolean allowCheck = false;
                    if (ruleType >= 3) {
                        switch (ruleType) {
                            case 3:
                                if (!customchoice) {
                                    if (currentPressure > rule)
                                        allowCheck = true;
                                } else {
                                    if (seaLevelPressure > rule)
                                        allowCheck = true;
                                }
                                break;
                            case 4:
                                if (!customchoice) {
                                    if (currentPressure < rule)
                                        allowCheck = true;
                                } else {
                                    if (seaLevelPressure < rule)
                                        allowCheck = true;
                                }
                                break;
                        }
                        // Types 3 and 4 use no history window, so their repeat lock falls to the
                        // 0.083 h default below.
                        ruleTimeInHours = 0;
                    }

                    // The lock is half the window, for example 1.5 h for a 3 h window, or 0.083 h
                    // (about 299 seconds) when the window is 0.
                    float nAllowTimeLock = 0.083f;
                    if (ruleTimeInHours != 0) {
                        nAllowTimeLock = ruleTimeInHours / 2f;
                    }
                    // Once a rule has fired here, its own id is stored as its last show type, so
                    // this test is false and only the time lock allows repeats.
                    boolean isDifferent = item.getId() != item.getLastShowType();
                    boolean needToCheckAgain = System.currentTimeMillis() - item.getLastShowTime()
                            >= nAllowTimeLock * 3600.0f * 1000.0f;

                    if (!needToCheckAgain && !isDifferent)
                        return;

                    if (ruleType <= 2) {
                        // Any neighbouring pair changing faster than 3.4 per hour makes the rule
                        // skip this run. This check uses the list in the order it was loaded,
                        // before sorting.
                        if (hasPressureJump(values)) return;
                        // After sorting by pressure, index 0 holds the lowest reading and the last
                        // index the highest. The delta is therefore highest minus lowest, and the
                        // timestamps give the direction: a later highest reading means a rise,
                        // which matches type 1; any other case matches type 0.
                        sortReadings(values);

                        // For example, for type 1 with threshold 2, a lowest reading of 1008 at
                        // the start and a highest of 1011 two hours later give a delta of 3. That
                        // is at least 2 and rising, so the rule matches.
                        if (values.size() >= 2) {
                            HistoryEntity highest = (HistoryEntity) values.get(values.size() - 1);
                            HistoryEntity lowest = (HistoryEntity) values.get(0);
                            float deltaPressure = highest.getPressure() - lowest.getPressure();
                            // Type 2 fires on steady pressure: the spread must be at most the
                            // window times 0.3666…, for example 1.1 for a 3-hour window.
                            if (ruleType == 2) {
                                if (Math.abs(deltaPressure) <= ruleTimeInHours * 0.3666666666666667) {
                                    allowCheck = true;
                                }
                            } else if (Math.abs(deltaPressure) >= rule
                                    && ((highest.getTimestamp() - lowest.getTimestamp()) > 0 && deltaPressure > 0
                                    ? ruleType == 1
                                    : ruleType == 0)) {
                                allowCheck = true;
                            }
                        }
                        // For types 0 to 2, a matched rule can be narrowed by a benchmark. Source
                        // 1 uses the current pressure, and any other non-zero source uses the
                        // sea-level pressure. Choice 0 needs the benchmark below bound 1, choice 1
                        // above bound 1, and choice 2 strictly between bounds 1 and 2; any other
                        // choice blocks the alert. With bounds 1000 and 1020, a benchmark of 1013
                        // passes choice 2.
                        if (allowCheck && ruleModUp != 0) {
                            float benchmark = 0;
                            if (ruleModUp == 1)
                                benchmark = currentPressure;
                            else
                                benchmark = seaLevelPressure;
                            allowCheck = false;
                            switch (selectedChoice) {
                                case 0:
                                    if (benchmark < choiceMod1)
                                        allowCheck = true;
                                    break;
                                case 1:
                                    if (benchmark > choiceMod1)
                                        allowCheck = true;
                                    break;
                                case 2:
                                    if (benchmark > choiceMod1 && benchmark < choiceMod2)
                                        allowCheck = true;
                                    break;
                            }
                        }
                    }
                    // Each rule posts with the number 100 plus its own id, using its own title,
                    // text, ringtone path and vibration setting.
                    if (allowCheck) {
                        item.setLastShowTime(System.currentTimeMillis());
                        item.setLastShowType(item.getId());
                        ruleRepository.saveRule(item);
                        PressureHelper.showPressureNotification(
                                this,
                                item.getAlertTitle(),
                                item.getAlertDesc(),
                                item.getRingstonePath(),
                                item.isVibrate(),
                                (100 + item.getId()),
                                false
                        );
                    }
                }
            }
        }
    }

    /**
     * Reports whether any two neighbouring readings, in list order, change faster than 3.4 per
     * hour. For example, 1010 followed by 1012 thirty minutes later gives 2 / 0.5 = 4, which
     * counts as a jump. An empty or single-item list gives false. Equal timestamps with different
     * pressures divide by zero and give infinity, which also counts, while equal pressures give
     * NaN, which does not.
     */
    public final boolean hasPressureJump(List values) {
        boolean ignoreThisRule = false;
        int sizeOfItems = values.size();
        if (sizeOfItems > 0) {
            for (int itemIndex = 0; itemIndex < sizeOfItems; itemIndex++) {
                int nextIndex = itemIndex + 1;
                if (nextIndex < sizeOfItems) {
                    HistoryEntity item = (HistoryEntity) values.get(itemIndex);
                    HistoryEntity nextItem = (HistoryEntity) values.get(nextIndex);
                    float deltaPressure = Math.abs(item.getPressure() - nextItem.getPressure());
                    // Pressure change per hour between neighbouring readings
                    float gradient = (float) (deltaPressure / ((nextItem.getTimestamp() - item.getTimestamp()) / 3.6E06));
                    if (gradient > 3.4) {
                        ignoreThisRule = true;
                        break;
                    }
                }
            }
        }
        return ignoreThisRule;
    }

    /**
     * Sorts the given list in place by pressure using comparePressure, so the caller's list is
     * changed.
     */
    public final void sortReadings(List readings) {
        Collections.sort(readings, (HistoryEntity value1, HistoryEntity value2) -> {
            return comparePressure(value1, value2);
        });
    }

    /**
     * Turns a fetched reading into a stored one, at most once per half alarm interval. For
     * example, with an interval of 1800000 ms, a reading 900000 ms or more after the last stored
     * one is stored. With an interval of -1 the threshold is -0.5, which any later time passes.
     */
    public final void processReading(HistoryEntity weatherHistoryEntity) {
        synchronized (this) {
            synchronized (HistoryService.this) {
                long lastProcessTime = this.settings.getLastProcessTime();
                long currentTime = System.currentTimeMillis();
                double datasetDelay = this.settings.getAlarmInterval() * .5;

                if (currentTime - lastProcessTime >= datasetDelay) {
                    float pressureValue = 280f;
                    if (this.pressure > 280f) {
                        pressureValue = this.settings.getPressureOffset() + this.pressure;
                        this.settings.setPressure(pressureValue);
                    }
                    float temperatureValue = -273f;
                    if (this.temperature > -273f) {
                        temperatureValue = this.settings.getTemperatureOffset() + this.temperature;
                        this.settings.setTemperature(temperatureValue);
                    }
                    float humidityValue = 0f;
                    if (this.humidity > 0f) {
                        humidityValue = Float.parseFloat(this.settings.getHumidityOffset()) + this.humidity;
                        this.settings.setHumidity(humidityValue);
                    }

                    // The fetched entity is stored with the offset-corrected values, keeping the
                    // forecast data that came with it.
                    weatherHistoryEntity.temperature = temperatureValue;
                    weatherHistoryEntity.humidity = humidityValue;
                    weatherHistoryEntity.pressure = pressureValue;

                    ArrayList places = PlaceRepository.getInstance(getApplicationContext()).getPlaces();

                    // The place path needs a known location, the location setting turned on and at
                    // least one saved place. A place whose name fails PlaceTypes.isValid falls
                    // back to the path without a place.
                    if (location != null && this.settings.isLocationEnabled() && places.size() > 0) {
                        this.place = PressureHelper.findNearestPlace(
                                this,
                                this.location,
                                places
                        );
                        if (this.place != null && PlaceTypes.isValid(this.place.getName()))
                            fetchWeatherAtPlace(weatherHistoryEntity, pressureValue, this.place);
                        else
                            fetchWeather(weatherHistoryEntity, pressureValue);
                    } else {
                        fetchWeather(weatherHistoryEntity, pressureValue);
                    }
                } else {
                    float prevVal = (this.settings.isAltitudeCorrectionEnabled())
                            ? PressureHelper.getSeaLevelPressure(this.settings.getRawPressure(), this.settings)
                            : this.settings.getRawPressure();

                    new HistoryEntity(prevVal, this.settings.getLastProcessTime());
                    // Within the half-interval window nothing is stored; the notification is
                    // refreshed with this entity and the summary text saved by the last full
                    // update.
                    postNotification(weatherHistoryEntity, this.settings.getSummaryText());
                }
            }
        }
    }
}
