package app.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds a rough position without location permission: the country the device is in (from the
 * mobile network, else the SIM, else the locale), placed by the platform geocoder.
 */
public final class GeoLookupService {

    private static GeoLookupService instance;
    private final Context context;

    private GeoLookupService(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * This is synchronized so concurrent first calls create one instance; later calls ignore the
     * context they pass.
     */
    public static synchronized GeoLookupService getInstance(Context context) {
        if (instance == null) {
            instance = new GeoLookupService(context);
        }
        return instance;
    }

    /**
     * Runs on the calling thread, which must not be the main thread. Success carries the
     * geocoder's List of Address, empty when the country was not found.
     */
    public void lookup(MetarCallback callback) {
        String country = getCountryCode();
        // Either check fails the lookup without calling the geocoder.
        if (!Geocoder.isPresent() || TextUtils.isEmpty(country)) {
            callback.onResult(new LoadResult.Failure(new IOException("No geocoder or no country")));
            return;
        }
        try {
            // The ISO code becomes an English country name for the geocoder, and only the first
            // match is requested.
            String name = new Locale("", country).getDisplayCountry(Locale.ENGLISH);
            List<Address> addresses = new Geocoder(context, Locale.ENGLISH).getFromLocationName(name, 1);
            callback.onResult(new LoadResult.Success(addresses));
        } catch (IOException | IllegalArgumentException e) {
            callback.onResult(new LoadResult.Failure(e));
        }
    }

    private String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            // The network country is tried first, then the SIM country.
            if (!TextUtils.isEmpty(telephony.getNetworkCountryIso())) {
                return telephony.getNetworkCountryIso();
            }
            if (!TextUtils.isEmpty(telephony.getSimCountryIso())) {
                return telephony.getSimCountryIso();
            }
        }
        // The locale's country is the last resort and may be empty, which lookup treats as a
        // failure.
        return Locale.getDefault().getCountry();
    }
}
