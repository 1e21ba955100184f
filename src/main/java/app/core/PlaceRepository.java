package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The user's saved places, kept as a JSON list in the "places" preferences file.
 */
public final class PlaceRepository {

    private static final String KEY_PLACES = "places";
    private static PlaceRepository instance;

    private final SharedPreferences preferences;

    private PlaceRepository(Context context) {
        preferences = context.getSharedPreferences(KEY_PLACES, Context.MODE_PRIVATE);
    }

    public static synchronized PlaceRepository getInstance(Context context) {
        if (instance == null) {
            instance = new PlaceRepository(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<PlaceInfo2> getPlaces() {
        String json = preferences.getString(KEY_PLACES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<PlaceInfo2>>() { }.getType());
    }
}
