/*
 * Runs the app's preferences screen. onCreate loads one of three preference XML layouts, chosen by
 * ad and premium status, and wires click handlers for history reset, export, EU consent and the
 * area screen, while onActivityResult routes picked document URIs to export or to a confirmed
 * import. onResume fills the static formats, label arrays and offset map, registers this activity
 * as the change listener and replays onSharedPreferenceChanged for each summarised key, so those
 * statics must exist before any summary is drawn. onPause unregisters the listener and re-applies
 * background work from the saved values, either alarms and widget refreshes or a foreground
 * history service plus a WorkManager job. An interstitial ad may follow preference changes, spaced
 * by a growing delay and gated by isPaused.
 */
package com.garteno.thermometerplus.view.impl;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.work.WorkManager;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.service.HistorySensorService;
import com.garteno.thermometerplus.service.HistoryService;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTH;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTHP;
import com.garteno.thermometerplus.widget.ThermoWidgetProviderTP;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.core.AlarmScheduler;
import app.core.AppComponent3;
import app.core.PressureHelper;
import app.core.NearestStationScheduler;
import app.core.WidgetRefresher;
import app.core.RouteModule;
import app.core.AppSettings;
import app.core.Component;
import app.core.BasePreferenceActivity;
import app.core.SettingActivityInjector;
import app.core.AdPreference;
import app.core.SettingLayoutBinding;
import app.core.AsyncDaoWrapper;
import app.core.ElevationTracker;
import app.core.HistoryAlarmScheduler;
import app.core.InterstitialAdManager;

public class SettingActivity extends BasePreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Set true in onResume when any of the three widget providers has placed widgets; onPause
     * reads it to choose between scheduling and cancelling widget refreshes.
     */
    public static boolean widgetPresent;
    /**
     * Formatters built in onResume with '.' as decimal and ',' as grouping separator, so output
     * ignores the device locale; e.g. decimalFormat turns 3.14159 into "3.14", integerFormat turns
     * 2.6 into "3", and signedFormat turns 2.5 into "+2.50" and -2.5 into "-2.50".
     */
    public static DecimalFormat decimalFormat;
    public static DecimalFormat integerFormat;
    public static DecimalFormat signedFormat;
    /**
     * Shared preferences of the preference screen, assigned in onResume; onPause and the
     * ElevationTracker constructor read this static, so they rely on onResume having run first.
     */
    public static SharedPreferences preferences;
    /**
     * Label arrays loaded from resources in onResume; onSharedPreferenceChanged uses a stored
     * integer preference as an index into them to build summaries.
     */
    public static String[] backgroundNames, colorNames, needleNames, thermoBgNames;
    public static String[] temperatureUnitsEntries, pressureUnitsEntries, speedDistantUnitsEntries, widgetStyleEntries, widgetIntervalEntries, autoTrackDataEntries;
    public static String[] languageNames, languageCodes;
    /**
     * Elevation text preference, found in onCreate and handed to ElevationTracker so GPS elevation
     * can be written into it.
     */
    public static EditTextPreference locationPreference;
    /**
     * Language code last applied; onSharedPreferenceChanged compares it with appConfig to decide
     * whether to switch locale and restart the screen.
     */
    public static String currentLanguage;
    /**
     * Maps each offset preference key to a two-element array: index 0 holds a default of "0",
     * index 1 the unit label printed after the value in the summary.
     */
    public static HashMap offsetValuesMap;
    /**
     * Created with the activity, so it posts to the main looper; used to delay the interstitial ad
     * by two seconds.
     */
    public final Handler handler = new Handler();
    public InterstitialAdManager adManager;
    public ConsentForm consentForm;
    public Preference euConsentPreference;
    public AdPreference adPreference;
    public ElevationTracker locationTracker;
    /**
     * Gate for the delayed ad: false while resumed, set true by onPause, onDestroy and by the ad
     * runnable itself, so a pending ad is dropped once the screen leaves the foreground and at
     * most one ad shows per resume.
     */
    public boolean isPaused = false;
    /**
     * Ad spacing state: an ad is scheduled only when the time since lastChangeTime reaches
     * changeFactor times 15 seconds, and each scheduled ad adds 0.5 to changeFactor, so required
     * gaps grow 0 s, 7.5 s, 15 s, 22.5 s and so on.
     */
    public long lastChangeTime = 0;
    public float changeFactor = 0f;

    /**
     * Filled by setupActivityComponent; onCreate reads appConfig right after super.onCreate, so
     * injection has to be complete by then.
     */
    @Inject
    AppComponent3 helper;
    @Inject
    PressureHelper dataTransfer;
    @Inject
    AppSettings appConfig;
    @Inject
    AsyncDaoWrapper historyDb;

    public SettingLayoutBinding binding;

    /**
     * Handles results of document pickers; anything other than RESULT_OK with an Intent, or a URI
     * whose string is one character or shorter, is ignored. Request code 100 exports history, 104
     * exports the database, and 103 imports after a name check and a confirmation.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK && data != null) {

            Uri uri = data.getData();

            if (uri != null && uri.toString().length() > 1) {
                switch (requestCode) {
                    case 100:
                        dataTransfer.exportHistoryFile(this, uri);
                        break;

                    case 104:
                        dataTransfer.exportDatabase(this, uri);
                        break;

                    case 103:

                        // Only the display name of the picked document is tested, by suffix; e.g.
                        // "history.csv" passes and "history.txt" gets the retry dialog.
                        final DocumentFile docFileData = DocumentFile.fromSingleUri(this, uri);

                        final String fileName = docFileData.getName();

                        if (fileName != null && (fileName.endsWith("db") || fileName.endsWith("csv"))) {

                            // Import runs only after the user confirms; the URI and the file name
                            // go to importFromFile unchanged.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);  // 找到dialog.Builder
                            builder.setTitle(R.string.import_history); //设置标题
                            builder.setMessage(R.string.import_history_confirm); //设置内容
                            //设置确定按钮
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dataTransfer.importFromFile(SettingActivity.this, uri, fileName);
                                    dialog.dismiss();
                                }
                            });

                            //设置取消按钮
                            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //让弹窗消失
                                    dialog.dismiss();
                                }
                            });

                            //显示弹窗
                            builder.show();

                        } else {
                            // For an unsuitable file, OK dismisses the dialog and reopens the
                            // picker through pickFile so the user can choose again; cancel just
                            // closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);  // 找到dialog.Builder
                            builder.setTitle(R.string.import_history); //设置标题
                            builder.setMessage(R.string.import_history_choose_valid_file); //设置内容

                            //设置确定按钮
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    dataTransfer.pickFile(SettingActivity.this);
                                }
                            });

                            //设置取消按钮
                            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //让弹窗消失
                                    dialog.dismiss();
                                }
                            });

                            //显示弹窗
                            builder.show();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide-right exit animation replaces the default
        // transition for this finish.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String lang = appConfig.getLanguageCode();

        // A five-character code like "ab-CD" gives language "ab" and country "CD", skipping the
        // character at index 2, and is applied as default and on the resources before the layout
        // inflates so strings load in that language; codes of other lengths, such as "auto", leave
        // the locale unchanged here.
        if(lang.length() == 5) {
            final Locale locale = new Locale(lang.substring(0, 2), lang.substring(3, 5));
            Locale.setDefault(locale);
            final Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        binding = SettingLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.setting_name);

        // Starts the ad spacing clock; with changeFactor still 0 the first preference change
        // passes the spacing check.
        lastChangeTime = System.currentTimeMillis();

        setupToolbar();

        // Users with ads neither removed nor premium get an ad layout, EU or not, plus an
        // InterstitialAdManager; everyone else gets the no-ads layout and adManager stays null,
        // which disables the ad code in onSharedPreferenceChanged.
        if (!appConfig.isAdsRemoved() && !appConfig.isPremiumUser()) {
            if(appConfig.isEuUser()) {
                addPreferencesFromResource(R.xml.setting_eu);
            } else  {
                addPreferencesFromResource(R.xml.setting);
            }
            this.isPaused = false;
            this.adManager = new InterstitialAdManager();
        }
        else {
            addPreferencesFromResource(R.xml.setting_noads);

        }

        // Reset asks for confirmation; only OK calls clearAsync on the history DAO wrapper, and
        // cancel just closes the dialog.
        Preference historyPref = findPreference(getString(R.string.settings_key_reset_history));
        historyPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {

                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);  // 找到dialog.Builder
                builder.setTitle(R.string.reset_history); //设置标题
                builder.setMessage(R.string.are_you_sure); //设置内容


                //设置确定按钮
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        historyDb.clearAsync();
                        //让弹窗消失
                        dialog.dismiss();
                    }
                });

                //设置取消按钮
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //让弹窗消失
                        dialog.dismiss();
                    }
                });

                //显示弹窗
                builder.show();
                return true;

            }
        });

        Preference exportPref = findPreference(getString(R.string.settings_key_export_history));
        exportPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {

                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);  // 找到dialog.Builder
                builder.setTitle(R.string.export_history); //设置标题
                builder.setMessage(R.string.are_you_sure); //设置内容

                //设置确定按钮
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK keeps this window's screen on and then hands the activity and the
                        // history DAO to chooseHistoryExportFile.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        dataTransfer.chooseHistoryExportFile(SettingActivity.this, historyDb);
                        //让弹窗消失
                        dialog.dismiss();
                    }
                });

                //设置取消按钮
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //让弹窗消失
                        dialog.dismiss();
                    }
                });

                //显示弹窗
                builder.show();

                return true;
            }
        });

        // Either lookup can be null depending on which XML was loaded, so later uses check for
        // null first.
        adPreference = (AdPreference) findPreference("admob_pref");
        euConsentPreference = this.findPreference("eu_consent_setting");


        // The consent click handler is attached only for EU users who see ads and whose consent
        // form is not disabled; otherwise the preference, if present, gets no handler here.
        if (!appConfig.isAdsRemoved() && !appConfig.isPremiumUser() && euConsentPreference != null) {

            if (appConfig.isEuUser() && !appConfig.isConsentFormDisabled()) {

                euConsentPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {

                        showConsentForm();

                        return true;
                    }
                });

            }

        }

        // Database export and import entries are removed from the advanced category whenever the
        // category and the entry both exist, whatever layout was loaded.
        PreferenceCategory advanceCat = (PreferenceCategory) findPreference("advance_cat");
        Preference exportDbPref = findPreference("export_db");
        if (exportDbPref != null && advanceCat != null) advanceCat.removePreference(exportDbPref);

        Preference importDbPref = findPreference("import_db");
        if (importDbPref != null && advanceCat != null) advanceCat.removePreference(importDbPref);

        // locationPreference is static and replaced on each onCreate; ElevationTracker instances
        // built later in this activity receive this reference.
        locationPreference = (EditTextPreference) findPreference(getString(R.string.settings_key_elevation));
        Preference preference = findPreference(getString(R.string.settings_key_my_area_pref));

        if(preference != null) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(SettingActivity.this, AreaActivity.class));
                    return true;
                }
            });
        }

    }//end public void onCreate(Bundle savedInstanceState)


    @Override
    public void onDestroy() {
        // Setting isPaused before teardown makes any ad runnable still queued on handler skip
        // showing; the ad preference is destroyed after super.onDestroy.
        isPaused = true;
        super.onDestroy();
        if (adPreference != null) adPreference.destroy();
    }//end public void onDestroy()


    @Override
    public void setupActivityComponent(Component appComponent) {
        // Builds the injector with the app component and a new RouteModule and fills this
        // activity's @Inject fields.
        SettingActivityInjector.builder().appComponent(appComponent).routeModule(new RouteModule()).build().inject(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up button acts exactly like back, slide animation included.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }



        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time the screen leaves the foreground, so background work picks up the settings
     * changed here at that point rather than on every single change.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adPreference != null) adPreference.pause();
        isPaused = true;

        // Both the nearest-station and the tracking settings default to true when unset.
        boolean locationSetting = preferences.getBoolean(getString(R.string.settings_key_display_nearest_station), true);

        // With exact alarms allowed, each job is cancelled first and scheduled again only if its
        // setting is on, so a setting that was turned off ends with its job cancelled.
        if (PressureHelper.isExactAlarmAllowed(this)) {

            new NearestStationScheduler(this).cancel();
            if (locationSetting) NearestStationScheduler.schedule(this);

            boolean dataTrackSetting = preferences.getBoolean(getString(R.string.settings_key_weather_track), true);

            // Devices with pressure sensors use AlarmScheduler and the rest HistoryAlarmScheduler;
            // only the matching scheduler is cancelled and rescheduled.
            if(PressureHelper.hasPressureSensors(this)) {
                AlarmScheduler alarmScheduler = new AlarmScheduler(this);
                alarmScheduler.cancelAlarm();

                if (dataTrackSetting){
                    AlarmScheduler.scheduleAutoTrack(this);
                }
            } else {
                HistoryAlarmScheduler historyAlarmScheduler = new HistoryAlarmScheduler(this);
                historyAlarmScheduler.cancelAlarm();

                if (dataTrackSetting) {
                    HistoryAlarmScheduler.scheduleAutoTrack(this);
                }
            }


            // Widget refresh is scheduled only when onResume found a widget and the update
            // interval is not -1; otherwise any scheduled refresh is cancelled.
            if (widgetPresent && appConfig.getWidgetUpdateInterval() != -1) {
                WidgetRefresher.scheduleRefresh(this);
            } else {
                new WidgetRefresher(this).cancel();
            }

        } else {

            // Without exact alarms, tracking runs in a foreground service;
            // hasBackgroundNotification serves as the is-running check, so a disabled setting
            // stops the sensor or non-sensor service and an enabled one starts it only when not
            // already running.
            if (!appConfig.isDataTrackEnabled()) {
                if (PressureHelper.hasBackgroundNotification(this)) {
                    // running, stop it now
                    if (PressureHelper.hasPressureSensors(this)) {
                        Intent serviceIntent = new Intent(this, HistorySensorService.class);//barometer
                        serviceIntent.setAction("com.garteno.thermometerplus.get_barometer_data");
                        stopService(serviceIntent);
                    } else {
                        Intent serviceIntent =
                                new Intent(this, HistoryService.class);//barometer
                        serviceIntent.setAction("com.garteno.thermometerplus.get_barometer_data");
                        stopService(serviceIntent);
                    }
                }
            } else {
                if (!PressureHelper.hasBackgroundNotification(this)) {
                    // not running, start the service now
                    if (PressureHelper.hasPressureSensors(this)) {

                        Intent i = new Intent(this, HistorySensorService.class);
                        i.setAction("com.garteno.thermometerplus.get_barometer_data");
                        ContextCompat.startForegroundService(this,i);

                    } else {

                        Intent i = new Intent(this, HistoryService.class);
                        i.setAction("com.garteno.thermometerplus.get_barometer_data");

                        ContextCompat.startForegroundService(this,i);


                    }
                }

                // The tracking interval is in milliseconds and passed in minutes, e.g. 900000 /
                // 60000 = 15; the int cast truncates, so 90000 ms becomes 1.
                if (appConfig.isWorkManagerEnabled()) {
                    // work manager
                    PressureHelper.scheduleQnhUpdate(this, (int) (appConfig.getDataTrackInterval() / TimeUnit.MINUTES.toMillis(1)));

                } else {
                    // Cancel the scheduled work
                    WorkManager.getInstance(this).cancelAllWorkByTag("WORK_MANAGER_AW");
                }
            }

        }

        // GPS updates and the change listener stop on every pause; onResume registers the listener
        // again and may restart GPS, so the two methods must stay paired.
        if (locationTracker != null) locationTracker.stopUpdates();

        // Unregister the listener
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }


    /**
     * Resumes the banner and reopens the ad gate before the replayed changes below can schedule an
     * ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adPreference != null) adPreference.resume();
        isPaused = false;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

        // Collects placed widget ids for each of the three provider classes in this package.
        int[] thWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getPackageName(), ThermoWidgetProviderTH.class.getName()));
        int[] tpWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getPackageName(), ThermoWidgetProviderTP.class.getName()));
        int[] thpWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getPackageName(), ThermoWidgetProviderTHP.class.getName()));

        if (thWidgetIds.length > 0 || tpWidgetIds.length > 0 || thpWidgetIds.length > 0) widgetPresent = true;

        // Formats, label arrays and the offset map are rebuilt before the listener calls below,
        // because those calls index into them.
        final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        dfs.setGroupingSeparator(',');
        decimalFormat = new DecimalFormat("#0.00", dfs);
        integerFormat = new DecimalFormat("#", dfs);
        signedFormat = new DecimalFormat("+#0.00;-#", dfs);

        Resources resources = getResources();
        backgroundNames = resources.getStringArray(R.array.backgrounds);
        colorNames = resources.getStringArray(R.array.colors);
        needleNames = resources.getStringArray(R.array.needles);
        thermoBgNames = resources.getStringArray(R.array.thermoBgs);
        temperatureUnitsEntries = resources.getStringArray(R.array.sett_temp_units_entries);
        temperatureUnitsEntries = resources.getStringArray(R.array.sett_temp_units_entries);
        pressureUnitsEntries = resources.getStringArray(R.array.sett_pressure_units_entries);
        speedDistantUnitsEntries = resources.getStringArray(R.array.sett_speed_distant_units_entries);
        widgetStyleEntries = resources.getStringArray(R.array.sett_widget_style_entries);
        widgetIntervalEntries = resources.getStringArray(R.array.sett_widget_interval_entries);
        autoTrackDataEntries = resources.getStringArray(R.array.auto_track_data_entries);

        languageCodes = resources.getStringArray(R.array.languages_code);
        languageNames = resources.getStringArray(R.array.languages_name);

        currentLanguage = appConfig.getLanguageCode();

        // The temperature offset unit is the second temperature label and the pressure unit the
        // first pressure label, so those arrays need those entries; humidity always shows "%".
        offsetValuesMap = new HashMap();
        String[] temperatureArray = {"0", temperatureUnitsEntries[1]};
        offsetValuesMap.put(getString(R.string.settings_key_offset_values_temperature), temperatureArray);
        String[] pressureArray = {"0", pressureUnitsEntries[0]};
        offsetValuesMap.put(getString(R.string.settings_key_offset_values_pressure), pressureArray);
        String[] humArray = {"0", "%"};
        offsetValuesMap.put(getString(R.string.settings_key_offset_values_rel_hum), humArray);

        // preferences must be assigned before registering and before the replayed calls below,
        // since onSharedPreferenceChanged reads it and onPause unregisters through it; each key is
        // run through the listener once by hand so summaries show saved values before any change
        // happens.
        preferences = getPreferenceScreen().getSharedPreferences();

        // Setup the initial values
        // Set up a listener whenever a key changes
        preferences.registerOnSharedPreferenceChangeListener(this);

        // various settings
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_colors));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_thermo_bgs));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_needles));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_backgrounds));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_temperature_units));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_pressure_units));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_speed_distant_units));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_widget_interval));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_widget_style));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_data_track_interval));
        onSharedPreferenceChanged(preferences, getString(R.string.settings_key_lang_code));

        // Offset keys are not among the replayed keys, so their summaries are drawn here.
        updateOffsetSummaries(preferences);

        // GPS elevation that onPause stopped starts again while the altimeter and GPS are on and
        // location is allowed; a denied permission is not asked for again here.
        if (locationTracker != null && preferences.getBoolean(getString(R.string.settings_key_altimeter_setting), false)
                && preferences.getBoolean(getString(R.string.settings_key_gps_setting), false)
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // locationTracker stays null until a GPS or altimeter toggle in this instance builds
            // it, so a fresh screen with both settings already on does not start updates here.
            locationTracker.startUpdates(200L, null, locationPreference);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

        // ADS
        if (this.adManager != null && !appConfig.isAdsRemoved()) {
            // Example: after onCreate changeFactor is 0, so the first change schedules an ad two
            // seconds later and raises the factor to 0.5; the next must come at least 7.5 s after
            // that, the one after 15 s. The replayed calls in onResume pass through here too, so
            // returning to the screen can schedule an ad.
            long now = System.currentTimeMillis();
            if (now - lastChangeTime >= changeFactor * 15 * 1000) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (!isPaused && SettingActivity.this.adManager != null) {
                            isPaused = true;
                            SettingActivity.this.adManager.showAd(SettingActivity.this);
                        }
                    }
                }, 2000);
                lastChangeTime = System.currentTimeMillis();
                changeFactor += 0.5f;
            }
        }

        // Let's do something a preference value changes
        Preference updatePref = findPreference(key);


        if (getString(R.string.settings_key_colors).equals(key) ||
                getString(R.string.settings_key_thermo_bgs).equals(key) ||
                getString(R.string.settings_key_needles).equals(key) ||
                getString(R.string.settings_key_backgrounds).equals(key)
        ) {
            // Appearance choices store index strings defaulting to "0"; -1 leaves the summary as
            // it is, and any other value indexes the label array, e.g. "2" shows colorNames[2].
            int value = Integer.parseInt(preferences.getString(key, "0"));

            if (value == -1) {

            } else if (getString(R.string.settings_key_colors).equals(key)) {
                updatePref.setSummary(colorNames[value]);
            } else if (getString(R.string.settings_key_thermo_bgs).equals(key)) {
                updatePref.setSummary(thermoBgNames[value]);
            } else if (getString(R.string.settings_key_needles).equals(key)) {
                updatePref.setSummary(needleNames[value]);
            } else if (getString(R.string.settings_key_backgrounds).equals(key)) {
                updatePref.setSummary(backgroundNames[value]);
            }

        } else if (getString(R.string.settings_key_temperature_units).equals(key) ||
                getString(R.string.settings_key_pressure_units).equals(key) ||
                getString(R.string.settings_key_speed_distant_units).equals(key) ||
                getString(R.string.settings_key_widget_interval).equals(key) ||
                getString(R.string.settings_key_widget_style).equals(key) ||
                getString(R.string.settings_key_data_track_interval).equals(key)
        ) {
            // Unit and interval choices default to "2" when unset, so e.g. a missing temperature
            // unit shows temperatureUnitsEntries[2]; -1 again leaves the summary alone.
            int value = Integer.parseInt(preferences.getString(key, "2"));

            if (value == -1) {

            } else if (getString(R.string.settings_key_temperature_units).equals(key)) {
                updatePref.setSummary(temperatureUnitsEntries[value]);
            } else if (getString(R.string.settings_key_pressure_units).equals(key)) {
                updatePref.setSummary(pressureUnitsEntries[value]);
            } else if (getString(R.string.settings_key_speed_distant_units).equals(key)) {
                updatePref.setSummary(speedDistantUnitsEntries[value]);
            } else if (getString(R.string.settings_key_widget_interval).equals(key)) {
                updatePref.setSummary(widgetIntervalEntries[value]);
            } else if (getString(R.string.settings_key_widget_style).equals(key)) {
                updatePref.setSummary(widgetStyleEntries[value]);
            } else if (getString(R.string.settings_key_data_track_interval).equals(key)) {
                updatePref.setSummary(autoTrackDataEntries[value]);
            }

        } else if(getString(R.string.settings_key_altimeter_setting).equals(key)) {

            // The altimeter toggle starts GPS elevation updates only if the GPS setting is also
            // on, and turning it off stops them; the GPS toggle below starts them whatever the
            // altimeter setting is.
            if(preferences.getBoolean(getString(R.string.settings_key_altimeter_setting), false)) {

                if(preferences.getBoolean(getString(R.string.settings_key_gps_setting), false)) {

                    if(locationTracker == null) {
                        // The tracker is built once and reused; it writes the GPS elevation into
                        // locationPreference, the elevation field.
                        locationTracker = new ElevationTracker(this, SettingActivity.preferences, true, false, locationPreference);
                    }
                    locationTracker.startUpdates(200L, null, locationPreference);
                }

            } else {
                if(locationTracker != null) locationTracker.stopUpdates();
            }

        } else if(getString(R.string.settings_key_gps_setting).equals(key)) {

            if(preferences.getBoolean(getString(R.string.settings_key_gps_setting), false)) {

                if(locationTracker == null) {
                    locationTracker = new ElevationTracker(this, SettingActivity.preferences, true, false, locationPreference);
                }
                locationTracker.startUpdates(200L, null, locationPreference);


            } else if(locationTracker != null){
                locationTracker.stopUpdates();
            }

        } else if (getString(R.string.settings_key_elevation).equals(key)) {

            try {
                // Values of -100 and above are shown with two decimals and " m", e.g. "12.3" shows
                // "12.30 m"; lower or unparseable text is reset to "0", which saves the preference
                // and comes back through this branch with a valid value.
                String elevation = preferences.getString(key, "0");
                float elevationValue = Float.parseFloat(elevation);

                if (elevationValue >= -100) {
                    updatePref.setSummary(decimalFormat.format(elevationValue) + " m");
                } else {
                    ((EditTextPreference) updatePref).setText("0");

                    Toast.makeText(this,
                            R.string.choose_valid_number,
                            Toast.LENGTH_SHORT).show();
                }

            } catch (NumberFormatException e) {
                ((EditTextPreference) updatePref).setText("0");

                Toast.makeText(this,
                        R.string.choose_valid_number,
                        Toast.LENGTH_SHORT).show();
            }

        } else if (getString(R.string.settings_key_offset_values_temperature).equals(key) ||
                getString(R.string.settings_key_offset_values_pressure).equals(key) ||
                getString(R.string.settings_key_offset_values_rel_hum).equals(key)
        ) {

            updateOffsetSummary(preferences, key);

        } else if (getString(R.string.settings_key_qnh).equals(key)) {

            try {
                // Any value of 0 or more is accepted, e.g. "1013.2" shows "1013.20"; negative or
                // unparseable text is replaced by 1013.25 formatted as "1013.25", which re-enters
                // this branch as a valid value.
                String qnh = preferences.getString(key, "0");
                float qnhValue = Float.parseFloat(qnh);
                if (qnhValue >= 0) {
                    updatePref.setSummary("" + decimalFormat.format(qnhValue));
                } else {
                    ((EditTextPreference) updatePref).setText(decimalFormat.format(1013.25));

                    Toast.makeText(this,
                            R.string.choose_valid_number,
                            Toast.LENGTH_SHORT).show();
                }

            } catch (NumberFormatException e) {

                ((EditTextPreference) updatePref).setText(decimalFormat.format(1013.25));

                Toast.makeText(this,
                        R.string.choose_valid_number,
                        Toast.LENGTH_SHORT).show();
            }

        } else if (getString(R.string.settings_key_qnh_airport_code).equals(key)) {

            try {
                // A code of exactly four characters becomes the summary; empty text clears both
                // text and summary; any other length blanks the summary and shows a toast but
                // keeps the stored text.
                String icaoCode = preferences.getString(key, "");
                if(icaoCode.length() == 4) {
                    updatePref.setSummary(icaoCode);
                } else if(icaoCode.length() != 4){
                    updatePref.setSummary("");

                    if(icaoCode.length() == 0) {
                        ((EditTextPreference) updatePref).setText("");
                        updatePref.setSummary("");
                    } else {
                        Toast.makeText(this,
                                R.string.choose_valid_icao_code,
                                Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (NumberFormatException e) {
                ((EditTextPreference) updatePref).setText("");

                Toast.makeText(this,
                        R.string.choose_valid_icao_code,
                        Toast.LENGTH_SHORT).show();
            }

        } else if(getString(R.string.settings_key_lang_code).equals(key)) {

            // The stored code is matched case-insensitively against languageCodes; with no match
            // index 0 is kept, so the summary shows the first language name.
            String lang = appConfig.getLanguageCode();
            int langIndex = 0;

            for (int i = 0; i < languageCodes.length; i++) {
                if (lang.equalsIgnoreCase(languageCodes[i])) {
                    langIndex = i;
                    break;
                }
            }

            updatePref.setSummary(languageNames[langIndex]);

            // The locale switches only when the code differs from currentLanguage, which onResume
            // refreshes from appConfig just before its replay, so that replay never triggers a
            // restart.
            if (!Objects.equals(currentLanguage, lang)) {
                changeLanguage(lang);
                currentLanguage = lang;
            }

        }
    }


    /**
     * Runs updateOffsetSummary for the temperature, pressure and humidity offset keys in turn;
     * offsetValuesMap must already hold all three keys.
     */
    public final void updateOffsetSummaries(SharedPreferences sharedPreferences) {
        String[] offsetList = {
                getString(R.string.settings_key_offset_values_temperature),
                getString(R.string.settings_key_offset_values_pressure),
                getString(R.string.settings_key_offset_values_rel_hum)
        };
        for (int i = 0; i < offsetList.length; i++) {

            updateOffsetSummary(sharedPreferences, offsetList[i]);
        }
    }


    public void changeLanguage(String lang) {
        // A code of "auto" in any case takes the system's first locale, from the locale list on
        // API 24 and later and from the single locale before; any other code is used whole as the
        // language, so "ab-CD" is not split here as it is in onCreate.
        Locale locale = new Locale(lang);

        if(lang.equalsIgnoreCase("auto")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else{
                locale = Resources.getSystem().getConfiguration().locale;
            }
        }

        Resources res = this.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        // After the resources are updated the screen finishes and starts again, so every view and
        // summary is rebuilt in the new language.
        Intent refresh = new Intent(this, SettingActivity.class);
        finish();
        startActivity(refresh);
    }


    public final void updateOffsetSummary(SharedPreferences sharedPreferences, String offset) {
        // The map lookup supplies the unit at index 1; only the three keys put into
        // offsetValuesMap in onResume may be passed, since any other key yields no array.
        EditTextPreference offsetPref = (EditTextPreference) findPreference(offset);
        String[] offsetProps = (String[]) offsetValuesMap.get(offset);
        String unit = offsetProps[1];

        try {
            String offsetV = sharedPreferences.getString(offset, "0");

            // isNumeric guards the parse; values strictly between -1000 and 1000 are shown, e.g.
            // "-1.5" as "-1.50" plus the unit, while "1000" or non-numeric text is reset to "0".
            if (isNumeric(offsetV)) {
                float offsetValue = Float.parseFloat(offsetV);

                if (offsetValue > -1000 && offsetValue < 1000) {

                    offsetPref.setSummary("\u200e" + signedFormat.format(offsetValue) + " " + unit);

                } else {

                    // setText("0") saves the value, so the change listener calls this method again
                    // and the summary becomes "+0.00" with the unit.
                    offsetPref.setText("0");

                    Toast.makeText(this,
                            R.string.choose_valid_number,
                            Toast.LENGTH_SHORT).show();
                }

            } else {
                offsetPref.setText("0");

                Toast.makeText(this,
                        R.string.choose_valid_number,
                        Toast.LENGTH_SHORT).show();
            }

        } catch (NumberFormatException e) {
        }
    }


    public final void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        // Home, up arrow and title are shown together; onOptionsItemSelected turns the up arrow
        // into a back press.
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_HOME | android.app.ActionBar.DISPLAY_HOME_AS_UP | android.app.ActionBar.DISPLAY_SHOW_TITLE);
    }


    /**
     * Builds a consent form offering personalised, non-personalised and ad-free choices and starts
     * loading it; the form is shown from onConsentFormLoaded once loading finishes, not right
     * after load().
     */
    public void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/privacy_brp_ad.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(SettingActivity.this, privacyUrl)

                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Showing is skipped while the activity is finishing; the banner is hidden
                        // before the form appears, and any exception from show is swallowed.
                        if (!isFinishing()) {
                            try {

                                if(adPreference != null) {
                                    adPreference.hideAd();
                                }

                                consentForm.show();
                            } catch (Exception e) {
                            }
                        }

                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Choosing ad-free opens RemoveAdsActivity unless the activity is
                        // finishing; any other outcome reloads the banner hidden when the form
                        // loaded.
                        if (userPrefersAdFree && !isFinishing()) {
                            Intent intent = new Intent(SettingActivity.this, RemoveAdsActivity.class);
                            startActivity(intent);
                        } else {
                            if(adPreference != null) {
                                adPreference.reloadAd();
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })

                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();

        consentForm.load();
    }

    /**
     * Static accessor for the instance's adManager, which is null when ads are off for this user.
     */
    public static InterstitialAdManager getAdManager(SettingActivity settingActivity) {
        return settingActivity.adManager;
    }

    /**
     * Reports whether Double.parseDouble accepts the text, so forms such as "1e3" and "NaN" count
     * as numeric; "NaN" then fails the range check in updateOffsetSummary and is reset to "0".
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch(NumberFormatException e){
            return false;
        }
    }

}//end SettingActivity
