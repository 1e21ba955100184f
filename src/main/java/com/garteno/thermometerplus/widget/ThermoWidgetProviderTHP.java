/*
 * Drives a home-screen widget that shows temperature, relative humidity and barometric pressure.
 * The flow matches the temperature-humidity provider: callbacks reload settings into the shared
 * fields, and refreshWidgets collects readings from the intent. Missing values come from the
 * settings defaults or from the latest history row, and the results are posted to the main looper
 * for fillViews and setClickIntent. Pressure is treated as missing at or below 280. fillViews can
 * correct pressure for altitude when the setting is on and the device has pressure sensors.
 * onReceive also accepts the service's VALUES_RECEIVED action and calls super only after its own
 * refresh.
 */
package com.garteno.thermometerplus.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.view.impl.MainActivity;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.HistoryEntity;
import app.core.LatestRowCallback;
import app.core.PressureHelper;
import app.core.WidgetRefresher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThermoWidgetProviderTHP extends AppWidgetProvider {
    // Barometric formula coefficient used for the altitude correction
    public static final double BAROMETRIC_CONSTANT = Math.pow(1013.25, 0.190269) * 0.0065 / 288.15;
    /**
     * Height added through BAROMETRIC_CONSTANT in fillViews. At 0 the correction leaves pressure
     * unchanged, because the two exponents multiply to about 1.
     */
    public float altitude = 0;
    public String style = "0";
    public String unit;
    public AppSettings prefs;
    public String pressureUnit;
    public AsyncDaoWrapper asyncDao;
    public Context context;
    public boolean altitudeCorrection = false;

    @Override
    public void onDisabled(Context ctx) {
        // The refresher is shared by all three widget kinds, so it is cancelled only when none of
        // them has a widget left.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
        ComponentName componentName = new ComponentName(ctx, ThermoWidgetProviderTH.class);
        ComponentName componentName_thp = new ComponentName(ctx, ThermoWidgetProviderTHP.class);
        ComponentName componentName_tp = new ComponentName(ctx, ThermoWidgetProviderTP.class);
        int[] appWidgetIds_th = appWidgetManager.getAppWidgetIds(componentName);
        int[] appWidgetIds_thp = appWidgetManager.getAppWidgetIds(componentName_thp);
        int[] appWidgetIds_tp = appWidgetManager.getAppWidgetIds(componentName_tp);

        //Stop auto widget value updating
        if (appWidgetIds_th.length == 0 & appWidgetIds_thp.length == 0 & appWidgetIds_tp.length == 0) {
            if (PressureHelper.isExactAlarmAllowed(ctx)) {
                new WidgetRefresher(ctx).cancel();
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        this.context = context;
        loadPreferences(context);

        // Humidity and pressure are absent and read as their sentinels, so the first display
        // always goes through the fallback path.
        Intent readings = new Intent();
        readings.putExtra(".widget.ThermoWidgetService.ambient_temperature", -273.0F);
        refreshWidgets(context, AppWidgetManager.getInstance(context), readings);

        //Start auto widget value updating
        if (PressureHelper.isExactAlarmAllowed(context)) {
            WidgetRefresher.scheduleRefresh(context);
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        context = ctx;
        loadPreferences(ctx);
        // Readings can arrive under either the service's values action or the app's update action.
        if (intent != null && intent.getAction() != null && (
                (intent.getAction().equals(".widget.ThermoWidgetService.VALUES_RECEIVED")) || ((intent.getAction().equals(ctx.getString(R.string.update_widget_intent))))
        )) {
            loadPreferences(ctx);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            refreshWidgets(ctx, appWidgetManager, intent);
        }
        // Runs after the custom refresh, so a standard update broadcast reaches onUpdate and
        // triggers a second refresh through it.
        super.onReceive(ctx, intent);
    }

    @Override
    public void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context = ctx;
        loadPreferences(ctx);
        Intent readings = new Intent();
        readings.putExtra(".widget.ThermoWidgetService.ambient_temperature", -273.0F);
        refreshWidgets(ctx, appWidgetManager, readings);
        super.onUpdate(ctx, appWidgetManager, appWidgetIds);
    }

    /**
     * Also loads the pressure unit, altitude and altitude-correction flag that fillViews reads.
     */
    public final void loadPreferences(Context context) {
        prefs = new AppSettings(context);
        style = prefs.getStyle();
        unit = prefs.getUnit();
        pressureUnit = prefs.getPressureUnit();
        altitude = prefs.getAltitude();
        altitudeCorrection = prefs.useAltitudeCorrection();
    }

    public final void refreshWidgets(Context ctx, AppWidgetManager appWidgetManager, Intent readings) {
        buildLayout(ctx);

        int[] appWidgetIds = AppWidgetManager.getInstance(ctx).getAppWidgetIds(new ComponentName(ctx, ThermoWidgetProviderTHP.class));
        float[] t = {readings.getFloatExtra(".widget.ThermoWidgetService.ambient_temperature", -273.0F)};
        float[] rh = {readings.getFloatExtra(".widget.ThermoWidgetService.relative_humidity", 0f)};
        // The 280 default falls inside the missing range (at or below 280), so an intent without
        // pressure is treated as having none.
        float[] p = {readings.getFloatExtra(".widget.ThermoWidgetService.pressure", 280f)};

        // Any one of the three readings missing sends all of them through the fallback; only the
        // missing ones get replaced.
        if (t[0] <= -273.0F || rh[0] <= 0f || p[0] <= 280) {
            if (prefs.useStoredValues()) {
                if (rh[0] <= 0f) {
                    rh[0] = prefs.getDefaultHumidity();
                }
                if (rh[0] > 100f) {
                    rh[0] = 100f;
                }
                if (t[0] <= -273.0F) {
                    t[0] = prefs.getDefaultTemperature();
                }
                if (p[0] <= 280) {
                    // The stored default pressure is text and must parse as a float here.
                    p[0] = Float.parseFloat(prefs.getDefaultPressure());
                }
                // No validity check is made on this path, so a stored default that is still a
                // sentinel is displayed as is.
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable updateWidgets = () -> updateWidgetsCached(appWidgetIds, t, rh, p, ctx, appWidgetManager);
                handler.post(updateWidgets);
            } else {
                if (asyncDao == null) {
                    asyncDao = new AsyncDaoWrapper(ctx);
                }
                if (asyncDao != null) {
                    asyncDao.loadLatestAsync(new LatestRowCallback() {
                        @Override
                        public void onLoaded(HistoryEntity value) {
                            if (value != null) {
                                if (!TextUtils.isEmpty(value.json)) {
                                    //get additional hourly values
                                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                    boolean valid_hours = false;
                                    JSONArray json_hours;
                                    try {
                                        JSONObject hourValues = new JSONObject(value.json);
                                        json_hours = hourValues.getJSONArray("time");
                                        if (json_hours != null && hour < json_hours.length()) {
                                            long timestamp = json_hours.getLong(hour);
                                            long currentTimestamp = System.currentTimeMillis() / 1000;
                                            valid_hours = Math.abs(currentTimestamp - timestamp) <= TimeUnit.HOURS.toSeconds(1);
                                        }
                                        JSONArray json_values;
                                        if (valid_hours) {
                                            // Sea-level pressure from "pressure_msl" fills the gap
                                            // only when the row itself has a pressure value.
                                            if (p[0] <= 280 && value.getPressure() != null) {
                                                json_values = hourValues.getJSONArray("pressure_msl");
                                                if (json_values != null && hour < json_values.length()) {
                                                    p[0] = (float) json_values.getDouble(hour);
                                                }
                                            }
                                            if (t[0] <= -273.0F && value.getTemperature() != null) {
                                                json_values = hourValues.getJSONArray("temperature_2m");
                                                if (json_values != null && hour < json_values.length()) {
                                                    t[0] = (float) json_values.getDouble(hour);
                                                }
                                            }
                                            if (rh[0] <= 0f && value.getHumidity() != null) {
                                                json_values = hourValues.getJSONArray("relativehumidity_2m");
                                                if (json_values != null && hour < json_values.length()) {
                                                    rh[0] = (float) json_values.getDouble(hour);
                                                }
                                            }
                                            if (rh[0] > 100f) {
                                                rh[0] = 100f;
                                            }
                                        }
                                    } catch (JSONException e) {
                                    }
                                } else {
                                    // Without hourly JSON, the row's scalar readings fill each
                                    // missing value; humidity is then capped at 100.
                                    if (p[0] <= 280 && value.getPressure() != null)
                                        p[0] = value.getPressure();
                                    if (t[0] <= -273.0F && value.getTemperature() != null)
                                        t[0] = value.getTemperature();
                                    if (rh[0] <= 0f && value.getHumidity() != null)
                                        rh[0] = value.getHumidity();
                                    if (rh[0] > 100f) {
                                        rh[0] = 100f;
                                    }
                                }
                                // Posts only when all three readings are valid, so a parse
                                // failure, a stale hour or null row fields leave the widgets
                                // unchanged.
                                if (p[0] > 280 && t[0] > -273.0F && rh[0] > 0f) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    Runnable updateWidgets = () -> updateWidgetsNow(appWidgetIds, t, rh, p, ctx, appWidgetManager);
                                    handler.post(updateWidgets);
                                }
                            }
                        }
                    });
                }
            }
        } else if (p[0] > 280 && t[0] > -273.0F && rh[0] > 0f) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable updateWidgets = () -> updateWidgetsNow(appWidgetIds, t, rh, p, ctx, appWidgetManager);
            handler.post(updateWidgets);
        }
    }

    /**
     * t, rh and p are one-element arrays so the async callback can set them before this runs on
     * the main thread. Each widget id gets its own freshly built layout.
     */
    private void updateWidgetsNow(int[] appWidgetIds, float[] t, float[] rh, float[] p, Context context, AppWidgetManager appWidgetManager) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews layout = fillViews(t[0], rh[0], p[0]);
            if (layout != null) {
                setClickIntent(context, appWidgetIds, layout);
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, layout);
            }
        }
    }

    /**
     * Runs the same steps as updateWidgetsNow; it is used on the stored-defaults path.
     */
    private void updateWidgetsCached(int[] appWidgetIds, float[] t, float[] rh, float[] p, Context context, AppWidgetManager appWidgetManager) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews layout = fillViews(t[0], rh[0], p[0]);
            if (layout != null) {
                setClickIntent(context, appWidgetIds, layout);
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, layout);
            }
        }
    }

    /**
     * Style codes "0" to "5" select one of six pressure layouts. Any other code returns null, and
     * no widget is updated.
     */
    public final RemoteViews buildLayout(Context ctx) {
        RemoteViews layout = null;
        String packageName = ctx.getPackageName();
        if (style.contentEquals("0")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_thp_sstw);
        } else if (style.contentEquals("1")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_thp_sstw_dark);
        } else if (style.contentEquals("2")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_thp);
        } else if (style.contentEquals("3")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_thp_sstw_trans);
        } else if (style.contentEquals("4")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_thp_sstw_dark_trans);
        } else if (style.contentEquals("5")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_thp_trans);
        }
        return layout;
    }

    public final void setClickIntent(Context ctx, int[] appWidgetIds, RemoteViews layout) {
        // Create an intent to launch main activity
        Intent intent = new Intent(ctx, MainActivity.class);
        // Pass the widget ids to the activity
        intent.putExtra("appWidgetIdsTHP", appWidgetIds);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The data URI encodes the extras, so intents with different id lists stay distinct
        // PendingIntents under Intent.filterEquals.
        Uri data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME));
        intent.setData(data);
        PendingIntent pendingIntent;
        // Wrap the intent as a PendingIntent, FLAG_IMMUTABLE on Android v31+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Attach an on-click listener to the widget layout
        if (layout != null) {
            layout.setOnClickPendingIntent(R.id.layout_wg, pendingIntent);
        }
    }

    /**
     * Relies on the context, unit, altitude and altitudeCorrection fields set by the callbacks and
     * loadPreferences.
     */
    public final RemoteViews fillViews(float t, float rh, float p) {
        RemoteViews layout = buildLayout(context);
        if (layout != null) {
            layout.setTextViewText(R.id.tv_wg_rh, String.format(Locale.getDefault(), "%.0f", (float) Math.round(rh)));

            // Unit "1" shows Celsius and "0" Fahrenheit (for example, 20 °C becomes 68). Any other
            // value leaves the temperature views unset.
            if (unit.contentEquals("1")) {
                layout.setTextViewText(R.id.tv_wg_title_t, context.getResources().getString(R.string.cdeg));

                // Set current temperature
                layout.setTextViewText(R.id.tv_wg_t, String.format(Locale.getDefault(), "%.0f", (float) Math.round(t)));
            } else if (unit.contentEquals("0")) {
                layout.setTextViewText(R.id.tv_wg_title_t, context.getResources().getString(R.string.fdeg));
                layout.setTextViewText(R.id.tv_wg_t, String.format(Locale.getDefault(), "%.0f", (float) Math.round(9f * t / 5f + 32f)));
            }
            // The reading is reduced to sea level as (p^0.190269 + BAROMETRIC_CONSTANT ×
            // altitude)^5.255728. Example: 1000 at an altitude of 100 gives about 1011.9.
            if (altitudeCorrection && (PressureHelper.hasPressureSensors(context))) {
                try {
                    p = (float) Math.pow(Math.pow(p, 0.190269) + BAROMETRIC_CONSTANT * altitude, 5.255728);
                } catch (Exception e) {
                    p = 1020;
                }
            }
            // Formatting and the unit label come from PressureHelper, not from the pressureUnit
            // field.
            String pressure = PressureHelper.formatPressureCompact(context, p);
            // This local variable shadows the temperature unit field for the rest of the method.
            String unit = PressureHelper.getPressureUnitLabel(context);
            layout.setTextViewText(R.id.tv_wg_p, pressure + "");
            layout.setTextViewText(R.id.tv_wg_title_p, unit);
        }
        return layout;
    }
}
