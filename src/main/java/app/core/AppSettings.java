/*
 * Wraps the default SharedPreferences in typed getters and setters. Settings-screen values take
 * their keys from string resources and are read as text, parsed where a number is needed, while
 * cached readings, timestamps, report data and screen flags use the private constant keys. Most
 * public methods are aliases that delegate to one canonical method for a value, so a change to the
 * canonical method changes every alias. Every access goes through one private reader and writer
 * per stored type, and writes use apply.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garteno.thermometerplus.R;

import java.util.concurrent.TimeUnit;

/**
 * The app's settings and cached values, kept in the default SharedPreferences. Callers use several
 * names for one value; every name of one value reads and writes the same key with the same stored
 * type. Values from the settings screen use its R.string.settings_key_* keys and are stored as
 * strings (list indexes and edit-text fields); the rest use the private keys below.
 */
public class AppSettings {
    // Cached values written by the background jobs and read back by them and by the widgets
    private static final String KEY_LAST_PRESSURE = "last_pressure";
    /**
     * Each constant is the stored key for one value; renaming a string here orphans whatever is
     * already stored under the old name.
     */
    private static final String KEY_LAST_TEMPERATURE = "last_temperature";
    private static final String KEY_LAST_HUMIDITY = "last_humidity";
    private static final String KEY_LAST_READING_TIME = "last_reading_time";
    private static final String KEY_LAST_WIDGET_UPDATE = "last_widget_update";
    private static final String KEY_TREND_TEXT = "trend_text";
    /**
     * Read by useStoredValues with default true; no method in this class writes it.
     */
    private static final String KEY_STORED_VALUES = "widget_stored_values";
    // Nearest station / weather report
    private static final String KEY_REPORT_TIME = "report_time";
    private static final String KEY_REFERENCE_TEMPERATURE = "report_temperature";
    private static final String KEY_NORTHERN = "report_northern";
    private static final String KEY_REPORT_LOCATION = "report_location";
    private static final String KEY_REPORT_STATION = "report_station";
    /**
     * Only read, by useStationCode with default false; there is no setter for it in this class.
     */
    private static final String KEY_USE_STATION_CODE = "use_station_code";
    // Places, alerts, background service
    private static final String KEY_PLACES_LOCATION = "places_location";
    private static final String KEY_ALERTS = "alerts_enabled";
    /**
     * Read by isNotificationEnabled and its five aliases with default false; nothing here writes
     * it.
     */
    private static final String KEY_KEEP_ALIVE = "service_notification";
    // Screens
    private static final String KEY_INTRO_SHOWN = "intro_shown";
    private static final String KEY_ALARM_DIALOG_DISABLED = "alarm_dialog_disabled";
    private static final String KEY_RATIONALE_DISABLED = "notification_rationale_disabled";
    private static final String KEY_RANGE_HOURS = "chart_range_hours";
    private static final String KEY_CHART_X = "chart_x";
    private static final String KEY_CHART_Y = "chart_y";
    private static final String KEY_AXIS_OFFSET = "chart_axis_offset";
    // Licence (read only here), ads and consent
    private static final String KEY_PREMIUM = "premium";
    private static final String KEY_ADS_REMOVED = "ads_removed";
    /**
     * Only read here, so isTrialActive returns false until some other writer sets it.
     */
    private static final String KEY_TRIAL = "trial_active";
    private static final String KEY_ADS = "ads_enabled";
    private static final String KEY_APP_OPEN_ADS = "app_open_ads_enabled";
    /**
     * Read as a long with default 0; nothing in this class writes this key.
     */
    private static final String KEY_AD_INTERVAL = "app_open_ad_interval";
    private static final String KEY_LAST_AD_SHOWN = "last_ad_shown";
    private static final String KEY_IN_EEA = "in_eea";
    private static final String KEY_CONSENT_COLLECTED = "consent_collected";
    private static final String KEY_CONSENT_FORM_DISABLED = "consent_form_disabled";
    /**
     * A prefix rather than a full key: markAppPromoted appends a package name, so package "x.y" is
     * stored under "promoted_x.y"; no method here reads these keys.
     */
    private static final String KEY_PROMOTED = "promoted_";

    /**
     * Holds the application context where one is available, so a long-lived settings object does
     * not hold on to an activity; it resolves resource keys and arrays.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        // Falls back to the passed context when that context reports no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The default preferences file is the one that preference screens write by default, which
        // is why settings-screen values must be read under the same resource-string keys.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    // History recording (settings screen)
    public boolean isHistoryEnabled() { return bool(key(R.string.settings_key_weather_track), true); }
    public boolean isAutoStartEnabled() { return isHistoryEnabled(); }
    public boolean isAlarmEnabled() { return isHistoryEnabled(); }
    public boolean isDataTrackEnabled() { return isHistoryEnabled(); }

    /** Milliseconds between history readings, or -1 when recording is off. */
    public long getHistoryIntervalMillis() { return interval(key(R.string.settings_key_data_track_interval), R.array.auto_track_data_minute, "0"); }
    public long getAlarmInterval() { return getHistoryIntervalMillis(); }
    public long getRecordInterval() { return getHistoryIntervalMillis(); }
    public long getReadingInterval() { return getHistoryIntervalMillis(); }
    public long getDataTrackInterval() { return getHistoryIntervalMillis(); }
    /**
     * Narrowed to int: -1 stays -1, but a millisecond value above Integer.MAX_VALUE, about 24.8
     * days, would wrap.
     */
    public int getRefreshInterval() { return (int) getHistoryIntervalMillis(); }

    /** Milliseconds between widget refreshes, or -1 when widget refresh is off. */
    public long getWidgetIntervalMillis() { return interval(key(R.string.settings_key_widget_interval), R.array.sett_widget_interval_minute, "2"); }
    public long getUpdateInterval() { return getWidgetIntervalMillis(); }
    public long getWidgetUpdateInterval() { return getWidgetIntervalMillis(); }
    public long getBroadcastInterval() { return getWidgetIntervalMillis(); }

    // Nearest station job and its QNH, the station's sea-level pressure (settings screen)
    public boolean isNearestAirportEnabled() { return bool(key(R.string.settings_key_display_nearest_station), true); }
    public boolean isEnabled() { return isNearestAirportEnabled(); }
    public boolean isWorkManagerEnabled() { return isNearestAirportEnabled(); }
    public boolean isQnhEnabled() { return isNearestAirportEnabled(); }
    /**
     * Returned as raw text with default 1013.25, the standard atmosphere's sea-level pressure in
     * hPa; nothing here parses or validates it.
     */
    public String getQnh() { return text(key(R.string.settings_key_qnh), "1013.25"); }
    public void setQnh(String value) { putText(key(R.string.settings_key_qnh), value); }
    /**
     * Stores the float as text under the QNH key so that getQnh can read it back; e.g. 1015.2f is
     * saved as "1015.2".
     */
    public void setSeaLevelPressure(float value) { putText(key(R.string.settings_key_qnh), String.valueOf(value)); }
    public String getStationCode() { return text(key(R.string.settings_key_qnh_airport_code), ""); }

    // Sea-level pressure and altitude (settings screen)
    public boolean isAltitudeCorrectionEnabled() { return bool(key(R.string.settings_key_altimeter_setting), false); }
    public boolean isSeaLevelPressure() { return isAltitudeCorrectionEnabled(); }
    public boolean isSeaLevelPressureEnabled() { return isAltitudeCorrectionEnabled(); }
    public boolean isSeaLevelEnabled() { return isAltitudeCorrectionEnabled(); }
    public boolean useAltitudeCorrection() { return isAltitudeCorrectionEnabled(); }
    /**
     * Parsed from the text field, so a missing, blank or non-numeric entry gives 0.
     */
    public float getAltitude() { return number(key(R.string.settings_key_elevation), 0f); }
    public float getManualAltitude() { return getAltitude(); }

    // Calibration offsets (settings screen; humidity is handed out as the stored text)
    public float getPressureOffset() { return number(key(R.string.settings_key_offset_values_pressure), 0f); }
    public float getPressureCorrection() { return getPressureOffset(); }
    /**
     * Uses the same parsing as the pressure offset, so unparsable text becomes 0 rather than an
     * error.
     */
    public float getTemperatureOffset() { return number(key(R.string.settings_key_offset_values_temperature), 0f); }
    public float getAmbientOffset() { return getTemperatureOffset(); }
    public float getTemperatureCorrection() { return getTemperatureOffset(); }
    /**
     * Default "0"; callers must parse the text themselves.
     */
    public String getHumidityOffset() { return text(key(R.string.settings_key_offset_values_rel_hum), "0"); }
    public String getHumidityCorrection() { return getHumidityOffset(); }

    // Units, styles and language (settings screen): "1" = Celsius / metric, "0" = Fahrenheit / imperial
    public String getTemperatureUnit() { return text(key(R.string.settings_key_temperature_units), "1"); }
    public String getUnit() { return getTemperatureUnit(); }
    public String getTempUnit() { return getTemperatureUnit(); }
    public String getPressureUnit() { return text(key(R.string.settings_key_pressure_units), "6"); }
    public String getUnits() { return text(key(R.string.settings_key_speed_distant_units), "1"); }
    public String getStyle() { return text(key(R.string.settings_key_widget_style), "0"); }
    public String getLayoutStyle() { return getStyle(); }
    public String getColorIndex() { return text(key(R.string.settings_key_colors), "0"); }
    public String getDiskStyle() { return text(key(R.string.settings_key_thermo_bgs), "0"); }
    public String getNeedleStyle() { return text(key(R.string.settings_key_needles), "0"); }
    public String getLanguageCode() { return text(key(R.string.settings_key_lang_code), "auto"); }
    public String getLanguage() { return getLanguageCode(); }
    public String getLanguageTag() { return getLanguageCode(); }

    // Last pressure in hPa, 280 = none; the widgets read it as text
    public void setPressure(float value) { putDecimal(KEY_LAST_PRESSURE, value); }
    public void setLastPressure(float value) { setPressure(value); }
    public void setLastValue(float value) { setPressure(value); }
    public float getLastPressure() { return decimal(KEY_LAST_PRESSURE, 280f); }
    public float getRawPressure() { return getLastPressure(); }
    /**
     * String.valueOf turns the float into text, so the no-reading default appears as "280.0" and
     * 1013.25f appears as "1013.25".
     */
    public String getDefaultPressure() { return String.valueOf(getLastPressure()); }
    public String getCachedPressure() { return getDefaultPressure(); }

    // Last temperature in °C, -273 = none
    public void setTemperature(float value) { putDecimal(KEY_LAST_TEMPERATURE, value); }
    public void setLastTemperature(float value) { setTemperature(value); }
    public void setAmbientTemperature(float value) { setTemperature(value); }
    public float getDefaultTemperature() { return decimal(KEY_LAST_TEMPERATURE, -273f); }
    public float getCachedTemperature() { return getDefaultTemperature(); }

    // Station temperature in °C for the sea-level formula, -273 = none (standard atmosphere)
    public void setReferenceTemperature(float value) { putDecimal(KEY_REFERENCE_TEMPERATURE, value); }
    /**
     * Shares the -273 marker with the last temperature but uses its own key, so neither value
     * overwrites the other.
     */
    public float getReferenceTemperature() { return decimal(KEY_REFERENCE_TEMPERATURE, -273f); }

    // Last relative humidity in %, 0 = none
    public void setHumidity(float value) { putDecimal(KEY_LAST_HUMIDITY, value); }
    public void setLastHumidity(float value) { setHumidity(value); }
    public float getDefaultHumidity() { return decimal(KEY_LAST_HUMIDITY, 0f); }

    // Widgets draw the values above when a reading is missing
    public boolean useStoredValues() { return bool(KEY_STORED_VALUES, true); }
    public boolean hasCachedValues() { return useStoredValues(); }

    // Time of the last stored history reading
    public void setLastProcessTime(long time) { putTime(KEY_LAST_READING_TIME, time); }
    public void setLastRecordTime(long time) { setLastProcessTime(time); }
    public void setLastReadingTime(long time) { setLastProcessTime(time); }
    public void setLastTime(long time) { setLastProcessTime(time); }
    public long getLastProcessTime() { return time(KEY_LAST_READING_TIME, 0L); }
    public long getLastRecordTime() { return getLastProcessTime(); }
    public long getLastReadingTime() { return getLastProcessTime(); }

    // Time of the last push to the widgets
    public void setLastUpdateTime(long time) { putTime(KEY_LAST_WIDGET_UPDATE, time); }
    public void setLastWidgetUpdate(long time) { setLastUpdateTime(time); }
    public void setLastBroadcastTime(long time) { setLastUpdateTime(time); }
    public void setLastUpdate(long time) { setLastUpdateTime(time); }
    public long getLastUpdateTime() { return time(KEY_LAST_WIDGET_UPDATE, 0L); }
    public long getLastWidgetUpdate() { return getLastUpdateTime(); }
    public long getLastBroadcastTime() { return getLastUpdateTime(); }
    public long getLastUpdate() { return getLastUpdateTime(); }

    // Trend text shown in the history notification
    public void setSummaryText(String value) { putText(KEY_TREND_TEXT, value); }
    public void setTrendText(String value) { setSummaryText(value); }
    /**
     * Returns empty text when no trend has been stored.
     */
    public String getSummaryText() { return text(KEY_TREND_TEXT, ""); }
    public String getTrendText() { return getSummaryText(); }

    // Nearest station / weather report: time, hemisphere, "lat;lon" and station
    public void setLastUpdated(long time) { putTime(KEY_REPORT_TIME, time); }
    public long getLastUpdated() { return time(KEY_REPORT_TIME, 0L); }
    public long getLastLookupTime() { return getLastUpdated(); }
    public long getQnhTimestamp() { return getLastUpdated(); }
    public void setNorthern(boolean northern) { putBool(KEY_NORTHERN, northern); }
    /**
     * Northern is assumed until setNorthern stores otherwise.
     */
    public boolean isNorthernHemisphere() { return bool(KEY_NORTHERN, true); }
    /**
     * Stored as given; nothing here parses or checks the latitude and longitude text.
     */
    public void setLocationCode(String latLon) { putText(KEY_REPORT_LOCATION, latLon); }
    public void setLocation(String latLon) { setLocationCode(latLon); }
    /**
     * Reads the key that setLocationCode and setLocation write; empty text means none is stored.
     */
    public String getManualLocation() { return text(KEY_REPORT_LOCATION, ""); }
    public void setPlaceName(String name) { putText(KEY_REPORT_STATION, name); }
    public void setStationName(String name) { setPlaceName(name); }
    /**
     * Returns the name written by setPlaceName and setStationName, or empty text when none was
     * stored.
     */
    public String getFallbackStationCode() { return text(KEY_REPORT_STATION, ""); }
    public boolean useStationCode() { return bool(KEY_USE_STATION_CODE, false); }

    // Places: readings are matched to the nearest saved place by location
    public boolean isLocationEnabled() { return bool(KEY_PLACES_LOCATION, false); }
    public boolean isBackgroundUpdates() { return isLocationEnabled(); }
    public void setBackgroundUpdates(boolean enabled) { putBool(KEY_PLACES_LOCATION, enabled); }
    public boolean isPlaceFilterEnabled() { return isLocationEnabled(); }
    public boolean isStationMode() { return isLocationEnabled(); }

    // Alerts
    public boolean isAlertEnabled() { return bool(KEY_ALERTS, true); }
    public boolean isAlertsEnabled() { return isAlertEnabled(); }
    public void setAlertEnabled(boolean enabled) { putBool(KEY_ALERTS, enabled); }

    // Keep the background service notification on below Android 8
    public boolean isNotificationEnabled() { return bool(KEY_KEEP_ALIVE, false); }
    public boolean isKeepAlive() { return isNotificationEnabled(); }
    public boolean isServiceNotificationEnabled() { return isNotificationEnabled(); }
    public boolean isForegroundRequired() { return isNotificationEnabled(); }
    public boolean shouldAlwaysRefresh() { return isNotificationEnabled(); }
    public boolean isServiceEnabled() { return isNotificationEnabled(); }

    // Screens: intro, permission prompts, history chart
    public void setIntroShown(boolean shown) { putBool(KEY_INTRO_SHOWN, shown); }
    public boolean isIntroShown() { return bool(KEY_INTRO_SHOWN, false); }
    public void setAlarmDialogDisabled(boolean disabled) { putBool(KEY_ALARM_DIALOG_DISABLED, disabled); }
    /**
     * Reads the flag that setAlarmDialogDisabled writes, which stays false until it is set.
     */
    public boolean hasAskedAlarmPermission() { return bool(KEY_ALARM_DIALOG_DISABLED, false); }
    public void setNeverAskAgain(boolean disabled) { putBool(KEY_RATIONALE_DISABLED, disabled); }
    /**
     * Reads the flag that setNeverAskAgain writes.
     */
    public boolean isNotificationRationaleShown() { return bool(KEY_RATIONALE_DISABLED, false); }
    /**
     * Stored as an int, with default 3 when no range has been chosen.
     */
    public int getRangeHours() { return integer(KEY_RANGE_HOURS, 3); }
    public void setRangeHours(int hours) { putInteger(KEY_RANGE_HOURS, hours); }
    public void saveChartX(float value) { putDecimal(KEY_CHART_X, value); }
    public void saveChartY(float value) { putDecimal(KEY_CHART_Y, value); }
    /**
     * getChartStartOffset reads the key that saveChartX writes, and getChartEndOffset reads the
     * key that saveChartY writes; -1 marks no saved value.
     */
    public float getChartStartOffset() { return decimal(KEY_CHART_X, -1f); }
    public float getChartEndOffset() { return decimal(KEY_CHART_Y, -1f); }
    public boolean isAxisOffsetEnabled() { return bool(KEY_AXIS_OFFSET, false); }

    // Licence: stored state only, unpaid by default; nothing here writes it
    public boolean isPremium() { return bool(KEY_PREMIUM, false); }
    /**
     * Writes the flag that isPremium and its four aliases read.
     */
    public void setPremium(boolean premium) { putBool(KEY_PREMIUM, premium); }
    public boolean isPremiumUser() { return isPremium(); }
    public boolean isUnlimitedUnlocked() { return isPremium(); }
    public boolean isAdFree() { return isPremium(); }
    public boolean hasLocalReading() { return isPremium(); }
    /**
     * Default false, read through three aliases; this class has no setter for this key.
     */
    public boolean isAdsRemoved() { return bool(KEY_ADS_REMOVED, false); }
    public boolean isAdRemoved() { return isAdsRemoved(); }
    public boolean isSubscribed() { return isAdsRemoved(); }
    public boolean hasRemoteReading() { return isAdsRemoved(); }
    public boolean isTrialActive() { return bool(KEY_TRIAL, false); }

    // Ads and consent
    public boolean isAdsEnabled() { return bool(KEY_ADS, true); }
    public boolean isAutoRefreshEnabled() { return isAdsEnabled(); }
    /**
     * Also on by default, and only read here.
     */
    public boolean isAppOpenAdsEnabled() { return bool(KEY_APP_OPEN_ADS, true); }
    public long getAdIntervalSeconds() { return time(KEY_AD_INTERVAL, 0L); }
    public long getLastAdShownTime() { return time(KEY_LAST_AD_SHOWN, 0L); }
    /**
     * Paired with getLastAdShownTime; 0 is read back before the first write.
     */
    public void setLastAdShownTime(long time) { putTime(KEY_LAST_AD_SHOWN, time); }
    public void setInEea(boolean inEea) { putBool(KEY_IN_EEA, inEea); }
    /**
     * Stays false until setInEea stores true; isEuUser and isConsentRequired read the same flag.
     */
    public boolean isInEea() { return bool(KEY_IN_EEA, false); }
    public boolean isEuUser() { return isInEea(); }
    public boolean isConsentRequired() { return isInEea(); }
    public boolean isConsentCollected() { return bool(KEY_CONSENT_COLLECTED, false); }
    /**
     * The only writer of the consent flag, which defaults to false.
     */
    public void setConsentCollected(boolean collected) { putBool(KEY_CONSENT_COLLECTED, collected); }
    public boolean isConsentFormDisabled() { return bool(KEY_CONSENT_FORM_DISABLED, false); }
    public void markAppPromoted(String packageName) { putBool(KEY_PROMOTED + packageName, true); }

    // One reader and one writer per stored type; settings-screen keys come from R.string
    private String key(int res) { return context.getString(res); }

    /**
     * Every getter and setter above goes through one of these typed pairs; SharedPreferences
     * throws ClassCastException when a key holds another type, so a value must always use the same
     * pair. For example, the QNH key is only ever written through putText.
     */
    private boolean bool(String key, boolean def) { return preferences.getBoolean(key, def); }
    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a read
     * right after the write sees the new value.
     */
    private void putBool(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }

    private String text(String key, String def) { return preferences.getString(key, def); }
    /**
     * Passing null removes the key, after which text returns the caller's default again.
     */
    private void putText(String key, String value) { preferences.edit().putString(key, value).apply(); }

    private float decimal(String key, float def) { return preferences.getFloat(key, def); }
    /**
     * These values are stored as floats, not text, so they cannot be read through text or number.
     */
    private void putDecimal(String key, float value) { preferences.edit().putFloat(key, value).apply(); }

    private long time(String key, long def) { return preferences.getLong(key, def); }
    private void putTime(String key, long value) { preferences.edit().putLong(key, value).apply(); }

    private int integer(String key, int def) { return preferences.getInt(key, def); }
    private void putInteger(String key, int value) { preferences.edit().putInt(key, value).apply(); }

    /** A number typed into a settings text field; text that does not parse gives def. */
    private float number(String key, float def) {
        // The default is handed to text as a string, so a missing key parses back to def; e.g. def
        // 0f becomes "0.0" and gives 0.0.
        try {
            return Float.parseFloat(text(key, String.valueOf(def)).trim());
        } catch (NumberFormatException | NullPointerException e) {
            // Reached for empty or malformed text, such as a field the user cleared.
            return def;
        }
    }

    /**
     * A list index stored as text, looked up in an array of minutes and turned into milliseconds.
     * "-1" in the array means off and is returned as -1; an index outside the array uses def.
     */
    private long interval(String key, int minutesArray, String def) {
        // Each entry must parse as a long after trimming, or Long.parseLong throws below.
        String[] minutes = context.getResources().getStringArray(minutesArray);
        // The stored index goes through number, so "2.7" truncates to 2 and unparsable text gives
        // the default index.
        int index = (int) number(key, Integer.parseInt(def));
        // An index such as 9 in a five-entry array, or -3, falls back to the default index, which
        // must itself lie inside the array.
        long value = Long.parseLong(minutes[index >= 0 && index < minutes.length ? index : Integer.parseInt(def)].trim());
        // E.g. entry "30" gives 30 × 60 000 = 1 800 000 ms, entry "0" gives 0, and "-1" is passed
        // through unscaled.
        return value == -1 ? -1 : TimeUnit.MINUTES.toMillis(value);
    }
}
