package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's saved places ("My area"), kept as one JSON list in the app's own preferences file.
 * The screens and the background jobs read and write it from any thread.
 */
public final class PlaceRepository {

    private static final String FILE = "places";
    private static final String KEY = "places";
    /**
     * The lock is static because getInstance returns a new object each time. A per-instance lock
     * would not keep two instances from interleaving.
     */
    private static final Object LOCK = new Object();

    private final SharedPreferences store;
    private final Gson gson = new Gson();

    private PlaceRepository(Context context) {
        // The application context is used so the repository never holds on to an activity.
        store = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static PlaceRepository getInstance(Context context) {
        return new PlaceRepository(context);
    }

    /** A fresh copy of the stored places, in the order they were added. */
    public ArrayList<SavedPlace> getPlaces() {
        synchronized (LOCK) {
            // A missing key reads as "[]". If Gson yields null, an empty list is returned instead.
            ArrayList<SavedPlace> places = gson.fromJson(store.getString(KEY, "[]"),
                    new TypeToken<ArrayList<SavedPlace>>() { }.getType());
            return places != null ? places : new ArrayList<>();
        }
    }

    /** Adds the place under a new id, one above the highest stored, and writes that id back. */
    public void save(SavedPlace place) {
        synchronized (LOCK) {
            // getPlaces takes the same lock again. Java monitors are reentrant, so this does not
            // deadlock.
            ArrayList<SavedPlace> places = getPlaces();
            int id = 0;
            for (SavedPlace p : places) {
                // Stored ids 0 and 3 give 4, and an empty list gives 0. After the highest id is
                // deleted, that id is handed out again.
                id = Math.max(id, p.getId() + 1);
            }
            place.setId(id);
            places.add(place);
            write(places);
        }
    }

    /** Replaces the stored place that has the same id. */
    public void update(SavedPlace place) {
        synchronized (LOCK) {
            ArrayList<SavedPlace> places = getPlaces();
            for (int i = 0; i < places.size(); i++) {
                // Every place with this id is replaced. An unknown id writes the list back
                // unchanged.
                if (places.get(i).getId() == place.getId()) {
                    places.set(i, place);
                }
            }
            write(places);
        }
    }

    public void delete(int id) {
        synchronized (LOCK) {
            ArrayList<SavedPlace> places = getPlaces();
            places.removeIf(p -> p.getId() == id);
            write(places);
        }
    }

    private void write(ArrayList<SavedPlace> places) {
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // getPlaces already sees the change.
        store.edit().putString(KEY, gson.toJson(places)).apply();
    }
}
