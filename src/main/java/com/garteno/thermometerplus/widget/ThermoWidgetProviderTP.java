/*
 * Draws a home-screen widget that shows temperature and air pressure. Each broadcast callback
 * stores its Context, reloads display preferences through loadSettings, and passes the readings
 * carried in an Intent to handleValues. A temperature of -273 or less and a pressure of 280 or
 * less mark a reading as missing. handleValues fills any gap from the values cached in settings
 * or, when there are none, from the newest stored weather-history row, then posts updateWidgets to
 * the main thread. updateWidgets builds one RemoteViews per placed widget through buildViews,
 * which formats the values by the chosen units and optional altitude correction, and attaches a
 * tap action that opens MainActivity.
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

/**
 * Widget that shows the temperature and the air pressure.
 */
public class ThermoWidgetProviderTP extends AppWidgetProvider {
    
    /**
     * Display preferences that loadSettings fills on every callback. buildViews reads them
     * together with the context field, so both must be set before any view is built.
     */
    public float altitude = 0;
    public String layoutStyle = "0";
    public String temperatureUnit, pressureUnit;
    public AppSettings settings;
    public Context context;
    public boolean useAltitudeCorrection = false;

    private static final double lapseRate = 0.0065;  // the lapse rate (K.m^-1)
    private static final double standardP = 1013.25; // the standard pressure at sea level (hPa)
    private static final double standardT = 288.15;  // the standard temperature (K)
    /**
     * Coefficient for the standard-atmosphere conversion from pressure at an altitude in metres to
     * sea-level pressure. It works out to about 8.42e-5 and is used in buildViews.
     */
    public static final double altitudeFactor = (lapseRate*Math.pow(standardP,0.190269))/standardT;

    @Override
    public void onEnabled(Context context) {
        this.context = context;

        // load settings
        loadSettings(context);

        // Only the temperature marker is supplied, and pressure falls back to its 280 default, so
        // handleValues takes the cached or history path to draw the first frame.
        Intent intent = new Intent();
        intent.putExtra(ThermoWidgetService.WIDGET_AMBIENT_TEMPERATURE, -273f);

        handleValues(context, AppWidgetManager.getInstance(context), intent);

        // The periodic refresh is scheduled only when exact alarms are permitted.
        if(PressureHelper.canScheduleExactAlarms(context)) {
            WidgetRefresher.scheduleRefresh(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.context = context;
        // load settings
        loadSettings(context);

        Intent intent = new Intent();
        intent.putExtra(ThermoWidgetService.WIDGET_AMBIENT_TEMPERATURE, -273f);

        handleValues(context, appWidgetManager, intent);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // load settings
        loadSettings(context);

        // Only the service's values broadcast or the app's update action carry readings to draw.
        // Every broadcast still reaches the base class below, which dispatches the standard widget
        // callbacks such as onUpdate and onDisabled.
        if(intent != null && intent.getAction() != null &&
                (intent.getAction().equals(ThermoWidgetService.WEATHER_RECEIVER) ||
                        intent.getAction().equals(context.getString(R.string.update_widget_intent)))) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            loadSettings(context);
            handleValues(context, appWidgetManager, intent);
        }

        super.onReceive(context, intent);
    }

    @Override
    public void onDisabled(Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thComponent = new ComponentName(context, ThermoWidgetProviderTH.class);
        int[] thIds = appWidgetManager.getAppWidgetIds(thComponent);
        ComponentName thpComponent = new ComponentName(context, ThermoWidgetProviderTHP.class);
        int[] thpIds = appWidgetManager.getAppWidgetIds(thpComponent);
        ComponentName tpComponent = new ComponentName(context, ThermoWidgetProviderTP.class);
        int[] tpIds = appWidgetManager.getAppWidgetIds(tpComponent);

        // One shared refresh serves all three widget kinds, so it is cancelled only once none of
        // them has a placed instance left.
        if (thIds.length == 0 & thpIds.length == 0 & tpIds.length == 0) {
            if (PressureHelper.canScheduleExactAlarms(context)) {
                new WidgetRefresher(context).cancel();
            }
        }
    }

    public final RemoteViews createRemoteViews(Context ctx){
        String packageName = ctx.getPackageName();
        RemoteViews rv = null;
        // Maps the stored style codes "0" to "5" onto six layouts. Any other code leaves rv null,
        // and buildViews and updateWidgets then draw nothing.
        if(layoutStyle.contentEquals("0")){
            rv = new RemoteViews(packageName, R.layout.wg_layout_tp_sstw);
        } else if(layoutStyle.contentEquals("1")){
            rv = new RemoteViews(packageName, R.layout.wg_layout_tp_sstw_dark);
        } else if(layoutStyle.contentEquals("2")){
            rv = new RemoteViews(packageName, R.layout.wg_layout_tp);
        } else if(layoutStyle.contentEquals("3")){
            rv = new RemoteViews(packageName, R.layout.wg_layout_tp_sstw_trans);
        } else if(layoutStyle.contentEquals("4")){
            rv = new RemoteViews(packageName, R.layout.wg_layout_tp_sstw_dark_trans);
        } else if(layoutStyle.contentEquals("5")){
            rv = new RemoteViews(packageName, R.layout.wg_layout_tp_trans);
        }
        return rv;
    }

    /**
     * Creates a new AppSettings from the given context each time, so a preference change takes
     * effect on the next broadcast.
     */
    public final void loadSettings(Context context){
        settings = new AppSettings(context);
        layoutStyle = settings.getLayoutStyle();
        temperatureUnit = settings.getTemperatureUnit();
        pressureUnit = settings.getPressureUnit();
        altitude = settings.getAltitude();
        useAltitudeCorrection = settings.isAltitudeCorrectionEnabled();
        // 0=F | 1=C
    }

    public final void handleValues(Context context, AppWidgetManager appWidgetManager, Intent intent) {
        final RemoteViews rv = createRemoteViews(context);

        final AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);
        ComponentName compName = new ComponentName(context, ThermoWidgetProviderTP.class);
        // The update covers every placed instance of this provider, not only the ids a caller
        // passed in.
        final int[] appWidgetIds = appWidgetManager2.getAppWidgetIds(compName);

        // Single-element arrays let the callback and the posted lambdas below replace the values
        // while the variables stay effectively final.
        final float[] t, p;
        t = new float[]{intent.getFloatExtra(ThermoWidgetService.WIDGET_AMBIENT_TEMPERATURE, -273f)};
        p = new float[]{ intent.getFloatExtra(ThermoWidgetService.WIDGET_PRESSURE, 280f) };

        // fall back to stored values when a reading is missing
        if(t[0] <= -273f || p[0] <= 280f) {
            if (settings.hasCachedValues()) {
                // a) use Settings Cache

                if (t[0] <= -273f) {
                    t[0] = settings.getCachedTemperature();
                }
                if (p[0] <= 280f) {
                    p[0] = Float.parseFloat(settings.getCachedPressure());
                }

                // Cached values are drawn as they are, on the main thread. Returning here skips
                // the history lookup.
                new Handler(Looper.getMainLooper()).post(() -> {
                    updateWidgets(appWidgetIds, t, p, context, appWidgetManager);
                });

                return;

            } else {
                // b) use Last Stored Weather History

                if (asyncDao == null) {
                    // The DAO wrapper is created on first use and kept in the field for later
                    // calls on this instance.
                    asyncDao = new AsyncDaoWrapper(context);
                }

                if (asyncDao != null) {

                    // The latest history row arrives asynchronously in this callback. A null row
                    // leaves the widget as it was.
                    asyncDao.loadLatestAsync(new LatestRowCallback() {
                        @Override
                        public void onResult(HistoryEntity item) {
                            if (item == null) return;

                            // Rows with JSON hold arrays indexed by hour of day, and the entries
                            // of "time" are epoch seconds. The value at the current hour is used
                            // only when its time lies within 3600 seconds of now. Example: at
                            // 14:20 the index is 14, and a stored time of 14:00 today differs by
                            // 1200 seconds, so it counts as recent.
                            if (!TextUtils.isEmpty(item.json)) {

                                Calendar calendar = Calendar.getInstance();
                                final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

                                try {
                                    JSONObject reader = new JSONObject(item.json);
                                    JSONArray jsonDataArray = reader.getJSONArray("time");

                                    boolean isTimeRecent = false;

                                    if (jsonDataArray != null && currentHour < jsonDataArray.length()) {
                                        long storedTime = jsonDataArray.getLong(currentHour);

                                        long currentTimeSeconds = System.currentTimeMillis() / 1000L;
                                        long diff = Math.abs(currentTimeSeconds - storedTime);

                                        isTimeRecent = (diff <= TimeUnit.HOURS.toSeconds(1));
                                    }

                                    if (isTimeRecent) {

                                        // try get most recent pressure
                                        if (p[0] <= 280f && item.getPressureValue() != null) {
                                            jsonDataArray = reader.getJSONArray("pressure_msl");
                                            if(jsonDataArray != null && currentHour < jsonDataArray.length()) {
                                                p[0] = (float) jsonDataArray.getDouble(currentHour);
                                            }
                                        }

                                        // try get most recent temperature
                                        if (t[0] <= -273f && item.getTemperatureValue() != null) {
                                            jsonDataArray = reader.getJSONArray("temperature_2m");
                                            if(jsonDataArray != null && currentHour < jsonDataArray.length()) {
                                                t[0] = (float) jsonDataArray.getDouble(currentHour);
                                            }
                                        }
                                    }

                                } catch (JSONException ignored) {}

                            } else {

                                // use most current temperature values instead
                                if (p[0] <= 280f && item.getPressureValue() != null) {
                                    // Rows without JSON supply their own pressure and temperature
                                    // fields directly.
                                    p[0] = item.getPressure();
                                }
                                if (t[0] <= -273f && item.getTemperatureValue() != null) {
                                    t[0] = item.getTemperatureValue();
                                }
                            }

                            // only set if any historical values were acquired
                            if (p[0] > 280f && t[0] > -273f) {
                                // The widget is redrawn only when both values are now present.
                                // Otherwise it keeps its previous content.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    updateWidgets(appWidgetIds, t, p, context, appWidgetManager);
                                });
                            }
                        }
                    });

                }

                return;
            }
        } else {
            // When both readings were supplied by the intent, they are drawn directly.
            if (p[0] > 280f && t[0] > -273f) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    updateWidgets(appWidgetIds, t, p, context, appWidgetManager);
                });
            }
        }
    }

    /**
     * Tapping the widget opens MainActivity, bringing an existing instance to the front, with the
     * ids of all placed instances as an extra.
     */
    public final void bindClickIntent(Context context, int[] appWidgetIds, RemoteViews rv){
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("appWidgetIdsTP", appWidgetIds);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Setting the intent's own URI form as its data makes intents with different extras
        // compare as different, because PendingIntent matching ignores extras but not data.
        // Request code 0 with FLAG_UPDATE_CURRENT then refreshes the extras of a matching intent.
        Uri data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME));
        intent.setData(data);

        // API 31 and later require a mutability flag, so the immutable flag is added there.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        if(rv != null) {
            rv.setOnClickPendingIntent(R.id.layout_wg, pendingIntent);
        }
    }

    /**
     * t is in degrees Celsius, because the Fahrenheit branch converts from it. A unit code other
     * than "0" or "1" leaves the temperature text as the layout defines it.
     */
    public final RemoteViews buildViews(float t, float p) {

        RemoteViews rv = createRemoteViews(context);

        if(rv != null) {

            if (temperatureUnit.contentEquals("1")) {// temperatureUnit == celsius
                rv.setTextViewText(R.id.tv_wg_title_t, context.getResources().getString(R.string.cdeg));
                // Rounded to a whole degree, for example 21.6 shows as 22.
                rv.setTextViewText(R.id.tv_wg_t, String.format(Locale.getDefault(), "%.0f", (float)(Math.round(t))));
            } else if (temperatureUnit.contentEquals("0")) {// temperatureUnit == fahrenheit
                rv.setTextViewText(R.id.tv_wg_title_t, context.getResources().getString(R.string.fdeg));
                // Converted before rounding: 20 °C gives 9*20/5+32 = 68.
                rv.setTextViewText(R.id.tv_wg_t, String.format(Locale.getDefault(), "%.0f", (float)(Math.round(((9f * t) / 5f) + 32f))));
            }

            // The sea-level correction applies only when the setting is on and a pressure sensor
            // is present. With altitude 0 it returns p unchanged, and 1000 hPa at 100 m becomes
            // about 1012 hPa. The exponent 5.255728 is the reciprocal of 0.190269.
            if (useAltitudeCorrection && PressureHelper.hasPressureSensors(context)) {
                try {
                    double p0 = Math.pow(p, 0.190269);
                    p = (float) Math.pow(p0 + altitudeFactor * altitude, 5.255728);
                } catch (Exception e) {
                    p = 1020f;
                }
            }

            String pFormatted = PressureHelper.formatPressureCompact(context, p);
            String pUnitLabel = PressureHelper.getPressureUnitLabel(context);

            rv.setTextViewText(R.id.tv_wg_p, pFormatted + "");
            rv.setTextViewText(R.id.tv_wg_title_p, pUnitLabel);
        }

        return rv;
    }

    /**
     * Runs on the main thread through the posted handlers. It builds one view set per id from the
     * same readings and skips any id for which no layout matched.
     */
    private void updateWidgets(int[] appWidgetIds, float[] t, float[] p, Context context, AppWidgetManager appWidgetManager) {

        for (int appWidgetId : appWidgetIds) {

            RemoteViews rv = buildViews(t[0], p[0]);

            if(rv != null){
                bindClickIntent(context, appWidgetIds, rv);
                appWidgetManager.updateAppWidget(appWidgetId, rv);
            }
        }
    }

    /**
     * Created by handleValues on its first history lookup and reused afterwards by this provider
     * instance.
     */
    public AsyncDaoWrapper asyncDao;
}
