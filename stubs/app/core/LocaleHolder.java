// Stand-in for the place picker library (PingPlacePicker, not served here, and its map needs Google
// Play services): its intent builder and the callback that receives the picked place. The picker
// screen is PlacePickerActivity, where the user gives a name and a position.
package app.core;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

public final class LocaleHolder {

    static final String EXTRA_CONFIG = "places_key";
    static final String EXTRA_API_KEY = "maps_key";

    /** The callback of the picker that is open; the picker hands it the place and drops it. */
    static Callback pending;

    public static final LocaleHolder INSTANCE = new LocaleHolder();
    public static final LocaleHolder Companion = INSTANCE;

    /** The keys of the last picker opened: the Places SDK's (given as config) and the Maps web API's. */
    static String placesKey = "";
    static String mapsKey = "";
    /** Whether the picker lists places near the shown point rather than near the device. */
    static boolean nearbySearchEnabled;

    private LocaleHolder() {
    }

    public String getApiKey() {
        return placesKey;
    }

    public String getMapsKey() {
        return mapsKey;
    }

    public boolean isLocationEnabled() {
        return nearbySearchEnabled;
    }

    /** The language the web API answers in. */
    public String getLocale() {
        return java.util.Locale.getDefault().getLanguage();
    }

    public interface Callback {
        void onPlaceSelected(Place place, LatLng position);
    }

    public static final class Builder {
        private String config = "";
        private String apiKey = "";
        private Callback callback;

        public Builder setConfig(String config) {
            this.config = config;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Intent buildIntent(Activity activity) {
            pending = callback;
            placesKey = config;
            mapsKey = apiKey;
            return new Intent(activity, PlacePickerActivity.class)
                    .putExtra(EXTRA_CONFIG, config)
                    .putExtra(EXTRA_API_KEY, apiKey);
        }
    }
}
