/*
 * Opens AboutActivity from the main screen's drawer and checks what it shows about the pressure
 * sensor. When a pressure sensor is registered, the description text ends with that sensor's
 * vendor, range, resolution and power, and the error text stays empty; with no sensor, the error
 * text shows the "not found" message. The up button finishes the screen with a slide-out
 * animation.
 */
package com.garteno.thermometerplus.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;

import com.garteno.thermometerplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import app.core.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens About the way a user does: through the main screen's drawer. */
    private AboutActivity openFromDrawer() {
        // Marks the intro as seen before the main screen is built.
        new AppSettings(context).setIntroShown(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fires the drawer item as a tap would, which starts About through an intent.
        main.binding.navView.getMenu().performIdentifierAction(R.id.nav_about, 0);
        // Robolectric records the started intent but does not launch it, so About is built from
        // that intent here.
        Intent started = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // Runs work posted while About was being set up, such as filling in the sensor text.
        shadowOf(Looper.getMainLooper()).idle();
        return about;
    }

    @Test
    public void showsThePressureSensorsDetailsAndUpSlidesOut() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensor).setMaximumRange(1100f);
        // ShadowSensor has no setters for these, so the private fields are written directly.
        ReflectionHelpers.setField(sensor, "mVendor", "Acme");
        ReflectionHelpers.setField(sensor, "mResolution", 0.01f);
        ReflectionHelpers.setField(sensor, "mPower", 0.5f);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);

        AboutActivity about = openFromDrawer();

        String text = about.binding.descriptionText.getText().toString();
        assertTrue(text, text.startsWith("Version: "));
        // The expected tail mirrors the values set above: 1100.0, 0.01 and 0.5, each with its
        // unit.
        assertTrue(text, text.endsWith("Vendor: Acme\nMaximum range: 1100.0 hPa \nResolution: 0.01 hPa \nPower: 0.5 mA"));
        assertEquals("", about.binding.errorText.getText().toString());

        // Tests the up flag by bitmask, because other display options may be set too.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
        // Exit animation recorded by the shadow when the screen finishes.
        assertEquals(R.anim.move_right_out_activity, shadowOf(about).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void withoutAPressureSensorShowsTheErrorText() {
        AboutActivity about = openFromDrawer();

        assertEquals(context.getString(R.string.sensor_not_found), about.binding.errorText.getText().toString());
        assertTrue(about.binding.descriptionText.getText().toString().startsWith("Version: "));
    }
}
