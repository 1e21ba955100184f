/*
 * Drives a home-screen widget that shows temperature and relative humidity. The lifecycle
 * callbacks store the context, reload settings into the shared fields through loadPreferences, and
 * pass an intent of readings to refreshWidgets. A temperature at or below -273 or a humidity at or
 * below 0 counts as missing. Missing values are filled from the settings defaults or from the
 * latest history row, which is loaded asynchronously. The final values are posted to the main
 * looper, where each widget gets a layout from fillViews and a tap action from setClickIntent.
 * onDeleted and onDisabled cancel the refresher only when no widget of this provider or of the
 * pressure and TP providers remains.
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

public class ThermoWidgetProviderTH extends AppWidgetProvider {
    public String style = "0";
    public String unit;
    public AppSettings prefs;
    public float savedTemperature;
    public AsyncDaoWrapper asyncDao;
    public Context context;

    @Override
    public void onDeleted(Context ctx, int[] appWidgetId) {
        // Stored so that fillViews, which reads the field rather than a parameter, has a context
        // on later calls.
        context = ctx;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
        int[] appWidgetIds_th = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, ThermoWidgetProviderTH.class));
        int[] appWidgetIds_thp = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, ThermoWidgetProviderTHP.class));
        int[] appWidgetIds_tp = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, ThermoWidgetProviderTP.class));
        // The refresher is shared by all three widget kinds, so it stops only when none is left.
        if (appWidgetIds_th.length == 0 & appWidgetIds_thp.length == 0 & appWidgetIds_tp.length == 0) {
            if (PressureHelper.isExactAlarmAllowed(ctx)) {
                new WidgetRefresher(ctx).cancel();
            }
        }
    }

    /**
     * t and rh are one-element arrays so that the async callback can fill them in and the posted
     * lambda reads the final values. Every widget id gets its own freshly built layout with the
     * same readings.
     */
    private void updateWidgetsNow(int[] appWidgetIds, float[] t, float[] rh, Context ctx, AppWidgetManager appWidgetManager) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews layout = fillViews(t[0], rh[0]);
            if (layout != null) {
                // The full id array, not just the current id, is put into the click intent of each
                // widget.
                setClickIntent(ctx, appWidgetIds, layout);
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, layout);
            }
        }
    }

    /**
     * Runs the same steps as updateWidgetsNow; it is the path used when missing readings were
     * taken from the stored defaults.
     */
    private void updateWidgetsCached(int[] appWidgetIds, float[] t, float[] rh, Context ctx, AppWidgetManager appWidgetManager) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews layout = fillViews(t[0], rh[0]);
            if (layout != null) {
                setClickIntent(ctx, appWidgetIds, layout);
                // Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, layout);
            }
        }
    }

    @Override
    public void onDisabled(Context ctx) {
        context = ctx;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
        ComponentName componentName = new ComponentName(ctx, ThermoWidgetProviderTH.class);
        ComponentName componentName_thp = new ComponentName(ctx, ThermoWidgetProviderTHP.class);
        ComponentName componentName_tp = new ComponentName(ctx, ThermoWidgetProviderTP.class);
        int[] appWidgetIds_th = appWidgetManager.getAppWidgetIds(componentName);
        int[] appWidgetIds_thp = appWidgetManager.getAppWidgetIds(componentName_thp);
        int[] appWidgetIds_tp = appWidgetManager.getAppWidgetIds(componentName_tp);

        //Stop auto widget value updating
        if (appWidgetIds_th.length == 0 & appWidgetIds_thp.length == 0 & appWidgetIds_tp.length == 0) {
            // Cancelling is tied to the same exact-alarm check that guards scheduleRefresh in
            // onEnabled.
            if (PressureHelper.isExactAlarmAllowed(ctx)) {
                new WidgetRefresher(ctx).cancel();
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        this.context = context;
        loadPreferences(context);

        // Only the -273 temperature sentinel is set and humidity is absent (read as 0), so
        // refreshWidgets always takes the fallback path for the first display.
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
        // The base class dispatches the standard widget broadcasts (update, deleted, enabled,
        // disabled) to the callbacks in this class before the custom action is checked.
        super.onReceive(ctx, intent);
        context = ctx;
        loadPreferences(ctx);
        // Only the app's own update action carries readings in its extras; other actions were
        // already handled by super.onReceive.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(ctx.getString(R.string.update_widget_intent))) {
            loadPreferences(ctx);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            refreshWidgets(ctx, appWidgetManager, intent);
        }
    }

    @Override
    public void onUpdate(Context ctx, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context = ctx;
        loadPreferences(ctx);
        Intent readings = new Intent();
        readings.putExtra(".widget.ThermoWidgetService.ambient_temperature", -273.0F);
        refreshWidgets(ctx, appWidgetManager, readings);
    }

    /**
     * Builds a new AppSettings each time, so a changed style or unit takes effect at the next
     * refresh. Must run before fillViews, which reads unit and style.
     */
    public final void loadPreferences(Context context) {
        prefs = new AppSettings(context);
        style = prefs.getStyle();
        unit = prefs.getUnit();
        savedTemperature = prefs.getDefaultTemperature();
    }

    public final void refreshWidgets(Context ctx, AppWidgetManager appWidgetManager, Intent readings) {
        buildLayout(ctx);

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, ThermoWidgetProviderTH.class));
        // Absent extras default to the missing sentinels, so an intent with no readings is treated
        // like a request to use fallback values.
        float[] t = {readings.getFloatExtra(".widget.ThermoWidgetService.ambient_temperature", -273.0F)};
        float[] rh = {readings.getFloatExtra(".widget.ThermoWidgetService.relative_humidity", 0f)};
        // Either value missing sends both through the fallback; values that are already valid are
        // kept and only the missing ones are replaced.
        if (t[0] <= -273.0F || rh[0] <= 0f) {
            // The stored-values setting chooses the settings defaults over the database history.
            if (prefs.useStoredValues()) {
                if (rh[0] <= 0f) {
                    rh[0] = prefs.getDefaultHumidity();
                }
                // Humidity is capped at 100 percent; there is no check for a default that is still
                // 0 or below on this path.
                if (rh[0] > 100f) {
                    rh[0] = 100f;
                }
                if (t[0] <= -273.0F) {
                    t[0] = prefs.getDefaultTemperature();
                }
                // Widget updates are posted to the main thread on every path, including the one
                // where the values are already in hand.
                Handler handler = new Handler(Looper.getMainLooper());
                Runnable updateWidgets = () -> updateWidgetsCached(appWidgetIds, t, rh, ctx, appWidgetManager);
                handler.post(updateWidgets);
            } else {
                // The DAO wrapper is created once per provider instance and reused on later
                // refreshes through the same object.
                if (asyncDao == null) {
                    asyncDao = new AsyncDaoWrapper(ctx);
                }
                if (asyncDao != null) {
                    asyncDao.loadLatestAsync(new LatestRowCallback() {
                        @Override
                        public void onLoaded(HistoryEntity value) {
                            // A null row means no history exists, and nothing is posted, so the
                            // widgets keep whatever they showed before.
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
                                            // Hourly humidity replaces a value only if it is still
                                            // missing and the row itself has a humidity.
                                            if (rh[0] <= 0f && value.getHumidity() != null) {
                                                json_values = hourValues.getJSONArray("relativehumidity_2m");
                                                if (json_values != null && hour < json_values.length()) {
                                                    rh[0] = (float) json_values.getDouble(hour);
                                                }
                                            }
                                            if (rh[0] > 100f) {
                                                rh[0] = 100f;
                                            }
                                            if (t[0] <= -273.0F && value.getTemperature() != null) {
                                                json_values = hourValues.getJSONArray("temperature_2m");
                                                if (json_values != null && hour < json_values.length()) {
                                                    t[0] = (float) json_values.getDouble(hour);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                    }
                                } else {
                                    // Without hourly JSON, the row's own scalar readings fill
                                    // whatever is still missing.
                                    if (rh[0] <= 0f && value.getHumidity() != null)
                                        rh[0] = value.getHumidity();
                                    if (rh[0] > 100f) {
                                        rh[0] = 100f;
                                    }
                                    if (t[0] <= -273.0F && value.getTemperature() != null)
                                        t[0] = value.getTemperature();
                                }
                                // A malformed JSON, a stale hour or null row fields leave a
                                // sentinel in place, and then no update is posted.
                                if (rh[0] > 0f && t[0] > -273.0F) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    Runnable updateWidgets = () -> updateWidgetsNow(appWidgetIds, t, rh, ctx, appWidgetManager);
                                    handler.post(updateWidgets);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // Both readings in the intent are valid, so they are shown as received.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable updateWidgets = () -> updateWidgetsNow(appWidgetIds, t, rh, ctx, appWidgetManager);
            handler.post(updateWidgets);
        }
    }

    /**
     * Style codes "0" to "5" select one of six layouts. Any other code yields null, and then
     * fillViews returns null and the update loops skip every widget.
     */
    public final RemoteViews buildLayout(Context ctx) {
        RemoteViews layout = null;
        String packageName = ctx.getPackageName();
        if (style.contentEquals("0")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_th_sstw);
        } else if (style.contentEquals("1")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_th_sstw_dark);
        } else if (style.contentEquals("2")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_th);
        } else if (style.contentEquals("3")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_th_sstw_trans);
        } else if (style.contentEquals("4")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_th_sstw_dark_trans);
        } else if (style.contentEquals("5")) {
            layout = new RemoteViews(packageName, R.layout.wg_layout_th_trans);
        }
        return layout;
    }

    /**
     * The tap action opens MainActivity and carries the ids of all widgets of this provider.
     */
    public final void setClickIntent(Context ctx, int[] appWidgetIds, RemoteViews layout) {
        // Create an intent to launch main activity
        Intent intent = new Intent(ctx, MainActivity.class);
        // Pass the widget ids to the activity
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The URI form encodes the extras, so the data makes intents with different id lists
        // unequal under Intent.filterEquals, and PendingIntent keeps them apart.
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
     * Uses the context field instead of a parameter, so the context field and unit must already be
     * set.
     */
    public final RemoteViews fillViews(float t, float rh) {
        RemoteViews layout = buildLayout(context);
        if (layout != null) {
            // Rounds to a whole number before formatting. Example: 45.6 becomes 46.
            layout.setTextViewText(R.id.tv_wg_rh, String.format(Locale.getDefault(), "%.0f", (float) Math.round(rh)));

            // Unit "1" shows Celsius and "0" converts to Fahrenheit. Any other unit leaves both
            // temperature views at their layout defaults.
            if (unit.contentEquals("1")) {
                layout.setTextViewText(R.id.tv_wg_title_t, context.getResources().getString(R.string.cdeg));

                // Set current temperature
                layout.setTextViewText(R.id.tv_wg_t, String.format(Locale.getDefault(), "%.0f", (float) Math.round(t)));
            } else if (unit.contentEquals("0")) {
                layout.setTextViewText(R.id.tv_wg_title_t, context.getResources().getString(R.string.fdeg));
                // Example: 21.4 °C gives 9 × 21.4 / 5 + 32 = 70.52, which is shown as 71.
                layout.setTextViewText(R.id.tv_wg_t, String.format(Locale.getDefault(), "%.0f", (float) Math.round(9f * t / 5f + 32f)));
            }
        }
        return layout;
    }
}
