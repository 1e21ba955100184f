/*
 * Robolectric tests of the three widget kinds (temperature/humidity, temperature/pressure, and all
 * three) and the service that feeds them. They check that sensor readings reach every widget in
 * the chosen units and that a click opens the app with the widget's ids. They also cover stored
 * readings, update broadcasts, the refresh alarm and its interval, a pressure taken from the
 * newest history row, and the layout of each style at the widget's declared minimum size.
 * settings() writes the unit, interval and style preferences before placeWidgets() creates the
 * widgets. runService() then drives ThermoWidgetService through the shadow sensor manager, and
 * assertShown() reads the texts back from each widget's RemoteViews.
 */
package com.garteno.thermometerplus.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.data.AppDatabase;
import com.garteno.thermometerplus.view.impl.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import app.core.AppSettings;
import app.core.AsyncDaoWrapper;
import app.core.HistoryEntity;

@RunWith(RobolectricTestRunner.class)
public class ThermoWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadows of the widget manager and system services, shared by the helpers and the tests.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /** Temperature unit ("1" °C, "0" °F), pressure unit ("6" hPa, "1" inHg), widget interval index. */
    private void settings(String temperatureUnit, String pressureUnit, String interval) {
        // Style "4" is always written. The style test overrides it afterwards, for each style in
        // turn.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.settings_key_temperature_units), temperatureUnit)
                .putString(app.getString(R.string.settings_key_pressure_units), pressureUnit)
                .putString(app.getString(R.string.settings_key_widget_interval), interval)
                .putString(app.getString(R.string.settings_key_widget_style), "4")
                .commit();
    }

    /** One widget of each kind: TH, TP, THP. */
    private int[] placeWidgets() {
        // The ids are returned in the order TH, TP, THP, which assertShown and the click test rely
        // on.
        int[] ids = {widgets.createWidget(ThermoWidgetProviderTH.class, R.layout.wg_layout_th_sstw_dark_trans),
                widgets.createWidget(ThermoWidgetProviderTP.class, R.layout.wg_layout_tp_sstw_dark_trans),
                widgets.createWidget(ThermoWidgetProviderTHP.class, R.layout.wg_layout_thp_sstw_dark_trans)};
        // Lets the providers' first updates run, so the widgets hold their texts before they are
        // read.
        shadowOf(getMainLooper()).idle();
        return ids;
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    /** Each widget's texts: temperature, its unit, humidity, pressure, its unit ("-" where it has none). */
    private void assertShown(int[] ids, String t, String tUnit, String rh, String p, String pUnit) {
        // Rows follow the widget order: TH has no pressure and TP has no humidity, so those cells
        // hold "-" and are skipped.
        String[][] expected = {{t, tUnit, rh, "-", "-"}, {t, tUnit, "-", p, pUnit}, {t, tUnit, rh, p, pUnit}};
        int[] views = {R.id.tv_wg_t, R.id.tv_wg_title_t, R.id.tv_wg_rh, R.id.tv_wg_p, R.id.tv_wg_title_p};
        for (int w = 0; w < 3; w++) {
            for (int v = 0; v < views.length; v++) {
                if (!expected[w][v].equals("-")) {
                    assertEquals("widget " + w + " view " + v, expected[w][v], text(ids[w], views[v]));
                }
            }
        }
    }

    /** Runs the service on sensors that report the given pressure, temperature and humidity. */
    private ThermoWidgetService runService(float pressure, float temperature, float humidity) {
        int[] types = {Sensor.TYPE_PRESSURE, Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY};
        float[] values = {pressure, temperature, humidity};
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        for (int type : types) {
            shadowSensors.addSensor(ShadowSensor.newInstance(type));
        }
        // Start command with flags 0 and start id 1. The service registers its own sensor
        // listeners when it starts.
        ServiceController<ThermoWidgetService> service = Robolectric.buildService(ThermoWidgetService.class).create().startCommand(0, 1);
        // Sends each reading up to five times while the service is still listening. The loops end
        // early once the service unregisters, so no event reaches a stopped service.
        for (int round = 0; round < 5 && shadowSensors.hasListener(service.get()); round++) {
            for (int s = 0; s < 3 && shadowSensors.hasListener(service.get()); s++) {
                shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(sensors.getDefaultSensor(types[s])).setValues(new float[]{values[s]}).build());
            }
        }
        // Lets the widget updates the service posted run before the texts are read.
        shadowOf(getMainLooper()).idle();
        return service.get();
    }

    @Test
    public void sensorReadingsReachEveryWidgetInTheChosenUnitsAndAClickOpensTheApp() {
        // °F, inHg, and interval index "2", which the alarm check below expects to be 15 minutes.
        settings("0", "1", "2");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        int[] ids = placeWidgets();

        ThermoWidgetService service = runService(1000f, 20f, 45.4f);

        // 20 °C = 68 °F; 1000 hPa = 29.530 inHg
        assertShown(ids, "68", "°F", "45", "29.530", "inHg");
        // The service stops itself once it has read its values.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(1000f, new AppSettings(app).getLastPressure(), 0f);
        // The widget refresh alarm starts the service again after the widget interval (15 min).
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(TimeUnit.MINUTES.toMillis(15), alarm.getIntervalMs());
        assertEquals(ThermoWidgetService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Each provider's click intent carries its ids under a different extra key: the platform's
        // EXTRA_APPWIDGET_IDS for TH, and a key of its own for TP and for THP.
        String[] extras = {AppWidgetManager.EXTRA_APPWIDGET_IDS, "appWidgetIdsTP", "appWidgetIdsTHP"};
        for (int w = 0; w < 3; w++) {
            widgets.getViewFor(ids[w]).findViewById(R.id.layout_wg).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertArrayEquals(new int[]{ids[w]}, started.getIntArrayExtra(extras[w]));
        }
    }

    @Test
    public void widgetsDrawTheStoredReadingsUntilAnUpdateBroadcastBringsNewOnes() {
        // °C and hPa. Pressure is shown with one decimal and temperature and humidity as whole
        // numbers, so 18.4 becomes "18" and 1008.24 becomes "1008.2".
        settings("1", "6", "2");
        AppSettings stored = new AppSettings(app);
        stored.setLastTemperature(18.4f);
        stored.setLastHumidity(61f);
        stored.setLastPressure(1008.24f);
        int[] ids = placeWidgets();
        assertShown(ids, "18", "°C", "61", "1008.2", "hPa");

        Class<?>[] providers = {ThermoWidgetProviderTH.class, ThermoWidgetProviderTP.class, ThermoWidgetProviderTHP.class};
        for (Class<?> provider : providers) {
            // The broadcast is aimed at each provider in turn, because each one updates only its
            // own widgets.
            app.sendBroadcast(new Intent(app, provider).setAction(app.getString(R.string.update_widget_intent))
                    .putExtra(ThermoWidgetService.WIDGET_AMBIENT_TEMPERATURE, 23.6f)
                    .putExtra(ThermoWidgetService.WIDGET_RELATIVE_HUMIDITY, 52f)
                    .putExtra(ThermoWidgetService.WIDGET_PRESSURE, 1015.56f));
        }
        shadowOf(getMainLooper()).idle();
        // 23.6 rounds to "24" and 1015.56 to "1015.6".
        assertShown(ids, "24", "°C", "52", "1015.6", "hPa");
    }

    @Test
    public void withWidgetRefreshOffTheServiceKeepsItsReadingButPushesAndSchedulesNothing() {
        // Interval index "6" turns the widget refresh off.
        settings("1", "6", "6");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        int[] ids = placeWidgets();
        String drawnAtPlacement = text(ids[2], R.id.tv_wg_p);

        ThermoWidgetService service = runService(990f, 15f, 70f);

        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(990f, new AppSettings(app).getLastPressure(), 0f);
        // The pressure text drawn when the widget was placed is still there, so no new values were
        // pushed.
        assertEquals(drawnAtPlacement, text(ids[2], R.id.tv_wg_p));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void theRefreshKeepsRunningWhileAWidgetOfAnyKindIsPlaced() {
        settings("1", "6", "2");
        // Placed while exact alarms were not allowed, so no refresh was set up then.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        widgets.createWidget(ThermoWidgetProviderTP.class, R.layout.wg_layout_tp_sstw_dark_trans);
        widgets.createWidget(ThermoWidgetProviderTHP.class, R.layout.wg_layout_thp_sstw_dark_trans);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        runService(1000f, 20f, 45f);
        // peek leaves the alarm in place, so the check after the deletion can still find it.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        // The last temperature/humidity widget is removed, on an API level with scheduled tasks.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            // Removes a TH widget while TP and THP widgets remain, so the refresh alarm must stay
            // scheduled.
            new ThermoWidgetProviderTH().onDeleted(app, new int[]{99});
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void withoutStoredValuesAMissingPressureComesFromTheNewestHistoryRow() throws Exception {
        settings("1", "6", "2");
        // With stored values off, a reading missing from the broadcast is looked up in the
        // history.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("widget_stored_values", false).commit();
        // A row with a pressure alone, as the history import stores it.
        HistoryEntity row = new HistoryEntity(1004.62f, System.currentTimeMillis());
        // The insert runs on the database's executor, and the test waits up to 10 seconds for it
        // to finish.
        AppDatabase.executor.submit(() -> new AsyncDaoWrapper(app).dao.insert(row)).get(10, TimeUnit.SECONDS);
        int id = widgets.createWidget(ThermoWidgetProviderTHP.class, R.layout.wg_layout_thp_sstw_dark_trans);

        // A device without a barometer sends temperature and humidity only.
        app.sendBroadcast(new Intent(app, ThermoWidgetProviderTHP.class).setAction(app.getString(R.string.update_widget_intent))
                .putExtra(ThermoWidgetService.WIDGET_AMBIENT_TEMPERATURE, 21f)
                .putExtra(ThermoWidgetService.WIDGET_RELATIVE_HUMIDITY, 48f));
        // The lookup is asynchronous, so the pressure text is polled for at most 100 rounds of 20
        // ms. 1004.62 is shown as "1004.6".
        for (int i = 0; i < 100 && !text(id, R.id.tv_wg_p).equals("1004.6"); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("1004.6", text(id, R.id.tv_wg_p));
        assertEquals("48", text(id, R.id.tv_wg_rh));
    }

    /** Drawn with real font metrics, so that the lines' heights are those a device gives. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyStyleShowsEachValueAndUnitAtTheSizeTheWidgetDeclares() throws Exception {
        Class<?>[] providers = {ThermoWidgetProviderTH.class, ThermoWidgetProviderTP.class, ThermoWidgetProviderTHP.class};
        int[][] minSizes = new int[3][];
        for (int w = 0; w < 3; w++) {
            // Each provider's appwidget-provider metadata XML, read through the package manager.
            XmlResourceParser info = app.getPackageManager().getReceiverInfo(new ComponentName(app, providers[w]),
                    PackageManager.GET_META_DATA).loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            // Skips to the first start tag, which is the root element whose attributes are read.
            while (info.next() != XmlPullParser.START_TAG) {
            }
            TypedArray size = app.obtainStyledAttributes(info, new int[]{android.R.attr.minWidth, android.R.attr.minHeight});
            // The declared minimum width and height in pixels, with 0 used if an attribute is
            // missing.
            minSizes[w] = new int[]{size.getDimensionPixelSize(0, 0), size.getDimensionPixelSize(1, 0)};
            size.recycle();
        }
        // Each of styles 0 to 5 in turn, with the widgets placed again after each style is
        // written.
        for (int style = 0; style < 6; style++) {
            settings("1", "6", "2");
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(app.getString(R.string.settings_key_widget_style), String.valueOf(style)).commit();
            int[] ids = placeWidgets();
            for (int w = 0; w < 3; w++) {
                ViewGroup widget = (ViewGroup) widgets.getViewFor(ids[w]);
                // Each widget is measured at exactly its declared minimum size and laid out at
                // that size.
                widget.measure(View.MeasureSpec.makeMeasureSpec(minSizes[w][0], View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(minSizes[w][1], View.MeasureSpec.EXACTLY));
                widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
                String where = "style " + style + " widget " + w;
                View humidity = widget.findViewById(R.id.tv_wg_rh);
                boolean percentAfterHumidity = false;
                for (int c = 0; c < widget.getChildCount(); c++) {
                    // Every direct child of the widget's root is expected to be a TextView; any
                    // other view makes the cast fail.
                    TextView label = (TextView) widget.getChildAt(c);
                    // A line that does not fit is squeezed to less than its own height.
                    assertTrue(where, label.getTop() >= 0 && label.getBottom() <= widget.getHeight() && label.getRight() <= widget.getWidth()
                            && label.getHeight() >= label.getLineHeight());
                    // Records whether a "%" label sits to the right of the humidity value on the
                    // same absolute baseline (top plus baseline for each).
                    percentAfterHumidity |= humidity != null && label.getText().toString().equals("%")
                            && label.getLeft() >= humidity.getRight() && label.getBaseline() + label.getTop() == humidity.getBaseline() + humidity.getTop();
                }
                // A widget with a humidity view must show "%" after it, and a widget without one
                // must not.
                assertEquals(where, humidity != null, percentAfterHumidity);
            }
        }
    }
}
