// Stands in for the place picker's internals: PlaceFromPlaces, a place built from a web-API result.
package app.core;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class PlaceInfo extends Place {
    private final String address;
    public final List photoMetadatas;
    public final List types;

    public PlaceInfo(String id, String address, List photoMetadatas, String name, List types, LatLng latLng) {
        super(id, name, latLng);
        this.address = address;
        this.photoMetadatas = photoMetadatas;
        this.types = types;
    }

    @Override
    public String getAddress() {
        return address;
    }
}
