/*
 * Robolectric tests cover the history graph, the history list, CSV export and import, and the
 * opening of the graph from an intent. Before each test, 40 readings are written through the
 * database executor and also kept in `stored`. Expected chart values are then computed from those
 * same rows by pressuresOf and compared with the chart's pressure line. Charts, the list and
 * imports finish asynchronously, so each check polls through idleUntil, and database reads and
 * writes go through onDatabase.
 */
package com.garteno.thermometerplus.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.garteno.thermometerplus.App;
import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.data.AppDatabase;
import com.opencsv.CSVReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.AppSettings;
import app.core.DataSet;
import app.core.HistoryEntity;
import app.core.HistoryGraphFragment;
import app.core.LineChartData;
import app.core.SavedPlace;
import app.core.PlaceRepository;
import app.core.PressureHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryGraphTest {

    private static final long HOUR = 3600_000L;
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Rounded down to a whole minute, for example 12:34:56.789 becomes 12:34:00.000, so all stored
     * timestamps fall on minute boundaries.
     */
    private final long now = System.currentTimeMillis() / 60_000L * 60_000L;
    /**
     * Filled from i = 39 down to 0, so index 0 holds the oldest row and index 39 holds the newest.
     */
    private final List<HistoryEntity> stored = new ArrayList<>();

    private static <T> T onDatabase(Callable<T> work) throws Exception {
        // Runs the work on the database executor and waits at most 10 seconds for its result.
        return AppDatabase.executor.submit(work).get(10, TimeUnit.SECONDS);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 20 ms sleep (about 20 seconds) before the final
        // assertion.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Every 3 hours over 5 days, newest half an hour ago, alternately at Home and at Cabin. */
    @Before
    public void storeReadings() throws Exception {
        new AppSettings(app).setIntroShown(true);
        for (int i = 39; i >= 0; i--) {
            // Row i is 3i hours plus 30 minutes old. The third argument, 1000 + i, is the
            // pressure, so the newest row reads 1000 hPa, as the list and CSV checks expect.
            HistoryEntity row = new HistoryEntity(15f + i % 7, 40f + i, 1000f + i, now - i * 3 * HOUR - HOUR / 2);
            // Even i is Home and odd i is Cabin, so the newest row is at Home.
            row.setPlace(i % 2 == 0 ? "Home" : "Cabin");
            stored.add(row);
        }
        onDatabase(() -> {
            // Emptied first so that the table holds exactly these 40 rows.
            app.getDataManager().dao.deleteAll();
            for (HistoryEntity row : stored) {
                app.getDataManager().dao.insert(row);
            }
            return null;
        });
    }

    private List<Float> pressuresOf(String place, int hours) {
        List<Float> expected = new ArrayList<>();
        for (HistoryEntity row : stored) {
            // A null place keeps all places. For example, hours = 3 keeps only the newest row (0.5
            // h old), because the next one is 3.5 h old; hours = 24 keeps i = 0..7, the oldest of
            // which is 21.5 h old.
            if ((place == null || place.equals(row.getPlaceName())) && row.getTimestamp() >= now - hours * HOUR) {
                expected.add(PressureHelper.convertPressure(app, row.getPressure()));
            }
        }
        return expected;
    }

    /** The chart's pressure line (its data sets are temperature, pressure, humidity). */
    private static List<Float> chartedPressures(HistoryGraphFragment graph) {
        List<Float> values = new ArrayList<>();
        LineChartData data = graph.binding.chart.getData();
        // Before the chart is loaded there is no data, and the empty list keeps idleUntil polling.
        if (data != null) {
            DataSet pressure = data.getDataSetByIndex(1);
            for (int i = 0; i < pressure.getEntryCount(); i++) {
                values.add(pressure.entries.get(i).getValue());
            }
        }
        return values;
    }

    private static void expectChart(HistoryGraphFragment graph, List<Float> pressures) throws InterruptedException {
        idleUntil(() -> chartedPressures(graph).equals(pressures));
        // Also checks that the X axis has one value per point.
        assertEquals(pressures.size(), graph.binding.chart.getData().getXValCount());
    }

    private static HistoryGraphFragment openGraph(MainActivity main) {
        main.onNavigationItemSelected(main.binding.navView.getMenu().findItem(R.id.nav_history_graph));
        shadowOf(Looper.getMainLooper()).idle();
        return (HistoryGraphFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HistoryGraphFragment.class.getSimpleName());
    }

    private List<HistoryEntity> allRows() throws Exception {
        return onDatabase(() -> app.getDataManager().dao.getAll());
    }

    @Test
    public void theGraphShowsEachRangeAndPlaceAndLeadsToTheListAndTheCsvExportWhichImportsBack() throws Exception {
        SavedPlace home = new SavedPlace(1, "Home", 48.1, 11.5, 500f);
        home.setCode("HM");
        PlaceRepository.getInstance(app).save(home);
        PlaceRepository.getInstance(app).save(new SavedPlace(2, "Cabin", 47.4, 11.0, 500f));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Without place filtering: the stored range (3 h) first, then other ranges.
        HistoryGraphFragment graph = openGraph(main);
        // Opens on the last range chosen, which is 3 h here.
        expectChart(graph, pressuresOf(null, 3));
        // The range reads light on the dark graph background.
        assertEquals(app.getColor(R.color.white), ((TextView) graph.binding.rangeSpinner.getSelectedView()).getCurrentTextColor());
        // Spinner index 3 is the 24 h range and index 8 the 720 h range, as the expectations show.
        graph.binding.rangeSpinner.setSelection(3);
        expectChart(graph, pressuresOf(null, 24));
        graph.binding.rangeSpinner.setSelection(8);
        expectChart(graph, pressuresOf(null, 720));
        // 720 hours covers all 40 rows, the oldest of which is 117.5 h old.
        assertEquals(40, graph.binding.chart.getData().getXValCount());
        // The back key closes the graph; its release, once closed, does nothing more.
        Dialog dialog = graph.getDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // With place filtering and no location: all places, then the place picked; a new range keeps
        // loading for the range chosen.
        new AppSettings(app).setBackgroundUpdates(true);
        graph = openGraph(main);
        // The 720 h range chosen before closing was kept.
        expectChart(graph, pressuresOf(null, 720));
        graph.binding.rangeSpinner.setSelection(4);
        // A 48 h range keeps i = 0..15, the oldest being 45.5 h old.
        expectChart(graph, pressuresOf(null, 48));
        ((RadioButton) graph.rootView.findViewById(R.id.place_code_id_5)).performClick();
        // Home has the even rows 0..14 inside 48 h, eight points in all.
        expectChart(graph, pressuresOf("Home", 48));
        // The pressure line's label begins with the Home place's code set above.
        assertTrue(graph.binding.chart.getData().getDataSetByIndex(1).getLabel().startsWith("HM "));
        ((RadioButton) graph.rootView.findViewById(R.id.place_code_id_4)).performClick();
        expectChart(graph, pressuresOf("Cabin", 48));

        // The history list shows every row.
        graph.binding.toolbar.getMenu().performIdentifierAction(R.id.history_menu, 0);
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), listIntent.getComponent().getClassName());
        HistoryActivity list = Robolectric.buildActivity(HistoryActivity.class, listIntent).setup().get();
        idleUntil(() -> list.adapter.getItemCount() == 40);
        // The list is ordered oldest first, so its last row is the newest reading: 1000 hPa at
        // Home.
        assertTrue(list.formatRow(list.rows.get(39)).contains("1000.00 hPa | Home"));

        // Export: the picker is started from the activity, which writes the file it returns.
        graph.binding.toolbar.getMenu().performIdentifierAction(R.id.export_menu, 0);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals(100, picker.requestCode);
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ATMPData.csv");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Registering the stream sends the activity's write to this URI into `file`.
        shadowOf(app.getContentResolver()).registerOutputStream(document, file);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        // Keeps the success text before its first format placeholder, so the match does not depend
        // on the values filled in.
        String exported = app.getString(R.string.export_history_success).split("%")[0];
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(exported));
        List<String[]> lines = new CSVReader(new StringReader(file.toString())).readAll();
        // One header line plus 40 rows; the last line is the newest reading, whose column 4 holds
        // the pressure.
        assertEquals(41, lines.size());
        assertEquals("1000.0", lines.get(40)[4]);

        // A file without history rows fails and leaves the history as it was.
        Uri other = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AOther.csv");
        // A CSV with unrelated columns and no history fields.
        shadowOf(app.getContentResolver()).registerInputStream(other, new ByteArrayInputStream("name,value\na,1\n".getBytes()));
        app.getComponent().pressureHelper().importFromFile(main, other, "Other.csv");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.import_history_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(40, allRows().size());
        // Cleared so that the next wait sees only the import's own toast.
        ShadowToast.reset();

        // Import into an empty history gives the same rows back and tells the user so.
        onDatabase(() -> { app.getDataManager().dao.deleteAll(); return null; });
        shadowOf(app.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(file.toByteArray()));
        app.getComponent().pressureHelper().importFromFile(main, document, "TMPData.csv");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.import_database_success), ShadowToast.getTextOfLatestToast());
        // The row count is polled separately because the toast can appear before all inserts are
        // visible.
        idleUntil(() -> {
            try {
                return allRows().size() == 40;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<HistoryEntity> back = allRows();
        for (int i = 0; i < 40; i++) {
            assertEquals(stored.get(i).getTimestamp(), back.get(i).getTimestamp());
            assertEquals(stored.get(i).getTemperature(), back.get(i).getTemperature());
            assertEquals(stored.get(i).getHumidity(), back.get(i).getHumidity());
            assertEquals(stored.get(i).getPressure(), back.get(i).getPressure());
        }
    }

    @Test
    public void theNotificationsActionOpensTheGraphOnStartAndOnANewIntent() {
        Intent intent = new Intent(app, MainActivity.class).setAction(app.getString(R.string.open_fragment_intent))
                .putExtra("fragment_name", HistoryGraphFragment.class.getSimpleName());
        // The action together with the fragment_name extra tells MainActivity which fragment to
        // open at start.
        MainActivity started = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started.getSupportFragmentManager().findFragmentByTag("HistoryGraphFragment"));

        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, running.get().getSupportFragmentManager().findFragmentByTag("HistoryGraphFragment"));
        // The same intent delivered to an activity that is already running must open the graph
        // too.
        running.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(running.get().getSupportFragmentManager().findFragmentByTag("HistoryGraphFragment"));
    }

    @Test
    public void seaLevelPressureIsChartedWhenChosenInTheUnitChosen() throws Exception {
        // Turns on the altimeter setting with an elevation of 300 and pressure units "1", which
        // the expectation below treats as inHg.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.settings_key_altimeter_setting), true)
                .putString(app.getString(R.string.settings_key_elevation), "300")
                .putString(app.getString(R.string.settings_key_pressure_units), "1").apply();
        AppSettings settings = new AppSettings(app);
        List<Float> expected = new ArrayList<>();
        // The two newest rows, i = 1 and i = 0.
        for (HistoryEntity row : stored.subList(38, 40)) {
            // hPa to inHg
            expected.add(PressureHelper.getSeaLevelPressure(row.getPressure(), settings) * 0.02953f);
        }
        // The sea-level value is well above the raw 1000 hPa, so a chart of station pressure could
        // not pass.
        assertTrue(expected.get(1) > 1030f * 0.02953f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HistoryGraphFragment graph = openGraph(main);
        // Range index 1 covers exactly these two newest rows.
        graph.binding.rangeSpinner.setSelection(1);
        expectChart(graph, expected);
    }

    @Test
    public void aRowDeletedFromTheListLeavesTheHistory() throws Exception {
        HistoryActivity list = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idleUntil(() -> list.adapter.getItemCount() == 40);
        list.confirmDelete(0);
        // button1 is the dialog's positive button, which confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39, list.adapter.getItemCount());
        idleUntil(() -> {
            try {
                return allRows().size() == 39;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Position 0 was the oldest row, so the second-oldest stored row is now first in the
        // table.
        assertEquals(stored.get(1).getTimestamp(), allRows().get(0).getTimestamp());
    }
}
