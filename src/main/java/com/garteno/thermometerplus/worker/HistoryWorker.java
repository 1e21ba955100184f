/*
 * Runs as a periodic background job that fetches current weather for the device's or a saved
 * manual location, saves each corrected reading to history, evaluates user pressure alerts against
 * recent rows, refreshes home-screen widgets and keeps an ongoing notification with the latest
 * values and trend text. doWork injects dependencies, goes foreground, then calls refreshIfDue,
 * which reaches loadWeatherAt either directly or through the fused location callback.
 * loadWeatherAt fetches on its own thread, so doWork returns success before the fetch finishes.
 * The fetch callback writes the public reading fields, which onNewReading and updateWidgets then
 * read. onNewReading inserts the row, and an asynchronous history query for the last four hours
 * leads to alert checks, the trend text and the notification.
 */
package com.garteno.thermometerplus.worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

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

import app.core.HistoryGraphFragment;
import app.core.BackgroundComponent;
import app.core.AppModule;
import app.core.AlertInfo;
import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.HistoryEntity;
import app.core.LatestRowCallback;
import app.core.SavedPlace;
import app.core.PlaceRepository;
import app.core.PlaceTypes;
import app.core.PressureHelper;
import app.core.HistoryRowsCallback;
import app.core.RuleRepository;
import app.core.ForecastCallback;
import app.core.WeatherFetcher;

import javax.inject.Inject;

/**
 * Saves readings' history for graph view and also notifies user with text summary and limited menu.
 */
public class HistoryWorker extends Worker {

    @Inject
    AsyncDaoWrapper historyRepository;

    @Inject
    AppSettings settings;

    @Inject
    RuleRepository ruleRepository;
    
    // Weather state fields
    public Location lastLocation;
    public SavedPlace lastPlace;
    /**
     * Cached from settings by injectDependencies; buildNotification formats Celsius only when this
     * equals "1" and converts to Fahrenheit for any other value.
     */
    public String temperatureUnit = "0";
    /**
     * Set by the fetch callback for each value that arrived and cleared before onNewReading runs,
     * so a new reading is handled only when at least one value came in.
     */
    public boolean humidityReceived = false;
    public boolean temperatureReceived = false;
    public boolean pressureReceived = false;
    /**
     * Initial values that the code treats as "no reading": pressure only counts above 280,
     * temperature above -273 and humidity above 0, and only such values are corrected and saved to
     * settings.
     */
    public float pressure = 280;
    public float temperature = -273;
    public float humidity = 0;
    /**
     * Last trend text computed from recent history; the foreground notification in doWork is built
     * with it before any fetch.
     */
    public String lastSummary = "";
    /**
     * History rows from the last four hours, adjusted by PressureHelper.adjustToSeaLevel in the
     * onHistory callbacks; it is replaced on each history load.
     */
    public List<HistoryEntity> recentReadings = new ArrayList<>();

    public HistoryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Fused location completion handler, registered with addOnCompleteListener and so called on
     * both success and failure. A missing or failed location falls back to loadWeatherAt(null),
     * which uses the saved manual location.
     */
    private void onLocationResult(Task<Location> result) {
        if (result.isSuccessful()) {
            Location loc = result.getResult();
            if (loc != null) {
                loadWeatherAt(loc);
            } else {
                loadWeatherAt(null);
            }
        } else {
            loadWeatherAt(null);
        }
    }

    // onLocationResult also runs for a failed request and loads the weather there.
    private void onLocationError(Exception e) {
    }

    /**
     * Final step after requestHistoryWithPlace loads this place's rows from the last four hours.
     * computeSeaLevelAndAltitude is expected to return two values, the sea-level reading and the
     * place altitude. Any other size falls back to 1013.25 and 0. The rows are then adjusted using
     * the user's and the place altitude, alerts are checked, the trend text is stored in settings
     * for onNewReading's short path, and the notification is refreshed.
     */
    private void onHistoryWithPlace(float pressure, SavedPlace place, HistoryEntity entity, List<HistoryEntity> result) {
        List<Float> calibrations = PressureHelper.computeSeaLevelAndAltitude(
                pressure, place, settings);
        
        float userSeaPressure = calibrations.size() == 2 ? calibrations.get(0) : 1013.25F;
        float cityAltitude = calibrations.size() == 2 ? calibrations.get(1) : 0;

        recentReadings = PressureHelper.adjustToSeaLevel(result, settings.getAltitude(), cityAltitude);

        if (settings.isAlertsEnabled()) {
            checkAlerts(recentReadings, pressure, place, userSeaPressure);
        }

        lastSummary = PressureHelper.getPressureTrendText(getApplicationContext(), recentReadings);
        settings.setTrendText(lastSummary);

        // settings' last pressure was just set by requestHistoryWithPlace from the corrected
        // reading, so this shows the current value, converted to sea level when that setting is
        // on.
        float displayPressure = settings.isSeaLevelPressure() 
                ? PressureHelper.getSeaLevelPressure(settings.getLastPressure(), settings)
                : settings.getLastPressure();
        entity.setSeaLevelPressure(displayPressure);

        showNotification(entity, lastSummary);
    }

    /**
     * Counterpart of onHistoryWithPlace for readings with no nearby place: calibration gets a null
     * place, alerts get a null place and the rows come from the unfiltered four-hour query.
     */
    private void onHistoryWithoutPlace(float pressure, HistoryEntity entity, List<HistoryEntity> result) {
        List<Float> calibrations = PressureHelper.computeSeaLevelAndAltitude(
                pressure, null, settings);
        float userSeaPressure = calibrations.size() == 2 ? calibrations.get(0) : 1013.25F;
        float cityAltitude = calibrations.size() == 2 ? calibrations.get(1) : 0;
        recentReadings = PressureHelper.adjustToSeaLevel(result, settings.getAltitude(), cityAltitude);

        if (settings.isAlertsEnabled()) {
            checkAlerts(recentReadings, pressure, null, userSeaPressure);
        }

        lastSummary = PressureHelper.getPressureTrendText(getApplicationContext(), recentReadings);
        settings.setTrendText(lastSummary);
        float displayPressure = settings.isSeaLevelPressure()
                ? PressureHelper.getSeaLevelPressure(settings.getLastPressure(), settings)
                : settings.getLastPressure();
        entity.setSeaLevelPressure(displayPressure);
        showNotification(entity, lastSummary);
    }

    /**
     * Comparator used by sortReadings: a reading whose pressure is not above 0 (including NaN)
     * sorts before every positive one, two such readings count as equal, and positive pressures
     * sort in ascending order. Example: pressures 1012, 0, 1008 sort as 0, 1008, 1012.
     */
    public static int compareByValue(HistoryEntity e1, HistoryEntity e2) {
        if (!(e1.getPressure() > 0) && !(e2.getPressure() > 0)) return 0;
        if (!(e1.getPressure() > 0)) return -1;
        if (!(e2.getPressure() > 0)) return 1;
        return e1.getPressure().compareTo(e2.getPressure());
    }

    /**
     * WorkManager entry point: injection must come first because buildNotification and
     * refreshIfDue read settings. Building the notification with a null entity shows the default
     * text and starts an async load of the latest row to replace it. Success is returned at once
     * while the weather fetch continues on its own thread.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        injectDependencies();
        // Notification id 10_000 equals 100_00 used in showNotification, so later notifications
        // replace this foreground one instead of adding a second.
        setForegroundAsync(new ForegroundInfo(10_000,
                buildNotification(getApplicationContext(), null, lastSummary)));
        refreshIfDue();
        return ListenableWorker.Result.success();
    }

    /**
     * Pushes the latest readings to every installed widget provider, at most once per widget
     * update interval; an interval of -1 turns widget updates off. Called from the fetch callback
     * only when exact alarms are not allowed. The raw fields are corrected here independently of
     * onNewReading, so each path applies the correction once to the same raw value.
     */
    public final void updateWidgets() {
        long lastWidgetUpdate = settings.getLastWidgetUpdate();
        if (System.currentTimeMillis() - lastWidgetUpdate > settings.getWidgetUpdateInterval()
                && settings.getWidgetUpdateInterval() != -1) {
            // pressure holds the station pressure (see loadWeatherAt), and 280 is
            // its "no reading" value. Only a larger value is corrected and stored. For example,
            // 1005 with a correction of 2 saves 1007 as the last pressure.
            float localPressure = pressure > 280
                    ? pressure + settings.getPressureCorrection()
                    : 280;
            if (pressure > 280) {
                settings.setLastPressure(localPressure);
            }
            // Same rule as pressure: a temperature of 20 with a correction of -1.5 stores 18.5,
            // while -273 stays uncorrected and unsaved.
            float localTemperature = temperature > -273
                    ? temperature + settings.getTemperatureCorrection()
                    : -273;
            if (temperature > -273) {
                settings.setLastTemperature(localTemperature);
            }
            // The humidity correction is kept as text in settings and parsed as a float on each
            // use; humidity of 0 or less is passed on as 0 without correction.
            float localHumidity = humidity > 0
                    ? humidity + Float.parseFloat(settings.getHumidityCorrection())
                    : 0;
            if (humidity > 0) {
                settings.setLastHumidity(localHumidity);
            }
            // Counts the placed widgets of each of the three provider classes; a provider with no
            // widget gets no broadcast.
            int[] ids = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(
                    new ComponentName(getApplicationContext().getPackageName(),
                            ThermoWidgetProviderTH.class.getName()));
            int thWidgetsCount = ids.length;
            ids = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(
                    new ComponentName(getApplicationContext().getPackageName(),
                            ThermoWidgetProviderTP.class.getName()));
            int tpWidgetsCount = ids.length;
            ids = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetIds(
                    new ComponentName(getApplicationContext().getPackageName(),
                            ThermoWidgetProviderTHP.class.getName()));
            int thpWidgetsCount = ids.length;

            // The interval check repeats the outer one; when widgets exist, places are loaded once
            // and shared by all three broadcasts.
            if ((thWidgetsCount > 0 || tpWidgetsCount > 0 || thpWidgetsCount > 0)
                    && settings.getWidgetUpdateInterval() != -1) {
                ArrayList<SavedPlace> places = PlaceRepository.getInstance(getApplicationContext())
                        .getPlaces();
                // The TH widget gets temperature and humidity, TP gets temperature and pressure,
                // and THP gets all three; each broadcast goes explicitly to its provider class
                // with the update action.
                if (thWidgetsCount > 0) {
                    Intent intent = new Intent(getApplicationContext(), ThermoWidgetProviderTH.class);
                    intent.setAction(
                            getApplicationContext().getString(R.string.update_widget_intent));
                    intent.putExtra(".widget.ThermoWidgetService.ambient_temperature", localTemperature);
                    intent.putExtra(".widget.ThermoWidgetService.relative_humidity", localHumidity);

                    // A place name is attached only when location is on, a location is known and
                    // the nearest saved place has a valid name; the lookup is repeated per widget
                    // type and also updates lastPlace.
                    if (settings.isLocationEnabled()) {
                        if (lastLocation != null) {
                            lastPlace = PressureHelper.findNearestPlace(
                                    getApplicationContext(),
                                    lastLocation,
                                    places);
                            if (lastPlace != null && PlaceTypes.isValid(lastPlace.getName())) {
                                intent.putExtra(".widget.ThermoWidgetService.place", lastPlace.getName());
                                intent.putExtra(".widget.ThermoWidgetService.place_alt", lastPlace.getAltName());
                            }
                        }
                    }
                    getApplicationContext().sendBroadcast(intent);
                }

                if (tpWidgetsCount > 0) {
                    Intent intent = new Intent(getApplicationContext(), ThermoWidgetProviderTP.class);
                    intent.setAction(
                            getApplicationContext().getString(R.string.update_widget_intent));
                    intent.putExtra(".widget.ThermoWidgetService.ambient_temperature", localTemperature);
                    intent.putExtra(".widget.ThermoWidgetService.pressure", localPressure);

                    if (settings.isLocationEnabled()) {
                        if (lastLocation != null) {
                            lastPlace = PressureHelper.findNearestPlace(
                                    getApplicationContext(),
                                    lastLocation,
                                    places);
                            if (lastPlace != null && PlaceTypes.isValid(lastPlace.getName())) {
                                intent.putExtra(".widget.ThermoWidgetService.place", lastPlace.getName());
                                intent.putExtra(".widget.ThermoWidgetService.place_alt", lastPlace.getAltName());
                            }
                        }
                    }
                    getApplicationContext().sendBroadcast(intent);
                }

                if (thpWidgetsCount > 0) {
                    Intent intent = new Intent(getApplicationContext(), ThermoWidgetProviderTHP.class);
                    intent.setAction(
                            getApplicationContext().getString(R.string.update_widget_intent));
                    intent.putExtra(".widget.ThermoWidgetService.ambient_temperature", localTemperature);
                    intent.putExtra(".widget.ThermoWidgetService.relative_humidity", localHumidity);
                    intent.putExtra(".widget.ThermoWidgetService.pressure", localPressure);

                    if (settings.isLocationEnabled()) {
                        if (lastLocation != null) {
                            lastPlace = PressureHelper.findNearestPlace(
                                    getApplicationContext(),
                                    lastLocation,
                                    places);
                            if (lastPlace != null && PlaceTypes.isValid(lastPlace.getName())) {
                                intent.putExtra(".widget.ThermoWidgetService.place", lastPlace.getName());
                                intent.putExtra(".widget.ThermoWidgetService.place_alt", lastPlace.getAltName());
                            }
                        }
                    }
                    getApplicationContext().sendBroadcast(intent);
                }
            }
            // The update time is recorded whenever the interval had passed, even if no widget
            // exists, so the next attempt waits a full interval.
            settings.setLastWidgetUpdate(System.currentTimeMillis());
        }
    }

    /**
     * Builds the ongoing notification on API 26 and up and returns null below that. With an
     * entity, the text shows its temperature, humidity, pressure and time; with null, it shows the
     * default text and asks the repository for the latest row, whose callback posts a second
     * notification through showNotification. The summary parameter is not read.
     */
    public Notification buildNotification(Context context, HistoryEntity entity,
            String summary) {
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only once; later calls find it by id. Minimum importance, no
            // lights or vibration, and secret lockscreen visibility keep the ongoing notice quiet.
            if (mNotificationManager.getNotificationChannel("Background Service") == null) {
                NotificationChannel channel = new NotificationChannel(
                        "Background Service",
                        "Background Service",
                        NotificationManager.IMPORTANCE_MIN);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setLockscreenVisibility(
                        Notification.VISIBILITY_SECRET);
                mNotificationManager.createNotificationChannel(channel);
            }
        } else {
            return null;
        }

        String content = "";
        if (entity != null) {
            String temp = "";
            if (entity.getTemperature() != null) {
                // Stored temperatures are formatted as Celsius with one decimal when the unit is
                // "1" and converted otherwise; for example 20.0 becomes "68.0" followed by the
                // Fahrenheit suffix.
                temp = temperatureUnit.equals("1")
                        ? String.format(Locale.getDefault(),
                        "%.01f", entity.getTemperature())
                        : String.format(Locale.getDefault(),
                        "%.01f", entity.getTemperature() * 9 / 5 + 32);
                temp = temp + (temperatureUnit.equals("1")
                        ? getApplicationContext().getString(R.string.cdeg)
                        : getApplicationContext().getString(R.string.fdeg));
            }
            String hum = "";
            if (entity.getHumidity() != null) {
                hum = entity.getHumidity() + "%";
            }
            String pres = "";
            // Pressure is shown only above 280, the no-reading value, and is formatted by
            // PressureHelper with its unit label.
            if (entity.getPressure() != null && (entity.getPressure() > 280)) {
                pres = PressureHelper.formatPressureWithUnit(context, entity.getPressure());
            }

            // The default text is used only when temperature, humidity and pressure are all
            // missing. Humidity is wrapped in " | " separators, giving for example "21.5°C | 45% |
            // " followed by the pressure, with the row's time in the short time format.
            if (!temp.isEmpty() || !hum.isEmpty() || !pres.isEmpty()) {
                content = context.getString(R.string.background_service_working_content,
                        (temp.isEmpty() ? "" : temp)
                                + (hum.isEmpty() ? "" : " | " + hum + " | ")
                                + pres,
                        DateFormat.getTimeInstance(DateFormat.SHORT)
                                .format(new Date(entity.getTimestamp())));
            } else {
                content = context.getString(
                        R.string.background_service_working_content_default);
            }
        } else {
            // historyRepository is null until injectDependencies has run. The callback ignores an
            // empty history, so the default text stays until a row exists.
            if (historyRepository != null) {
                historyRepository.loadLatestAsync(new LatestRowCallback() {
                    @Override
                    public void onResult(HistoryEntity result) {
                        if (result != null) {
                            HistoryWorker.this.showNotification(result, "");
                        }
                    }
                });
            }

            content = context.getString(
                    R.string.background_service_working_content_default);
        }

        // Pending intents must be immutable on Android 12+
        int flag = 0;
        // The flag stays 0 before Android 12, where PendingIntents are mutable by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }

        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flag);

        // Both MainActivity intents use request code 0, but the graph intent has its own action,
        // so Android keeps it as a separate PendingIntent rather than reusing the plain launch
        // one. The extra names the fragment MainActivity should open.
        Intent graphIntent = new Intent(context, MainActivity.class);
        graphIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        graphIntent.setAction(context.getString(R.string.open_fragment_intent));
        graphIntent.putExtra("fragment_name", HistoryGraphFragment.class.getSimpleName());
        PendingIntent pendingGraphIntent = PendingIntent.getActivity(context, 0, graphIntent, flag);

        Intent historyIntent = new Intent(context, HistoryActivity.class);
        PendingIntent pendingHistoryIntent = PendingIntent.getActivity(context, 0, historyIntent, flag);

        // The content tap opens MainActivity, and two actions open the history list and the
        // history graph. Ongoing, minimum priority and alert-once keep repeated updates silent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Background Service")
                .setContentIntent(pendingIntent)
                .setChannelId("Background Service")
                .addAction(0, context.getString(R.string.history), pendingHistoryIntent)
                .addAction(0, context.getString(R.string.history_graph), pendingGraphIntent)
                .setSmallIcon(R.mipmap.ic_launcher).setOngoing(true).setPriority(
                        NotificationCompat.PRIORITY_MIN)
                .setOnlyAlertOnce(true).setContentTitle(
                        context.getString(R.string.background_service_working_title))
                .setContentText(content);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // androidx.core 1.5.0 has no compat setter for it, so the framework builder sets it.
            return Notification.Builder.recoverBuilder(context, builder.build()).setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
        }

        // Only reached on API 26 to 30, since older versions returned null above and Android 12+
        // returned the recovered builder.
        notification = builder.build();

        return notification;
    }


    /**
     * Without location permission, the location step is skipped and the manual location is used.
     * The failure listener is attached in addition to the complete listener, which already handles
     * failure.
     */
    public final void requestLocation() {
        if (PressureHelper.hasLocationPermission(getApplicationContext()))
            LocationServices.getFusedLocationProviderClient(getApplicationContext())
                .getLastLocation()
                .addOnCompleteListener(x -> onLocationResult(x))
                .addOnFailureListener(x -> onLocationError(x));
        else loadWeatherAt(null);
    }

    public final void injectDependencies() {
        // Injection must happen before any use of settings, historyRepository or ruleRepository, so
        // doWork calls this first.
        BackgroundComponent.builder()
                .appModule(new AppModule(getApplicationContext()))
                .build()
                .visitHistoryWorker(this);
        // Read once per run; buildNotification uses it to choose Celsius or Fahrenheit.
        temperatureUnit = settings.getTemperatureUnit();

    }

    /**
     * Goes through every stored rule and skips those whose check flag is off. View type 0 runs the
     * built-in pressure-change alert on the adjusted history and sea-level reading. View type 1
     * runs the rule's own conditions through scheduleAlert. Other view types are ignored.
     */
    public final void checkAlerts(List<HistoryEntity> result, float pressure,
            SavedPlace place, float seaLevelReading) {
        ArrayList<AlertInfo> list = ruleRepository.getAll();
        if (list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            AlertInfo item = list.get(i);
            if (!item.isCheck()) {
                continue;
            }
            switch (item.getViewType()) {
                case 0:
                    evaluatePressureAlert(item, seaLevelReading, result);
                    break;
                case 1:
                    scheduleAlert(item, pressure, place, seaLevelReading);
                    break;
            }
        }
    }

    /**
     * Evaluates one rule whose condition text is a semicolon-separated list: type, delta, duration
     * in hours, scale, direction, two thresholds and an optional metric flag. Commas are replaced
     * with dots so decimal commas parse. Types 0 to 2 test the trend over the given history rows.
     * Types 3 and 4 compare a single value with delta. A matching rule notifies at most once per
     * cooldown and stores its show time through ruleRepository.
     */
    public final void evaluateTrendAlert(AlertInfo item, float pressure,
            float seaLevelReading, List<HistoryEntity> result) {
        String[] conditions = item.getConditionContent().split(";");
        // Rules with fewer than seven fields are skipped; a non-numeric field throws from the
        // parse calls.
        if (conditions.length < 7) {
            return;
        }

        int type = Integer.parseInt(conditions[0].replace(',', '.'));
        float delta = Float.parseFloat(conditions[1].replace(',', '.'));
        float duration = Float.parseFloat(conditions[2].replace(',', '.'));
        int scale = Integer.parseInt(conditions[3].replace(',', '.'));
        int direction = Integer.parseInt(conditions[4].replace(',', '.'));
        float threshold1 = Float.parseFloat(conditions[5].replace(',', '.'));
        float threshold2 = Float.parseFloat(conditions[6].replace(',', '.'));

        boolean metric = conditions.length > 7
                && Integer.parseInt(conditions[7].replace(',', '.')) == 1;
        boolean condition = false;
        if (type <= 2) {
            // Steady-trend tolerance grows with the window: a duration of 3 hours allows a spread
            // of at most 1.1.
            double thresholdRapidFall = duration * 0.3666666666666667;

            // The jump check runs on the rows in their loaded order, before sorting; any pair
            // changing faster than the rate in hasRapidPressureChange suppresses the trend alert.
            if (hasRapidPressureChange(result)) {
                return;
            }

            // After sorting by pressure, the first row holds the lowest pressure and the last row
            // the highest, so their difference is the spread over the window.
            sortReadings(result);

            boolean diffConditionCheck = false;

            if (result.size() >= 2) {
                HistoryEntity highest = result.get(result.size() - 1);
                HistoryEntity lowest = result.get(0);
                float pressureDiff = highest.getPressure() - lowest.getPressure();
                // Type 2 matches when the spread stays within the tolerance. Types 0 and 1 need a
                // spread of at least delta. Type 1 matches when the highest reading is later than
                // the lowest, and type 0 matches in every other case.
                if (type == 2) {
                    diffConditionCheck = Math.abs(pressureDiff) <= thresholdRapidFall;
                } else {
                    if (Math.abs(pressureDiff) >= delta) {
                        if ((highest.getTimestamp() - lowest.getTimestamp()) > 0 && pressureDiff > 0) {
                            diffConditionCheck = type == 1;
                        } else {
                            diffConditionCheck = type == 0;
                        }
                    }
                }
            }

            if (diffConditionCheck) {
                // A scale of 0 fires on the trend alone. Scale 1 compares pressure, and any
                // other scale compares the sea-level reading.
                if (scale != 0) {
                    float check;
                    if (scale == 1) {
                        check = pressure;
                    } else {
                        check = seaLevelReading;
                    }
                    // Direction 0 needs the value below threshold1, direction 1 above it, and
                    // direction 2 strictly between threshold1 and threshold2. An unknown direction
                    // leaves the condition false.
                    switch (direction) {
                        case 0:
                            condition = check < threshold1;
                            break;
                        case 1:
                            condition = check > threshold1;
                            break;
                        case 2:
                            condition = (check > threshold1) && (check < threshold2);
                            break;
                    }
                } else {
                    condition = true;
                }
            }
        }

        // Types 3 and 4 ignore history and fire when the value is above (3) or below (4) delta.
        // The metric flag chooses the sea-level reading instead of the pressure. Other types leave
        // the condition false.
        if (type >= 3) {
            switch (type) {
                case 3:
                    condition = metric
                            ? seaLevelReading > delta
                            : pressure > delta;
                    break;
                case 4:
                    condition = metric
                            ? seaLevelReading < delta
                            : pressure < delta;
                    break;
            }
            // A zero duration selects the short fixed cooldown below.
            duration = 0;
        }

        // The cooldown is half the rule's duration, or 0.083 hours (about 299 seconds) when the
        // duration is zero. For example, a 6-hour rule can notify again after 3 hours.
        float hours = duration != 0 ? duration / 2 : 0.083f;
        if (condition) {
            long now = System.currentTimeMillis();

            // The cooldown is bypassed when the stored last show type differs from this rule's id.
            // The notification id is the rule id plus 100, so each rule replaces only its own
            // notification.
            if (now - item.getLastShowTime() >= (hours * 3600f) * 1000f
                    || (item.getId() != item.getLastShowType())) {
                item.setLastShowTime(now);
                item.setLastShowType(item.getId());
                ruleRepository.update(item);
                PressureHelper.showPressureNotification(getApplicationContext(),
                        item.getAlertTitle(),
                        item.getAlertDesc(),
                        item.getRingstonePath(),
                        item.isVibrate(),
                        item.getId() + 100,
                        false);
            }
        }
    }

    /**
     * Built-in alert over the adjusted history: it needs at least two rows whose first and last
     * timestamps are three or more hours apart, and it compares the averaged seaLevelPressure at
     * both ends. The change size, its direction and the current sea-level reading select one of
     * the cases 0, 3, 4 or 5. These cases index both notification resource arrays.
     */
    public final void evaluatePressureAlert(AlertInfo item, float seaLevelReading,
            List<HistoryEntity> result) {
        if (result.size() >= 2) {
            HistoryEntity last = result.get(result.size() - 1);
            HistoryEntity first = result.get(0);

            long durationMs = last.getTimestamp() - first.getTimestamp();
            if (durationMs < (long) 3 * 60 * 60 * 1000) {
                return;
            }

            float initialPressure;
            float finalPressure;

            // Six or more rows average three values at each end, four or five rows average two,
            // and two or three rows use the single end values. Example: starting rows 1010, 1011,
            // 1012 and ending rows 1005, 1006, 1007 give an initial value of 1011, a final value
            // of 1006 and a difference of -5.
            if (result.size() >= 6) {
                finalPressure = (float) (((result.get(result.size() - 1).seaLevelPressure + result.get(result.size() - 2).seaLevelPressure + result.get(result.size() - 3).seaLevelPressure) / 3.0));
                initialPressure = (float) (((result.get(0).seaLevelPressure + result.get(1).seaLevelPressure + result.get(2).seaLevelPressure) / 3.0));
            } else if (result.size() < 4) {
                finalPressure = result.get(result.size() - 1).seaLevelPressure;
                initialPressure = result.get(0).seaLevelPressure;
            } else {
                finalPressure = (float) (((result.get(result.size() - 1).seaLevelPressure + result.get(result.size() - 2).seaLevelPressure) / 2.0));
                initialPressure = (float) (((result.get(0).seaLevelPressure + result.get(1).seaLevelPressure) / 2.0));
            }

            float difference = finalPressure - initialPressure;
            boolean isAscending = finalPressure > initialPressure;
            float absDiff = Math.abs(difference);

            int alertCase = -1;
            // A change above 1.8 and up to 4 alerts only when the reading is outside 1009 to 1015.
            // A change of 1.8 or less never alerts.
            if (absDiff > 1.8f && absDiff <= 4.0f) {
                if (seaLevelReading < 1009f || seaLevelReading > 1015f) {
                    alertCase = 0;
                } else {
                    alertCase = -1;
                }
            } else if (absDiff > 4.0f && absDiff < 10f) {
                // For a change above 4 and below 10, only a fall with a reading under 1009 alerts:
                // case 3 below a change of 6, case 4 from 6 up. The -5 example with a reading of
                // 1006 gives case 3. Rises in this band do not alert.
                if (!isAscending && seaLevelReading < 1009f
                        && absDiff < 6) {
                    alertCase = 3;
                }
                if (!isAscending) {
                    if (seaLevelReading < 1009f
                            && absDiff >= 6) {
                        alertCase = 4;
                    }
                }
            } else if (absDiff >= 10f) {
                // A change of 10 or more always alerts: case 5 for a fall and case 4 for a rise.
                if (!isAscending) {
                    alertCase = 5;
                } else {
                    alertCase = 4;
                }
            }

            Context context = getApplicationContext();
            if (alertCase > -1) {
                long now = System.currentTimeMillis();
                // The same case repeats at most once an hour, while a different case shows at
                // once. The stored last show type holds the case here.
                if (now - item.getLastShowTime() >= (1000 * 60 * 60)
                        || alertCase != item.getLastShowType()) {
                    TypedArray titleResources = context.getResources().obtainTypedArray(
                            R.array.notification_titles
                    );
                    TypedArray messageResources = context.getResources().obtainTypedArray(
                            R.array.notification_messages
                    );
                    String unit = PressureHelper.getPressureUnitLabel(context);
                    // The title and message arrays hold one entry per alert case. The message
                    // receives the signed change with its unit label, followed by the hours the
                    // history spans.
                    String notificationMessage
                            = context.getResources().getString(messageResources.getResourceId(alertCase, 0),
                            PressureHelper.formatPressure(context, isAscending
                                    ? (double) absDiff : -absDiff) + unit,
                            (int) (durationMs / (60 * 60 * 1000)));

                    String notificationTitle = context.getResources().getString(
                            titleResources.getResourceId(alertCase, 0));
                    // Both TypedArrays are recycled after their resource ids are read.
                    titleResources.recycle();
                    messageResources.recycle();
                    item.setLastShowTime(now);
                    item.setLastShowType(alertCase);
                    ruleRepository.update(item);
                    // The fixed id 100 means each new built-in alert replaces the previous one.
                    PressureHelper.showPressureNotification(
                            context, notificationTitle, notificationMessage, null, true, 100, false);
                }
            }
        }
    }

    /**
     * Starts a new fetch only when more than the reading interval has passed since the last stored
     * reading time, which requestHistoryWithPlace and requestHistoryWithoutPlace update. Otherwise
     * the run ends after the foreground notification.
     */
    public final void refreshIfDue() {
        long lastWeatherFetch = settings.getLastReadingTime();

        if ((System.currentTimeMillis() - lastWeatherFetch) > settings.getReadingInterval()) {
            if (settings.isLocationEnabled()) {
                requestLocation();
            } else {
                loadWeatherAt(null);
            }
        }
    }

    /**
     * Saves a reading tied to the nearest saved place, then loads that place's rows from the last
     * four hours and continues in onHistoryWithPlace. The place must be non-null because its name
     * is read.
     */
    public final void requestHistoryWithPlace(HistoryEntity entity,
                                         float pressure,
                                         SavedPlace place) {

        synchronized (this) {
            synchronized (this) {
                if (lastLocation != null) {
                    entity.setLatitude(lastLocation.getLatitude());
                    entity.setLongitude(lastLocation.getLongitude());
                }

                entity.setPlace(place.getName());
                historyRepository.insert(entity);

                // Updating the last reading time here moves the interval gates in refreshIfDue and
                // onNewReading.
                settings.setLastPressure(entity.getPressure());
                settings.setLastReadingTime(entity.getTimestamp());

                HistoryRowsCallback callback = (result) -> {
                    onHistoryWithPlace(pressure, place, entity, result);
                };

                // The history query is asynchronous; its callback uses the entity and pressure
                // captured here.
                long dateOfInterest = PressureHelper.getTimestampHoursAgo(4);

                historyRepository.loadSinceForPlace(callback, dateOfInterest,
                        place.getName());
            }
        }
    }

    /**
     * Same as requestHistoryWithPlace but with no place name and an unfiltered four-hour query.
     * Any exception from tagging, inserting, the settings writes or starting the query is printed
     * and the rest is skipped.
     */
    public final void requestHistoryWithoutPlace(HistoryEntity entity, float pressure) {

        synchronized (this) {
            synchronized (this) {
                try {
                    if (lastLocation != null) {
                        entity.setLatitude(lastLocation.getLatitude());
                        entity.setLongitude(lastLocation.getLongitude());
                    }
                    historyRepository.insert(entity);

                    settings.setLastPressure(entity.getPressure());
                    settings.setLastReadingTime(entity.getTimestamp());

                    HistoryRowsCallback callback = (result) -> {
                        onHistoryWithoutPlace(pressure, entity, result);
                    };
                    long dateOfInterest = PressureHelper.getTimestampHoursAgo(4);
                    historyRepository.loadSince(callback, dateOfInterest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the notification only when exact alarms are not allowed, the same condition that gates
     * updateWidgets. Id 100_00 is the foreground notification's id, so this updates it in place.
     */
    public final void showNotification(HistoryEntity entity, String summary) {
        if (!PressureHelper.isExactAlarmAllowed(getApplicationContext())) {
            NotificationManager manager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = buildNotification(getApplicationContext(), entity, summary);

            manager.notify(100_00, n);
        }
    }

    /**
     * Fetches current weather for the given location, or for the saved manual
     * location when none is given, on a background thread.
     */
    public final void loadWeatherAt(Location location) {
        // The location is stored before the thread starts; the thread replaces a null with the
        // manual location from settings.
        lastLocation = location;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ForecastCallback callback =
                        new ForecastCallback() {
                            @Override
                            public void onSuccess(HistoryEntity data) {
                                // Only non-null values overwrite the fields, so a fetch missing a
                                // value keeps the earlier one within this worker instance.
                                if (data != null) {
                                    // Collect weather information if any is present
                                    if (data.getStationPressure() != null) {
                                        pressure = data.getStationPressure();
                                        pressureReceived = true;
                                    }
                                    if (data.getHumidity() != null) {
                                        humidity = data.getHumidity();
                                        humidityReceived = true;
                                    }
                                    if (data.getTemperature() != null) {
                                        temperature = data.getTemperature();
                                        temperatureReceived = true;
                                    }

                                    // A new reading is processed only if some value is beyond its
                                    // no-reading limit and at least one value arrived in this
                                    // fetch. The flags are cleared first so the next callback
                                    // starts fresh.
                                    if ((pressure > 280 || humidity > 0 || temperature > -273)
                                            && (temperatureReceived || humidityReceived || pressureReceived)) {
                                        if (pressureReceived) {
                                            pressureReceived = false;
                                        }
                                        if (humidityReceived) {
                                            humidityReceived = false;
                                        }
                                        if (temperatureReceived) {
                                            temperatureReceived = false;
                                        }
                                        onNewReading(data);
                                        if (!PressureHelper.isExactAlarmAllowed(getApplicationContext())) {
                                            updateWidgets();
                                        }
                                    }
                                }
                            }

                            // A failed fetch leaves the fields, history and notification
                            // unchanged.
                            @Override
                            public void onFailure() {
                            }
                        };

                WeatherFetcher fetcher = new WeatherFetcher();
                if (lastLocation == null) {
                    lastLocation = PressureHelper.parseManualLocation(settings.getManualLocation());
                }
                // A coordinate of 360 lies outside both latitude and longitude ranges, so such a
                // location skips the fetch, as does a missing one.
                if (lastLocation != null && lastLocation.getLatitude() != 360
                        && lastLocation.getLongitude() != 360) {
                    fetcher.fetchForecast(callback, lastLocation);
                }
            }
        }).start();

    }

    /**
     * Runs the rule set for alert view type 1. Trend types 0 to 2 first load history for the
     * rule's duration, filtered by place when the place has a valid name, and evaluate the rule in
     * the query callback. Other types are evaluated at once with an empty list, since they compare
     * only the current values.
     */
    public final void scheduleAlert(AlertInfo alarm, float pressure,
            SavedPlace place, float seaLevelReading) {
        String[] conditions = alarm.getConditionContent().split(";");
        if (conditions.length < 7) {
            return;
        }

        int type = Integer.parseInt(conditions[0].replace(',', '.'));
        float duration = Float.parseFloat(conditions[2].replace(',', '.'));

        if (type <= 2) {
            HistoryRowsCallback callback = (arr) -> {
                evaluateTrendAlert(alarm, pressure, seaLevelReading, arr);
            };

            // The duration in hours becomes whole minutes: 1.5 hours loads rows from the last 90
            // minutes.
            long since = PressureHelper.getTimestampMinutesAgo((int) (duration * 60));
            if (place != null && PlaceTypes.isValid(place.getName())) {
                historyRepository.loadSinceForPlace(
                        callback,
                        since,
                        place.getName());
            } else {
                historyRepository.loadSince(callback, since);
            }
            return;
        }
        evaluateTrendAlert(alarm, pressure, seaLevelReading, new ArrayList<>());
    }

    /**
     * Scans neighbouring rows in list order and reports true on the first pair whose pressure
     * changes faster than 3.4 per hour. Example: a change of 2 within 30 minutes gives a rate of
     * 4, which counts. Fewer than two rows give false.
     */
    public final boolean hasRapidPressureChange(List<HistoryEntity> result) {
        boolean detected = false;
        final int arraySizeDrops = result.size();
        for (int position = 0; position < arraySizeDrops; position++) {
            if (position + 1 < arraySizeDrops) {
                HistoryEntity first = result.get(position);
                HistoryEntity last = result.get(position + 1);
                float change = Math.abs(first.getPressure() - last.getPressure());
                double hoursPassed = (last.getTimestamp() - first.getTimestamp()) / (1000.0 * 60.0 * 60.0);
                float rate = (float) (change / hoursPassed);
                if (rate > 3.4) {
                    detected = true;
                    break;
                }
            }
        }
        return detected;
    }

    /**
     * Handles a successful fetch. If at least half the reading interval has passed since the last
     * stored reading (15 minutes for a 30-minute interval), the reading is corrected, saved and
     * passed to a history request. The place variant is used only when location is on, a location
     * is known and the nearest saved place has a valid name. Otherwise the notification is
     * refreshed with the fetched entity and the stored trend text, and nothing is saved.
     */
    public final void onNewReading(
            HistoryEntity entity) {

        synchronized (this) {
            synchronized (this) {
                long lastWeatherFetch = settings.getLastReadingTime();

                if ((System.currentTimeMillis() - lastWeatherFetch) >= settings.getReadingInterval() * 0.5) {
                    float localPressure = pressure > 280
                            ? pressure + settings.getPressureCorrection()
                            : 280;
                    if (pressure > 280) {
                        settings.setLastPressure(localPressure);
                    }
                    float localTemperature = temperature > -273
                            ? temperature + settings.getTemperatureCorrection()
                            : -273;
                    if (temperature > -273) {
                        settings.setLastTemperature(localTemperature);
                    }
                    float localHumidity = humidity > 0
                            ? humidity + Float.parseFloat(settings.getHumidityCorrection())
                            : 0;
                    if (humidity > 0) {
                        settings.setLastHumidity(localHumidity);
                    }

                    // The entity from the fetch is stored with the corrected values, keeping the
                    // forecast data that came with it.
                    entity.temperature = localTemperature;
                    entity.humidity = localHumidity;
                    entity.pressure = localPressure;

                    // Saved places are read fresh each time; with none saved, the reading is
                    // stored without a place.
                    ArrayList<SavedPlace> places = PlaceRepository.getInstance(getApplicationContext())
                            .getPlaces();

                    if (lastLocation != null && settings.isLocationEnabled()
                            && places.size() > 0) {
                        lastPlace = PressureHelper.findNearestPlace(
                                getApplicationContext(),
                                lastLocation,
                                places);

                        if (lastPlace != null && PlaceTypes.isValid(lastPlace.getName())) {
                            requestHistoryWithPlace(entity, localPressure, lastPlace);
                        } else {
                            requestHistoryWithoutPlace(entity, localPressure);
                        }
                    } else {
                        requestHistoryWithoutPlace(entity, localPressure);
                    }
                } else {
                    float displayPressure = settings.isSeaLevelPressure()
                            ? PressureHelper.getSeaLevelPressure(settings.getLastPressure(), settings)
                            : settings.getLastPressure();
                    HistoryEntity heg = new HistoryEntity(displayPressure,
                            settings.getLastReadingTime());

                    showNotification(entity, settings.getTrendText());
                }
            }
        }
    }

    /**
     * Sorts the list in place by pressure with compareByValue, so the caller's list order changes.
     */
    public final void sortReadings(List<HistoryEntity> result) {
        Collections.sort(result, (e1, e2) -> {
            return compareByValue(e1, e2);
        });
    }
}
