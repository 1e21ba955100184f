/*
 * Robolectric tests drive the area screen the way a user would, adding places through the picker
 * activity and then reading the recycler rows, the place editor and the shared repository. Each
 * added place triggers an elevation lookup against a local ElevationServer. Its address and key
 * reach the app through system properties, which are set once for the class and cleared
 * afterwards. The lookup result arrives outside the test's own steps, so every add waits through
 * waitFor before asserting. The failure test removes those properties for its duration and must
 * restore them in its finally block, because the static server and properties are shared with
 * every other test in the class.
 */
package com.garteno.thermometerplus.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garteno.thermometerplus.R;
import com.google.android.libraries.places.api.model.Place;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.ElevationServer;
import app.core.PlaceEditFragment;
import app.core.SavedPlace;
import app.core.PlacePickerActivity;
import app.core.PlaceRepository;
import app.core.PressureHelper;

@RunWith(RobolectricTestRunner.class)
public class AreaActivityTest {

    /**
     * Static because it is started once in the class setup and shared by all tests.
     */
    private static ElevationServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The singleton the activity also writes to, so tests check saved places here rather than only
     * in the list.
     */
    private final PlaceRepository repository = PlaceRepository.getInstance(context);

    @BeforeClass
    public static void startElevationService() throws Exception {
        server = ElevationServer.start();
        // Both properties must be set before any activity is built so that the lookup code reads
        // them.
        System.setProperty("elevation.url", server.url());
        System.setProperty("maps.key", "test-key");
    }

    @AfterClass
    public static void stopElevationService() {
        server.stop();
        // Cleared so later test classes do not find a stopped server's address.
        System.clearProperty("elevation.url");
        System.clearProperty("maps.key");
    }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 25 ms each time (about 10
     * seconds). It then idles once more and asserts, so a timeout fails the test instead of
     * letting it continue with stale state.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Adds a place as the user does: the add button, then the picker, then the elevation lookup. */
    private void addPlace(AreaActivity area, String name, double lat, double lng) throws InterruptedException {
        // Counting beforehand lets the wait look for exactly one new place, whatever the earlier
        // tests or steps added.
        int before = repository.getPlaces().size();
        area.fab.performClick();
        // The add button must have started an activity for result; the picker is built from that
        // very intent so it sees the same extras.
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class,
                shadowOf(area).getNextStartedActivityForResult().intent).setup().get();
        picker.name.setText(name);
        picker.latitude.setText(String.valueOf(lat));
        picker.longitude.setText(String.valueOf(lng));
        picker.select.performClick();
        assertTrue(picker.isFinishing());
        // Waiting for the spinner to hide as well as the new entry ensures the elevation lookup
        // has ended before the rows are read.
        waitFor(() -> repository.getPlaces().size() == before + 1 && area.progressSpinner.getVisibility() == View.GONE);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers use positions already visible.
     */
    private static String row(AreaActivity area, int position, int id) {
        return ((TextView) area.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The idle lets the fragment transaction started by the click commit; the lookup returns null
     * if no fragment carries the tag.
     */
    private static PlaceEditFragment openPlace(AreaActivity area, int position) {
        area.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PlaceEditFragment) area.getSupportFragmentManager().findFragmentByTag("PLACE_FRAGMENT");
    }

    @Test
    public void placesAreAddedWithTheirElevationEditedDeletedAndTagReadings() throws Exception {
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().get();
        addPlace(area, "Denver", 39.74, -104.99);
        addPlace(area, "Zurich", 47.37, 8.54);

        assertEquals(2, area.binding.recyclerView.getAdapter().getItemCount());
        // Places keep insertion order: Denver is row 0 and Zurich is row 1.
        assertEquals("DENV", row(area, 0, R.id.place_row_code));
        // The altitude comes from the local server's answer and is shown as whole meters.
        assertEquals("1609 m", row(area, 0, R.id.place_row_altitude));
        assertEquals("Zurich", row(area, 1, R.id.place_row_name));
        assertEquals("408 m", row(area, 1, R.id.place_row_altitude));

        // The editor maps the place's circle and the other place's, then saves a new name and radius.
        PlaceEditFragment editor = openPlace(area, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Circle 0 is the edited place's circle, and the second circle belongs to the other saved
        // place.
        assertEquals(2, editor.map.circles.size());
        assertEquals(2500, editor.map.circles.get(0).getRadius(), 0);
        editor.binding.placeNameEditText.setText("Denver home");
        // Choosing the 1 km segment shrinks the drawn circle from 2500 to 500, while the saved
        // radius below becomes 1000. The circle shows half the radius, matching the radius / 2
        // rule used for tagging readings.
        editor.binding.segment1kmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, editor.map.circles.get(0).getRadius(), 0);
        editor.binding.toolbar.getMenu().performIdentifierAction(R.id.save_menu, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SavedPlace denver = repository.getPlaces().get(0);
        assertEquals("Denver home", denver.getName());
        assertEquals(1000, denver.getRadius(), 0);
        // Editing the name and radius leaves the looked-up altitude untouched.
        assertEquals(1609, denver.getAltitude(), 0.1);
        assertEquals("Denver home", row(area, 0, R.id.place_row_name));

        // A long press asks first, and does not open the editor as well.
        assertTrue(area.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, repository.getPlaces().size());
        assertEquals(1, area.binding.recyclerView.getAdapter().getItemCount());

        // The history jobs tag a reading with the saved place it lies in (within radius / 2).
        Location near = new Location("gps");
        near.setLatitude(39.7420);
        near.setLongitude(-104.99);
        // 39.7420 lies 0.002° of latitude (about 220 m) from the saved 39.74, inside the 500 m
        // half-radius, so the reading is tagged.
        assertEquals("Denver home", PressureHelper.findNearestPlace(context, near, repository.getPlaces()).getName());
        near.setLatitude(39.75);
        // At 39.75 the offset is 0.01° (about 1.1 km), outside the 500 m half-radius, so no place
        // matches.
        assertNull(PressureHelper.findNearestPlace(context, near, repository.getPlaces()));
    }

    @Test
    public void aFailedElevationLookupStillSavesThePlace() throws Exception {
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().get();
        // Removed before the first add; the finally block restores it together with the address so
        // the shared server setup holds for other tests.
        System.clearProperty("maps.key");
        try {
            // The service denies a request without a key.
            addPlace(area, "Geneva", 46.2, 6.14);
            // No service address: the request itself fails.
            System.clearProperty("elevation.url");
            addPlace(area, "Munich", 48.14, 11.58);
        } finally {
            System.setProperty("maps.key", "test-key");
            System.setProperty("elevation.url", server.url());
        }
        // A failed lookup stores altitude 0 yet still saves the place and generates its code.
        assertEquals("0 m", row(area, 0, R.id.place_row_altitude));
        assertEquals("0 m", row(area, 1, R.id.place_row_altitude));
        assertEquals("GENE", repository.getPlaces().get(0).getCode());
    }

    @Test
    public void inFeetTheEditorShowsFeetKeepsMetersSavesOncePerBackPressAndItsCloseButtonSavesNothing() throws Exception {
        // Unit value "0" selects feet here, as the assertions below show; commit writes
        // synchronously before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.settings_key_speed_distant_units), "0").commit();
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().get();
        addPlace(area, "Denver", 39.74, -104.99);
        // The 1609 m from the server is shown in feet: 1609 / 0.3048 ≈ 5278.9, rounded to 5279.
        assertEquals("5279 ft", row(area, 0, R.id.place_row_altitude));
        // In feet mode a new place's radius defaults to 3 mi, stored in meters.
        assertEquals(PressureHelper.parseDistanceMeters("3 mi"), repository.getPlaces().get(0).getRadius(), 0);

        PlaceEditFragment editor = openPlace(area, 0);
        // The editor keeps one decimal of the converted value, 5278.9 rather than the row's 5279.
        assertEquals("5278.9", editor.binding.placeAltitudeEditText.getText().toString());
        assertTrue(editor.binding.segment5kmButton.isChecked());
        assertEquals("15000 ft", editor.binding.segment5kmButton.getText().toString());
        editor.binding.placeAltitudeEditText.setText("5000");
        Dialog dialog = editor.getDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The key's release, once the editor has closed, does nothing more.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The 5000 ft entered is saved in meters: 5000 × 0.3048 = 1524.
        assertEquals(1524, repository.getPlaces().get(0).getAltitude(), 0.1);

        editor = openPlace(area, 0);
        editor.binding.placeNameEditText.setText("Elsewhere");
        // The close button is found as the toolbar's ImageButton child rather than through the
        // menu; clicking it must discard the edited name.
        for (int i = 0; i < editor.binding.toolbar.getChildCount(); i++) {
            if (editor.binding.toolbar.getChildAt(i) instanceof ImageButton) {
                editor.binding.toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Denver", repository.getPlaces().get(0).getName());
    }

    @Test
    public void placeCodesAreShortAndUnique() {
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().get();
        List<SavedPlace> saved = new ArrayList<>();
        // A list in which the codes NEWY and B000 are already taken.
        SavedPlace taken = new SavedPlace(0, "x", 0, 0, 1);
        saved.add(taken);
        taken.setCode("NEWY");
        SavedPlace blank = new SavedPlace(1, "y", 0, 0, 1);
        blank.setCode("B000");
        saved.add(blank);

        // With no places saved, New York City gets NEWY; when NEWY is taken, it falls back to
        // NWY0.
        assertEquals("NEWY", area.generatePlaceCode(new Place(null, "New York City", null), new ArrayList<>()));
        assertEquals("NWY0", area.generatePlaceCode(new Place(null, "New York City", null), saved));
        assertEquals("RDLP", area.generatePlaceCode(new Place(null, "Rio de la Plata", null), saved));
        // A three-letter name is padded to four characters with a 0.
        assertEquals("ULM0", area.generatePlaceCode(new Place(null, "Ulm", null), saved));
        // A blank name gets a B code, and with B000 taken the next free code is B001.
        assertEquals("B001", area.generatePlaceCode(new Place(null, " ", null), saved));
    }
}
