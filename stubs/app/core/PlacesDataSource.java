// Stands in for the place picker's internals: PlaceDataSource, the queries its view model makes.
package app.core;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.PhotoMetadata;

public interface PlacesDataSource {
    Observable2 findCurrentPlace();

    Observable2 searchNearby(LatLng location);

    Observable2 findByLocation(LatLng location);

    Observable2 fetchPhoto(PhotoMetadata photoMetadata);
}
