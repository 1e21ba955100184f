// Stands in for the place picker's internals: PlaceDataSource, the queries its view model makes.
package app.core;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.PhotoMetadata;

public interface PlacesDataSource {
    Observable findCurrentPlace();

    Observable searchNearby(LatLng location);

    Observable findByLocation(LatLng location);

    Observable fetchPhoto(PhotoMetadata photoMetadata);
}
