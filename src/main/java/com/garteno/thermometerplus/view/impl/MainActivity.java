package com.garteno.thermometerplus.view.impl;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;

import com.garteno.thermometerplus.App;
import com.garteno.thermometerplus.R;
import com.google.android.material.navigation.NavigationView;

import java.util.Locale;

import app.core.ActivityMainBinding;
import app.core.AppSettings;
import app.core.BaseAdActivity;
import app.core.BaseAdActivityFieldSetter;
import app.core.Component;
import app.core.HistoryGraphFragment;
import app.core.MainPresenter;
import app.core.Presenter;
import app.core.PressureHelper;
import app.core.ScaleTouchListener;
import app.core.SensorCallback;
import app.core.SensorKind;
import app.core.SensorReader;
import app.core.ZoomState;

/**
 * The app's main screen: the dial and the texts with the device sensors' live values, and the
 * drawer that leads to the other screens.
 */
public class MainActivity extends BaseAdActivity implements SensorCallback, NavigationView.OnNavigationItemSelectedListener {

    public ActivityMainBinding binding;
    public AppSettings settings;
    public Presenter presenter;
    /**
     * Starts at -273 so showValues shows no temperature until the first reading arrives. Humidity
     * and pressure start at 0, which showValues also treats as no value.
     */
    public float temperature = -273;
    public float humidity = 0;
    public float pressure = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.drawer_open, R.string.drawer_close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        binding.navView.setNavigationItemSelectedListener(this);

        // settings and presenter are set in setComponent, so that must have run before this point.
        // showValues reads settings below.
        binding.thermoView.setModel(settings);
        ZoomState zoom = new ZoomState();
        ScaleTouchListener touch = new ScaleTouchListener();
        touch.setTarget(zoom);
        binding.thermoView.setOnTouchListener(touch);
        binding.thermoView.setZoomState(zoom);
        // Fills the texts with placeholders before any sensor reading has come in.
        showValues();

        if (!settings.isIntroShown()) {
            startActivity(new Intent(this, DefaultIntroActivity.class));
        }
        requestConsentUpdate();
        // Only on a fresh start, so recreating the activity does not open the graph again for the
        // same intent.
        if (savedInstanceState == null) {
            showFragmentFromIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that a later getIntent returns it rather than the launch
        // intent.
        setIntent(intent);
        showFragmentFromIntent(intent);
    }

    /** The history jobs' notification asks for the history graph by its action and fragment name. */
    private void showFragmentFromIntent(Intent intent) {
        if (intent != null && getString(R.string.open_fragment_intent).equals(intent.getAction())
                && HistoryGraphFragment.class.getSimpleName().equals(intent.getStringExtra("fragment_name"))) {
            showHistoryGraph();
        }
    }

    private void showHistoryGraph() {
        new HistoryGraphFragment().show(getSupportFragmentManager(), HistoryGraphFragment.class.getSimpleName());
    }

    /**
     * The history graph starts the CSV export's document picker from this activity (request code
     * 100); the file is written only on RESULT_OK with a non-empty document Uri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Uri docUri = data.getData();
            // A missing Uri, or one whose text is a single character or shorter, writes nothing.
            if (docUri != null && docUri.toString().length() > 1) {
                ((App) getApplication()).getComponent().pressureHelper().exportHistoryFile(this, docUri);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBannerAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null if onCreate never got as far as inflating the layout.
        if (binding != null) {
            binding.thermoView.recycleAll();
        }
    }

    @Override
    public void onSensorValue(float value, SensorKind kind) {
        // Sensor callbacks can arrive off the main thread. The fields are written and the views
        // updated on the UI thread, so both stay in step.
        runOnUiThread(() -> {
            // Shown with the calibration offsets, as the readings are recorded.
            if (kind == SensorKind.TEMPERATURE_SENSOR) {
                temperature = value + settings.getTemperatureOffset();
            } else if (kind == SensorKind.HUMIDITY_SENSOR) {
                // The humidity offset is stored as text. A value that is not a number makes
                // parseFloat throw.
                humidity = value + Float.parseFloat(settings.getHumidityOffset());
            } else {
                pressure = value + settings.getPressureOffset();
            }
            showValues();
        });
    }

    @Override
    public void onError(String message) {
    }

    /** Temperature in the chosen unit with humidity, and pressure with the altitude it gives. */
    public final void showValues() {
        // Unit "1" is Celsius and anything else is Fahrenheit. For example, 20 °C shows as 20 ×
        // 1.8 + 32 = 68 °F.
        boolean celsius = settings.getUnit().equals("1");
        String temp = temperature <= -273 ? getString(R.string.no_value)
                : String.format(Locale.getDefault(), "%.1f%s", celsius ? temperature : temperature * 1.8f + 32,
                getString(celsius ? R.string.cdeg : R.string.fdeg));
        // Humidity of 0 or below shows as no value.
        String humi = humidity <= 0 ? getString(R.string.no_value) : String.format(Locale.getDefault(), "%.0f", humidity);
        binding.tempHumi.setText(getString(R.string.main_temp_humi, temp, humi));
        // Any pressure below 280, including the initial 0, shows no value for both pressure and
        // altitude.
        if (pressure < 280) {
            binding.pressAli.setText(getString(R.string.main_press_ali, getString(R.string.no_value), getString(R.string.no_value)));
        } else {
            float altitude = PressureHelper.getAltitudeFromReading(pressure, settings);
            // Altitude uses getUnits, a separate setting from the temperature unit's getUnit. "0"
            // means feet.
            boolean feet = settings.getUnits().equals("0");
            binding.pressAli.setText(getString(R.string.main_press_ali, PressureHelper.formatPressureWithUnit(this, pressure),
                    String.format(Locale.getDefault(), "%.0f %s", feet ? PressureHelper.metersToFeet(altitude) : altitude,
                            getString(feet ? R.string.feet_short : R.string.meter_short))));
        }
        // The dial gets the temperature in the shown unit. With no reading in Fahrenheit that is
        // -273 × 1.8 + 32 = -459.4.
        binding.thermoView.setData(celsius ? temperature : temperature * 1.8f + 32, humidity);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_remove_ads) {
            startActivity(new Intent(this, RemoveAdsActivity.class));
        } else if (id == R.id.nav_my_area) {
            startActivity(new Intent(this, AreaActivity.class));
        } else if (id == R.id.nav_rate) {
            PressureHelper.openStorePage(this);
        } else if (id == R.id.nav_more_apps) {
            startActivity(PressureHelper.setDeveloperPage(new Intent(Intent.ACTION_VIEW)));
        } else if (id == R.id.nav_feedback) {
            PressureHelper.sendFeedback(this);
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.nav_history_graph) {
            showHistoryGraph();
        } else if (id == R.id.nav_history) {
            startActivity(new Intent(this, HistoryActivity.class));
        } else if (id == R.id.nav_alerts) {
            startActivity(new Intent(this, AlertActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        // The drawer closes after every item, including ids not listed above, and the selection is
        // always reported as handled.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public Presenter createLoaderSource() {
        return presenter;
    }

    @Override
    public void setComponent(Component component) {
        settings = component.preferences();
        BaseAdActivityFieldSetter.setPreferences(this, settings);
        // This presenter is the one createLoaderSource hands back.
        presenter = new MainPresenter(new SensorReader((SensorManager) getSystemService(Context.SENSOR_SERVICE)));
    }
}
