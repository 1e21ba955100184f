/*
 * Robolectric tests of the main screen. They check that sensor readings plus the offsets from
 * preferences reach the text lines and the dial, and that the dial's cached bitmaps follow the
 * view's size. They also check that the intro starts on a first launch and is not started again
 * once its button has been pressed through, and that the drawer opens the remove-ads screen. Most
 * tests mark the intro as shown, build MainActivity through setup(), and idle the main looper so
 * that posted work has run before anything is read.
 */
package com.garteno.thermometerplus.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.view.ThermoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.core.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The test application's context. Preferences, sensors and AppSettings in every test are
     * reached through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search of a view tree that returns the first Button in pre-order, or null when
     * the tree holds none. The intro test uses it to find the button to press, so a change to the
     * intro layout that puts another Button first would change which one gets clicked.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheSensorsValuesWithTheirOffsetsOnTheDialAndTexts() {
        // Without this flag MainActivity starts the intro, as the intro test shows, and this test
        // needs the main screen itself.
        new AppSettings(context).setIntroShown(true);
        // Offsets are stored as strings, as the settings screen writes them, and commit() writes
        // them before the activity reads them. Worked through: 21.5 + 1.5 = 23.0 °C, 40 + 2 = 42
        // %, and 1000 − 3 = 997 hPa.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.settings_key_offset_values_temperature), "1.5")
                .putString(context.getString(R.string.settings_key_offset_values_rel_hum), "2")
                .putString(context.getString(R.string.settings_key_offset_values_pressure), "-3").commit();
        // A shadow sensor is registered for each kind, so the activity finds all three when it
        // registers its listeners during setup.
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        int[] types = {Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_PRESSURE};
        float[] values = {21.5f, 40f, 1000f};
        Sensor[] devices = new Sensor[types.length];
        for (int i = 0; i < types.length; i++) {
            devices[i] = ShadowSensor.newInstance(types[i]);
            sensors.addSensor(devices[i]);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted while starting up, before any event is sent.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < types.length; i++) {
            // Pressure is reported on every tenth sample.
            for (int n = 0; n < 10; n++) {
                // Each event carries a single value, the one the activity reads for that sensor.
                SensorEvent event = SensorEventBuilder.newBuilder().setSensor(devices[i]).setValues(new float[]{values[i]}).build();
                sensors.sendSensorEventToListeners(event, devices[i]);
            }
        }
        // Lets the posted UI updates run so the text views and the dial hold the new readings.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("23.0°C | 42 %", activity.binding.tempHumi.getText().toString());
        assertTrue(activity.binding.pressAli.getText().toString().startsWith("997.00 hPa | "));
        // The dial's fields hold the values with their offsets applied, not the raw sensor values.
        assertEquals(23f, activity.binding.thermoView.temperature, 0f);
        assertEquals(42f, activity.binding.thermoView.humidity, 0f);

        // 997 hPa = 29.441 inHg
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.settings_key_pressure_units), "1").commit();
        // The pressure line is only rebuilt when a reading arrives, so a temperature event is sent
        // to make the new unit show.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(devices[0]).setValues(new float[]{values[0]}).build(), devices[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.pressAli.getText().toString().startsWith("29.441 inHg | "));
    }

    @Test
    public void theDialRedrawsEveryLayerAtTheNewSizeWhenTheViewIsResized() {
        new AppSettings(context).setIntroShown(true);
        ThermoView dial = Robolectric.buildActivity(MainActivity.class).setup().get().binding.thermoView;
        // Then only the width changes (split screen), then the height (rotation).
        int[][] sizes = {{400, 600}, {300, 600}, {300, 200}};
        for (int[] size : sizes) {
            dial.layout(0, 0, size[0], size[1]);
            // The layers are drawn on the first draw after each layout, so the view is drawn
            // before its bitmaps are inspected.
            dial.draw(new Canvas(Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)));
            int side = (int) (0.95f * Math.min(size[0], size[1]));
            assertEquals(side, dial.diskBlackCBitmap.getWidth());
            assertEquals(side, dial.blackReflection.getWidth());
        }
    }

    @Test
    public void theIntroShowsOnFirstStartUntilDoneIsPressed() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(DefaultIntroActivity.class.getName(), intro.getComponent().getClassName());

        DefaultIntroActivity slides = Robolectric.buildActivity(DefaultIntroActivity.class, intro).setup().get();
        Button next = findButton(slides.getWindow().getDecorView());
        // Five clicks on the first Button found, which take the intro to its end, where the
        // activity finishes.
        for (int i = 0; i < 5; i++) {
            next.performClick();
        }
        assertTrue(slides.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every activity the second MainActivity started. An intent without a component is
        // compared as "" so that it cannot match the intro.
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(DefaultIntroActivity.class.getName(), started.getComponent() == null ? "" : started.getComponent().getClassName());
        }
    }

    @Test
    public void theDrawerOpensTheScreens() {
        new AppSettings(context).setIntroShown(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item is passed straight to the drawer's handler rather than tapped in the
        // drawer view.
        activity.onNavigationItemSelected(activity.binding.navView.getMenu().findItem(R.id.nav_remove_ads));
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
