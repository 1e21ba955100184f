// Stand-in for the Maps SDK's CameraUpdateFactory and CameraUpdate (com.google.android.gms.maps),
// which need Google Play services: a camera move to a position, or to the middle of bounds.
package app.core;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdates {

    private final LatLng position;
    private final LatLngBounds bounds;

    private CameraUpdates(LatLng position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    public static CameraUpdates newLatLngZoom(LatLng position, float zoom) {
        // Zoom and padding are dropped here; the Maps SDK applies both to the camera.
        return new CameraUpdates(position, null);
    }

    public static CameraUpdates newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdates(null, bounds);
    }

    LatLng target() {
        return bounds != null ? bounds.getCenter() : position;
    }
}
