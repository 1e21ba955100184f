// Stand-in for the Maps SDK's OnMapReadyCallback (com.google.android.gms.maps), for the map
// stand-in MapController: the map's views need Google Play services, which are not here.
package app.core;

public interface MapReadyCallback {
    void onMapReady(MapController map);
}
