// Stands in for the place picker's internals: GoogleMapsAPI, the Maps web API's nearby search and reverse geocoding.
package app.core;

import com.rtchagas.pingplacepicker.model.SearchResult;

public interface MapsApi {
    @ApiClient.Get(value = "place/nearbysearch/json?rankby=distance", result = SearchResult.class)
    Observable searchNearby(@ApiClient.Query("location") String location, @ApiClient.Query("language") String language,
            @ApiClient.Query("key") String apiKey);

    @ApiClient.Get(value = "geocode/json", result = SearchResult.class)
    Observable findByLocation(@ApiClient.Query("latlng") String latlng, @ApiClient.Query("language") String language,
            @ApiClient.Query("key") String apiKey);

    /** The default-arguments forms: bit 4 of the mask gives the picker's Maps key. */
    final class DefaultImpls {
        public static Observable searchNearby(MapsApi api, String location, String language, String apiKey, int mask, Object marker) {
            return api.searchNearby(location, language, (mask & 4) != 0 ? LocaleHolder.INSTANCE.getMapsKey() : apiKey);
        }

        public static Observable findByLocation(MapsApi api, String latlng, String language, String apiKey, int mask, Object marker) {
            return api.findByLocation(latlng, language, (mask & 4) != 0 ? LocaleHolder.INSTANCE.getMapsKey() : apiKey);
        }
    }
}
