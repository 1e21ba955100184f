// Stand-in for the Maps SDK's Marker (com.google.android.gms.maps.model), as kept by the map
// stand-in MapController.
package app.core;

import com.google.android.gms.maps.model.LatLng;

public final class MapMarker {

    private final LatLng position;

    MapMarker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
