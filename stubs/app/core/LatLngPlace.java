// Stands in for the place picker's internals: CustomPlace, a bare place at a point.
package app.core;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

public final class LatLngPlace extends Place {
    public LatLngPlace(double latitude, double longitude) {
        super(null, null, new LatLng(latitude, longitude));
    }
}
