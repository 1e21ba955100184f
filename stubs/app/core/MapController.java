// Stand-in for the Maps SDK's GoogleMap (com.google.android.gms.maps), which renders only through
// Google Play services, not here. It draws nothing: it keeps the markers, circles and camera the
// app gives it, and reports itself loaded on the main thread unless its view is gone by then.
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class MapController {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public final List<MapMarker> markers = new ArrayList<>();
    public final List<CircleOptions> circles = new ArrayList<>();
    public LatLng cameraTarget;
    boolean destroyed;

    public void moveCamera(CameraUpdates update) {
        cameraTarget = update.target();
    }

    public void animateCamera(CameraUpdates update) {
        cameraTarget = update.target();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                callback.onMapLoaded();
            }
        });
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public MapMarker addMarker(MarkerOptions options) {
        MapMarker marker = new MapMarker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
    }
}
