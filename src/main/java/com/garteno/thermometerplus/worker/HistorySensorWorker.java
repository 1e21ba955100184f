/*
 * Runs as a foreground WorkManager job that takes at most one barometer reading per run, and only
 * once the last stored reading is older than the refresh interval. When location is on, it first
 * fetches the last known location, then listens to the barometer and acts on the tenth sensor
 * event. That reading, plus a user offset, is saved with sea-level-adjusted history from the
 * previous four hours, sets the ongoing notification's trend text and, when alerts are on, is
 * checked against the alert rules; the raw value is also broadcast to the widget. Control runs
 * through callbacks: setLastLocation, registerSensor, sensorListener, recordSensorReading, an
 * async history load, recordReading or recordReadingWithPlace, then checkAlertRules.
 * initDependencies must run first, doWork returns without waiting for these callbacks, and
 * currentPlace, lastLocation and historyList carry state between them.
 */
package com.garteno.thermometerplus.worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTH;
import com.garteno.thermometerplus.view.impl.HistoryActivity;
import com.garteno.thermometerplus.view.impl.MainActivity;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.HistoryGraphFragment;
import app.core.BackgroundComponent;
import app.core.AppModule;
import app.core.AppSettings;
import app.core.AlertInfo;
import app.core.AsyncDaoWrapper;
import app.core.HistoryEntity;
import app.core.SavedPlace;
import app.core.PlaceRepository;
import app.core.PlaceTypes;
import app.core.PressureHelper;
import app.core.HistoryRowsCallback;
import app.core.RuleRepository;

import javax.inject.Inject;

public class HistorySensorWorker extends Worker {
    /**
     * Set on the tenth sensor event and cleared again in the same callback, so it is only true
     * inside onSensorChanged.
     */
    public boolean batchReady;
    @Inject
    AsyncDaoWrapper dataStore;
    @Inject
    AppSettings preferences;
    /**
     * Null when location is off, permission is missing, no fix is cached or the lookup failed;
     * null means the reading is not tied to a saved place.
     */
    public Location lastLocation;
    @Inject
    RuleRepository alertRules;
    /**
     * Nearest saved place to lastLocation, written by recordSensorReading and broadcastPressure;
     * it keeps its earlier value when a later lookup is skipped.
     */
    public SavedPlace currentPlace;
    /**
     * Sea-level-adjusted readings from the latest history load; both record methods replace it and
     * feed it to the trend text and the alert checks.
     */
    public List historyList;
    /**
     * Held only while listening; unregisterSensor sets it back to null so a repeated stop does
     * nothing.
     */
    public SensorManager sensorManager;
    /**
     * Counts barometer events since the last handled one; reaching 10 lets one reading through.
     */
    public int sensorReadingCount;
    /**
     * Latest trend text; while it is empty, createNotification shows the default content.
     */
    public String notificationText;

    public HistorySensorWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.sensorReadingCount = 0;
        this.batchReady = false;
        this.notificationText = "";
        this.historyList = new ArrayList();
    }

    /**
     * Completion handler for the last-location task: an unsuccessful task or a null result still
     * calls setLastLocation, so the sensor is registered and a reading can be taken without a
     * place.
     */
    private void onLocationTask(Task<Location> locationResult) {
        if (locationResult.isSuccessful()) {
            Location location = locationResult.getResult();
            if (location != null) {
                setLastLocation(location);
                return;
            }
            setLastLocation(null);
            return;
        }
        setLastLocation(null);
    }

    /**
     * Failure handler; it also starts the sensor with no location. A failed task also reaches
     * onLocationTask, so setLastLocation can run from both handlers.
     */
    private void onLocationError(Exception exception) {
        setLastLocation(null);
    }

    /**
     * Orders readings by pressure, ascending, and places any reading whose pressure is not
     * positive before the positive ones; two non-positive readings compare equal. Example: 1005
     * against 1002 gives a positive result, while 0 against 1002 gives -1.
     */
    public static int compareReadings(HistoryEntity lhs, HistoryEntity rhs) {
        if (lhs.getPressure() > 0.0f || rhs.getPressure() > 0.0f) {
            if (lhs.getPressure() > 0.0f) {
                if (rhs.getPressure() > 0.0f) {
                    return lhs.getPressure().compareTo(rhs.getPressure());
                }
                return 1;
            }
            return -1;
        }
        return 0;
    }

    /**
     * Callback for the four-hour, place-filtered history load. It derives sea-level pressure and
     * altitude from the place, stores the adjusted history, saves the new entity with the current
     * coordinates and place name, updates the notification, and then checks the alert rules with
     * the place.
     */
    private void recordReadingWithPlace(float pressure, HistoryEntity currentEntity, Context context, List readings) {
        // sea-level pressure and altitude correction, when both are available
        float seaLevelPressure = 1013.25f;

        float altitude = 0.0f;

        // Only a two-element result of sea level and altitude replaces the defaults; any other
        // size keeps 1013.25 and an altitude of 0.
        List <Float> seaLevelPressureData = PressureHelper.computeSeaLevelAndAltitude(pressure, currentPlace, preferences);
        if(seaLevelPressureData.size() ==2){
            seaLevelPressure = seaLevelPressureData.get(0);
            altitude = seaLevelPressureData.get(1);
        }
        // The rows were loaded before this entity is saved below, so the adjusted history and the
        // trend text come from earlier readings only.
        historyList = PressureHelper.adjustToSeaLevel(readings, this.preferences.getReferenceTemperature(), altitude);
        currentPlace.getName();
        // Any exception while saving or notifying is printed and swallowed, so the alert checks
        // below still run.
        try {
            currentEntity.setLatitude(lastLocation.getLatitude());
            currentEntity.setLongitude(lastLocation.getLongitude());
            currentEntity.setPlaceKey(currentPlace.getName());
            dataStore.saveAsync(currentEntity);
            preferences.setLastValue(currentEntity.getPressure());
            preferences.setLastTime(currentEntity.getTimestamp());
            notificationText = PressureHelper.getPressureTrendText(context,historyList);
            notifyUser(notificationText);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rules get the offset-adjusted pressure, the place and the sea-level pressure, which
        // is 1013.25 when none was derived.
        if (preferences.isAlertsEnabled()) {
            checkAlertRules(historyList, pressure, currentPlace, seaLevelPressure);
        }
    }

    /**
     * Counterpart of recordReadingWithPlace for when location is off: no place goes into the
     * sea-level calculation, no coordinates or place key are set on the entity, and the alert
     * rules are checked without a place.
     */
    private void recordReading(float pressure, HistoryEntity currentEntity, Context context, List readings) {
        // sea-level pressure and altitude correction, when both are available
        float altitude = 0.0f;
        float seaLevelPressure = 1013.25f;
        List <Float> seaLevelPressureData = PressureHelper.computeSeaLevelAndAltitude(pressure, null, preferences);
        if(seaLevelPressureData.size() ==2){
            seaLevelPressure =seaLevelPressureData.get(0);
            altitude = seaLevelPressureData.get(1);
        }
        historyList = PressureHelper.adjustToSeaLevel(readings, preferences.getReferenceTemperature(), altitude);
        try {
            dataStore.saveAsync(currentEntity);
            preferences.setLastValue(currentEntity.getPressure());
            preferences.setLastTime(currentEntity.getTimestamp());
            notificationText = PressureHelper.getPressureTrendText(context,historyList);
            notifyUser(notificationText);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (preferences.isAlertsEnabled()) {
            checkAlertRules(historyList, pressure, null, seaLevelPressure);
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        initDependencies();
        setForegroundAsync(new ForegroundInfo(10000, createNotification(notificationText)));
        refreshIfStale();
        return ListenableWorker.Result.success();
    }

    /**
     * Builds the ongoing notification. On first use it creates a silent, minimum-importance
     * channel that is hidden on the lock screen, then adds a tap intent and two action intents and
     * shows contentText, or the default text when contentText is empty. Below API 26 it returns
     * null.
     */
    public final Notification createNotification(String contentText) {
        Notification notification;
        Context context = getApplicationContext();
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "Background Service";
            // Once a channel exists, the platform keeps its settings, so changing the values below
            // does not affect a channel that was already created.
            if (notificationManager.getNotificationChannel(id) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(id,id,NotificationManager.IMPORTANCE_MIN);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            String defaultContent = context.getString(R.string.background_service_working_content_default);

            Intent openAppIntent = new Intent(context, MainActivity.class);
            // From API 31 every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // passed there.
            PendingIntent openAppPendingIntent = PendingIntent.getActivity(context, 0, openAppIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
            Intent graphIntent = new Intent(context, MainActivity.class);
            graphIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            graphIntent.setAction(context.getString(R.string.open_fragment_intent));
            graphIntent.putExtra("fragment_name", HistoryGraphFragment.class.getSimpleName());
            // All three PendingIntents use request code 0. They stay distinct because their
            // intents differ in target class or action; intents that matched would share one
            // PendingIntent.
            PendingIntent fragmentPendingIntent = PendingIntent.getActivity(context, 0, graphIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
            PendingIntent historyPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, HistoryActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id)
                    .setContentIntent(openAppPendingIntent)
                    .setSubText(id)
                    .addAction(0, context.getString(R.string.history), historyPendingIntent)
                    .addAction(0, context.getString(R.string.history_graph), fragmentPendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setOnlyAlertOnce(true)
                    .setContentTitle(context.getString(R.string.background_service_working_title))
                    // The given text, such as the trend after a reading, or else the default.
                    .setContentText(contentText.isEmpty() ? defaultContent : contentText);
            notification = builder.build();
            // setForegroundServiceBehavior exists only from API 31, hence the guard; androidx.core
            // 1.5 lacks it, so the platform builder sets it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notification = Notification.Builder.recoverBuilder(context, notification).setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
            }
        } else {
            notification = null;
        }
        return notification;
    }

    /**
     * The cached last location is looked up only when permission is granted; without it, sampling
     * starts at once with no location. The results arrive asynchronously, possibly after doWork
     * has returned.
     */
    public final void requestLocation() {
        if (!PressureHelper.hasLocationPermission(getApplicationContext())) {
            setLastLocation(null);
        } else {
            LocationServices.getFusedLocationProviderClient(getApplicationContext()).getLastLocation().addOnCompleteListener(locationResult -> HistorySensorWorker.this.onLocationTask(locationResult)).addOnFailureListener(exception -> HistorySensorWorker.this.onLocationError(exception));
        }
    }

    /**
     * Builds a fresh component from the application context and passes this worker to it;
     * dataStore, preferences and alertRules are read only after this call.
     */
    public final void initDependencies() {
        BackgroundComponent component = BackgroundComponent.builder().appModule(new AppModule(getApplicationContext())).build();
        component.visitHistorySensorWorker(this);
    }

    /**
     * Each enabled rule is dispatched by view type: 0 goes to the forecast check and 1 to the
     * scheduled trend or threshold check. Unchecked rules and other view types are skipped.
     */
    public final void checkAlertRules(List readings, float pressure, SavedPlace place, float seaLevel) {
        ArrayList allAlertItems = alertRules.getRules();
        if (allAlertItems.size() <= 0) {
            return;
        }
        int i = 0;
        while (i < allAlertItems.size()) {
            AlertInfo currentItem = (AlertInfo) allAlertItems.get(i);
            if (currentItem.isCheck()) {
                switch (currentItem.getViewType()) {
                    case 0:
                        // The sea-level value is passed in as the current pressure, so the
                        // forecast limits 1009 and 1015 apply to sea-level pressure.
                        evaluatePressureRule(currentItem, seaLevel, readings);
                        break;
                    case 1:
                        scheduleRule(currentItem, pressure, place, seaLevel);
                        break;
                }
            }
            i++;
        }
    }

    /**
     * A rule is a semicolon string: type, change threshold, window hours, compare mode, compare
     * type, compare value 1, compare value 2 and an optional inverted flag. Types 0 and 1 fire on
     * a fall or a rise of at least the threshold, type 2 on a steady window, and types 3 and 4
     * when pressure is above or below the threshold. A string with fewer than seven fields does
     * nothing.
     */
    public final void evaluateTrendRule(AlertInfo alertInfo, float pressure, float equivalentSeaLevelPressure, List list) {
        String condContent = alertInfo.getConditionContent();
        String[] conditionParts = condContent.split(";");

        if (conditionParts.length >= 7) {
            boolean inverted = false;
            // Commas become dots, so a decimal written as 1,5 parses as 1.5; a field that still
            // fails to parse throws NumberFormatException out of this method.
            int condType = Integer.parseInt(conditionParts[0].replace(',', '.'));
            float condValue1 = Float.parseFloat(conditionParts[1].replace(',', '.'));
            float condValue2 = Float.parseFloat(conditionParts[2].replace(',', '.'));
            int condComparison = Integer.parseInt(conditionParts[3].replace(',', '.'));
            int comparisonType = Integer.parseInt(conditionParts[4].replace(',', '.'));
            float conditionalValue1 = Float.parseFloat(conditionParts[5].replace(',', '.'));
            float conditionalValue2 = Float.parseFloat(conditionParts[6].replace(',', '.'));
            // An eighth field equal to 1 makes the threshold types test the sea-level pressure
            // instead of the raw one.
            if (conditionParts.length > 7 && Integer.parseInt(conditionParts[7].replace(',', '.')) == 1) {
                inverted = true;
            }
            boolean isTriggered;
            if (condType <= 2) {
                // trend rules compare the oldest and newest reading of the window
                if (hasPressureJump(list)) {
                    // A jump between any two neighbours in load order skips the rule for this run;
                    // the check runs before sorting changes that order.
                    return;
                }
                // After this sort the list is ordered by pressure, not by time, so the last
                // element has the highest pressure and the first the lowest.
                sortReadings(list);
                if (list.size() < 2) {
                    isTriggered = false;
                } else {
                    HistoryEntity highest = (HistoryEntity) list.get(list.size() - 1);
                    HistoryEntity lowest = (HistoryEntity) list.get(0);
                    float deltaPressure = highest.getPressure() - lowest.getPressure();

                    if (condType == 2) {
                        // A steady rule fires when the spread is at most 0.3666… times the window
                        // hours; a 6-hour window allows a spread of up to 2.2.
                        isTriggered = Math.abs(deltaPressure) <= condValue2 * 0.3666666666666667;
                    } else if (Math.abs(deltaPressure) >= condValue1) {
                        long timeDiff = highest.getTimestamp() - lowest.getTimestamp();
                        // The direction comes from the timestamps: if the highest reading is newer
                        // than the lowest, the pressure rose and only type 1 fires, otherwise only
                        // type 0. Example: 1000 at t=0 and 1004 two hours later, with threshold 3,
                        // gives a spread of 4, rising, so type 1 fires.
                        isTriggered = timeDiff > 0 && deltaPressure > 0 ? condType == 1 : condType == 0;
                    } else {
                        isTriggered = false;
                    }
                }

                // Compare mode 0 skips this extra test; mode 1 tests the raw pressure, and any
                // other mode tests the sea-level pressure.
                if (isTriggered && condComparison != 0) {
                    float comparedPressure = condComparison == 1 ? pressure : equivalentSeaLevelPressure;
                    if (comparisonType == 0) {
                        // Compare type 0 means below value 1 and type 1 means above it; both
                        // bounds are strict.
                        isTriggered = comparedPressure < conditionalValue1;
                    } else if (comparisonType == 1) {
                        isTriggered = comparedPressure > conditionalValue1;
                    } else {
                        // Comparison type 2 checks that the compared pressure lies in a range.
                        isTriggered = comparisonType == 2 && comparedPressure > conditionalValue1 && comparedPressure < conditionalValue2;
                    }
                }
            } else {
                // Types 3 and above skip the trend block, so their result comes only from the
                // threshold test below.
                isTriggered = false;
            }

            // threshold rules: 3 = above, 4 = below
            if (condType >= 3) {
                if (condType == 3) {
                    if (inverted ? equivalentSeaLevelPressure > condValue1 : pressure > condValue1) {
                        isTriggered = true;
                    }
                } else if (condType == 4) {
                    if (inverted ? equivalentSeaLevelPressure < condValue1 : pressure < condValue1) {
                        isTriggered = true;
                    }
                }
                // Clearing the window makes the repeat interval fall back to 0.083 hours, about
                // five minutes, for threshold rules.
                condValue2 = 0.0f;
            }

            // minimum interval between two notifications, in hours
            float timeRestriction = condValue2 != 0.0f ? condValue2 / 2.0f : 0.083f;
            // A triggered rule notifies when its interval has passed since its last notification,
            // or when its stored lastShowType is not its own id.
            if (isTriggered && (System.currentTimeMillis() - alertInfo.getLastShowTime() >= timeRestriction * 3600.0f * 1000.0f || alertInfo.getId() != alertInfo.getLastShowType())) {
                alertInfo.setLastShowTime(System.currentTimeMillis());
                alertInfo.setLastShowType(alertInfo.getId());
                alertRules.updateRule(alertInfo);
                // Each rule notifies under id 100 plus its rule id, so repeats of one rule replace
                // each other; the forecast check uses 100 itself.
                PressureHelper.showPressureNotification(getApplicationContext(), alertInfo.getAlertTitle(), alertInfo.getAlertDesc(), alertInfo.getRingstonePath(), alertInfo.isVibrate(), alertInfo.getId() + 100, false);
            }
        }

    }

    /**
     * Forecast check for view-type 0 rules. It compares the averaged pressure at both ends of the
     * loaded list, which must span at least three hours, and maps the change to a code that picks
     * a title and a message.
     */
    public final void evaluatePressureRule(AlertInfo condition, float currentPressure, List readings) {
        if (readings.size() >= 2) {
            HistoryEntity newest = (HistoryEntity) readings.get(readings.size() - 1);
            HistoryEntity oldest = (HistoryEntity) readings.get(0);
            long timeDiff = newest.getTimestamp() - oldest.getTimestamp();
            // at least three hours of data are needed
            if (timeDiff < 10800000) {
                return;
            }
            float newPressureAvg =0.0f, oldPressureAvg = 0.0f;
            // With six or more rows, three readings are averaged at each end; with four or five
            // rows, two; with two or three rows, the single end readings are used.
            if (readings.size() >= 6) {
                newPressureAvg = (float) ((((HistoryEntity) readings.get(readings.size() - 1)).pressure + ((HistoryEntity) readings.get(readings.size() - 2)).pressure + ((HistoryEntity) readings.get(readings.size() - 3)).pressure) / 3.0d);
                oldPressureAvg = (float) ((((HistoryEntity) readings.get(0)).pressure + ((HistoryEntity) readings.get(1)).pressure + ((HistoryEntity) readings.get(2)).pressure) / 3.0d);
            } else {
                if (readings.size() >= 4) {
                    newPressureAvg = (float) (((HistoryEntity) readings.get(readings.size() - 1)).pressure + ((HistoryEntity) readings.get(readings.size() - 2)).pressure);
                    newPressureAvg /= 2.0f;
                    oldPressureAvg = (float) ((((HistoryEntity) readings.get(0)).pressure + ((HistoryEntity) readings.get(1)).pressure) / 2.0d);
                } else {
                    newPressureAvg = ((HistoryEntity) readings.get(readings.size() - 1)).pressure;
                    oldPressureAvg = ((HistoryEntity) readings.get(0)).pressure;
                }
            }
            float pressureDiff = newPressureAvg - oldPressureAvg;
            boolean isRising = newPressureAvg > oldPressureAvg;
            float absPressureDiff = Math.abs(pressureDiff);
            // -1 means no forecast notification
            int forecastCode = 4;
            // A change over 1.8 and up to 4 gives code 0 only outside 1009–1015. A fall over 4 and
            // under 6 below 1009 gives 3; a fall of 6 to under 10 there stays 4; any other change
            // over 4 and under 10 gives -1. A change of 10 or more gives 5 when falling and 4 when
            // rising, and 1.8 or less gives -1. Example: averages 1012 then 1007 at 1005 are a
            // fall of 5, so code 3.
            if (absPressureDiff > 1.8f && absPressureDiff <= 4.0f) {
                if (currentPressure < 1009.0f || currentPressure > 1015.0f) {
                    forecastCode = 0;
                } else {
                    forecastCode = -1;
                }
            } else if (absPressureDiff > 4.0f && absPressureDiff < 10.0f) {
                if (!isRising && currentPressure < 1009.0f) {
                    if (absPressureDiff < 6.0f) {
                        forecastCode = 3;
                    }
                } else {
                    forecastCode = -1;
                }
            } else if (absPressureDiff >= 10.0f) {
                if (!isRising) {
                    forecastCode = 5;
                }
            } else {
                forecastCode = -1;
            }
            Context context = getApplicationContext();
            // A code notifies at most once an hour, but a code that differs from the last one
            // notifies at once.
            if (forecastCode > -1 && (System.currentTimeMillis() - condition.getLastShowTime() >= 3600000 || forecastCode != condition.getLastShowType())) {
                TypedArray typedArrayTitle = context.getResources().obtainTypedArray(R.array.notification_titles);
                TypedArray typedArrayMsg = context.getResources().obtainTypedArray(R.array.notification_messages);
                // Whole hours of the span, truncated, so 3.9 hours shows as 3.
                int hoursText = (int) (timeDiff / 3600000);
                // The change is signed for the message and is negative when falling.
                double pressureChange = isRising ? (double) absPressureDiff : -absPressureDiff;
                String pressureChangeLocaleText = PressureHelper.formatPressure(context, pressureChange) + PressureHelper.getPressureUnitLabel(context);
                // The title and message arrays hold one entry per forecastCode.
                String content = context.getResources().getString(typedArrayMsg.getResourceId(forecastCode, 0), pressureChangeLocaleText, Integer.valueOf(hoursText));
                String titleText = context.getResources().getString(typedArrayTitle.getResourceId(forecastCode, 0));
                // Both arrays are recycled once their resource ids are read, as TypedArray
                // requires.
                typedArrayTitle.recycle();
                typedArrayMsg.recycle();
                condition.setLastShowTime(System.currentTimeMillis());
                // Storing the code lets the next run notice a changed forecast.
                condition.setLastShowType(forecastCode);
                alertRules.updateRule(condition);
                PressureHelper.showPressureNotification(context, titleText, content, null, true, 100, false);
            }
        }
    }

    /**
     * Called from the sensor callback after one event has been handled; it is synchronized on this
     * worker instance.
     */
    public final synchronized void stopSensorListening() {
        unregisterSensor();
    }

    /**
     * A sampling cycle starts only when the last stored reading is older than the refresh
     * interval; otherwise this run does nothing more. With location on, the sensor starts after
     * the location lookup; with it off, at once.
     */
    public final void refreshIfStale() {
        long lastTimeMs = preferences.getLastReadingTime();
        if (System.currentTimeMillis() - lastTimeMs  > preferences.getRefreshInterval()) {
            if (preferences.isLocationEnabled()) {
                requestLocation();
            } else {
                setLastLocation(null);
            }
        }
    }

    /**
     * Replaces the text of the ongoing notification, since 10000 is also the foreground id, but
     * only when exact alarms are not allowed; otherwise nothing is posted.
     */
    public final void notifyUser(String text) {
        if (!PressureHelper.isExactAlarmAllowed(getApplicationContext())) {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            notificationManager.notify(10000, createNotification(text));
        }
    }

    /**
     * Every path of the location step ends here, so this call is what starts barometer listening.
     */
    public final void setLastLocation(Location location) {
        lastLocation = location;
        registerSensor();
    }

    /**
     * Trend types 0 to 2 load the rows of the last window-hours, filtered by place when the place
     * is supported, and are evaluated in the callback; types 3 and up are evaluated at once with
     * an empty list. Example: a window of 2.5 hours loads the rows from 150 minutes ago.
     */
    public final void scheduleRule(AlertInfo ruleInfo, float pressure, SavedPlace place, float seaLevel) {
        HistoryRowsCallback callback;
        String[] parts = ruleInfo.getConditionContent().split(";");
        if (parts.length >= 7) {
            int type = Integer.parseInt(parts[0].replace(',', '.'));
            float windowHours = Float.parseFloat(parts[2].replace(',', '.'));
            if (type <= 2) {
                callback = list -> HistorySensorWorker.this.onScheduledTrend(ruleInfo, pressure, seaLevel, list);
                long timestamp = PressureHelper.getTimestampMinutesAgo((int) (windowHours * 60.0f));
                if (place != null && PlaceTypes.isSupported(place.getName())) {
                    dataStore.loadSinceForPlaceAsync(callback, timestamp, place.getName());
                } else {
                    dataStore.loadSinceAsync(callback, timestamp);
                }
            } else {
                evaluateTrendRule(ruleInfo, pressure, seaLevel, new ArrayList<>());
            }
        }
    }

    /**
     * Gets the SensorManager again on each call and registers the shared listener at the normal
     * rate.
     */
    public final void registerSensor() {
        sensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Devices without a barometer simply record nothing.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public final void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorManager = null;
        }
    }

    /**
     * Checks each pair of neighbours in list order for a rate of change above 3.4 per hour.
     * Example: a change of 2.0 over 30 minutes is 4.0 per hour, so it is a jump. Equal timestamps
     * with different pressures give an infinite rate and count as a jump; equal pressures give NaN
     * and do not.
     */
    public final boolean hasPressureJump(List list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int next = i + 1;
            if (next < size) {
                float abs = Math.abs(((HistoryEntity) list.get(i)).getPressure().floatValue() - ((HistoryEntity) list.get(next)).getPressure().floatValue());
                double hours = (((HistoryEntity) list.get(next)).getTimestamp() - ((HistoryEntity) list.get(i)).getTimestamp()) / 3.6E06;
                // a change faster than 3.4 per hour counts as a jump
                if ((float) (abs / hours) > 3.4d) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Staleness is checked again because time passed while waiting for location and the sensor.
     * The user offset is added and the entity is stamped with the current time. With location on
     * but no location, or a nearest place that is null or unsupported, nothing is saved; with
     * location off, the last four hours are loaded without a place filter.
     */
    public final void recordSensorReading(float pressure) {
        Context context = getApplicationContext();
        long lastTimeMs = preferences.getLastReadingTime();

        if (System.currentTimeMillis() - lastTimeMs > preferences.getRefreshInterval()) {
            float adjustedPressure = pressure + preferences.getPressureOffset();
            HistoryEntity currentEntity = new HistoryEntity(adjustedPressure, System.currentTimeMillis());
            ArrayList placeList = PlaceRepository.getInstance(getApplicationContext()).getPlaces();
            if (preferences.isLocationEnabled()) {
                if (lastLocation != null) {
                    currentPlace = PressureHelper.findNearestPlace(context, lastLocation, placeList);
                    if (currentPlace != null && PlaceTypes.isSupported(currentPlace.getName())) {
                        long timeLimit = PressureHelper.getTimestampHoursAgo(4);
                        HistoryRowsCallback callback = list -> HistorySensorWorker.this.recordReadingWithPlace(adjustedPressure, currentEntity, context, list);
                        dataStore.loadSinceForPlaceAsync(callback, timeLimit, currentPlace.getName());
                    }
                }
            } else {
                long timeLimit = PressureHelper.getTimestampHoursAgo(4);
                HistoryRowsCallback callback = list -> HistorySensorWorker.this.recordReading(adjustedPressure, currentEntity, context, list);
                dataStore.loadSinceAsync(callback, timeLimit);
            }
        }
    }

    /**
     * Sends the raw sensor value, without the offset, to the widget provider once the broadcast
     * interval has passed; an interval of -1 turns broadcasting off. The place name and elevation
     * are added only when a supported place is known.
     */
    public final void broadcastPressure(float pressure) {
        Context context = getApplicationContext();
        long lastTimeByMs = preferences.getLastBroadcastTime();
        if (System.currentTimeMillis() - lastTimeByMs > preferences.getBroadcastInterval() && preferences.getBroadcastInterval() != -1) {
            if (preferences.isLocationEnabled()) {
                ArrayList placeList = PlaceRepository.getInstance(getApplicationContext()).getPlaces();
                if (lastLocation != null && placeList != null) {
                    currentPlace = PressureHelper.findNearestPlace(context, lastLocation, placeList);
                }
            }
            Intent intent = new Intent(context, ThermoWidgetProviderTH.class);
            intent.setAction(context.getString(R.string.update_widget_intent));
            intent.putExtra(".widget.ThermoWidgetService.pressure", pressure);
            if (preferences.isLocationEnabled() && currentPlace != null && PlaceTypes.isSupported(currentPlace.getName())) {
                intent.putExtra(".widget.ThermoWidgetService.place", currentPlace.getName());
                intent.putExtra(".widget.ThermoWidgetService.place_alt", String.valueOf(currentPlace.getElevation()));
            }
            context.sendBroadcast(intent);
            preferences.setLastBroadcastTime(System.currentTimeMillis());
        }
    }

    /**
     * Sorts the list in place by pressure through compareReadings.
     */
    public final void sortReadings(List readings) {
        Collections.sort(readings, (lhs, rhs) -> HistorySensorWorker.compareReadings((HistoryEntity) lhs, (HistoryEntity) rhs));
    }

    /**
     * Callback target for the history load started by scheduleRule.
     */
    private void onScheduledTrend(AlertInfo condition, float currentPressure, float currentSeaLevel, List readings) {
        evaluateTrendRule(condition, currentPressure, currentSeaLevel, readings);
    }

    /**
     * Only the tenth pressure event of each cycle is used and the first nine are dropped; after it
     * the listener unregisters, so a cycle yields at most one reading.
     */
    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) {
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE && event.values != null) {
                float pressure = event.values[0];
                sensorReadingCount = sensorReadingCount + 1;
                if (sensorReadingCount >= 10) {
                    batchReady = true;
                }
                if (batchReady) {
                    batchReady = false;
                    sensorReadingCount = 0;
                    // readings below 280 are ignored as implausible
                    if (pressure >= 280.0f) {
                        recordSensorReading(pressure);
                        broadcastPressure(pressure);
                    }
                    // Unregistering runs even when the value is rejected, which ends this cycle
                    // either way.
                    stopSensorListening();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

}
