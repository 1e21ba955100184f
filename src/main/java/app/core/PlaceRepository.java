package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's saved places, kept as a JSON list in a private preferences file.
 */
public class PlaceRepository {

    private static final String STORE = "places";
    private static final String KEY_PLACES = "places";

    private final SharedPreferences store;
    private final Gson gson = new Gson();

    private PlaceRepository(Context context) {
        store = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static PlaceRepository getInstance(Context context) {
        return new PlaceRepository(context);
    }

    public synchronized ArrayList<PlaceInfo2> getPlaces() {
        ArrayList<PlaceInfo2> places = gson.fromJson(store.getString(KEY_PLACES, "[]"),
                new TypeToken<ArrayList<PlaceInfo2>>() { }.getType());
        return places != null ? places : new ArrayList<>();
    }

    /** Adds a place at the end of the list. */
    public synchronized void save(PlaceInfo2 place) {
        ArrayList<PlaceInfo2> places = getPlaces();
        places.add(place);
        store.edit().putString(KEY_PLACES, gson.toJson(places)).apply();
    }
}
