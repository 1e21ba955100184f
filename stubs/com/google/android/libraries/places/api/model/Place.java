// Stand-in for the Places SDK's Place (com.google.android.libraries.places, not served here): the
// place the place picker hands back, with the members the app calls.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    /** The fields a query asks for. */
    public enum Field { ID, NAME, ADDRESS, LAT_LNG, TYPES, PHOTO_METADATAS }

    /** A place's kinds, as the places service names them. */
    public enum Type { AIRPORT, CAFE, LODGING, PARK, RESTAURANT, STORE, OTHER }

    private final String id;
    private final String name;
    private final LatLng latLng;

    public Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    /** The place's id from the places service, or null for a place the user named himself. */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /** The formatted address; a place the user named himself has none. */
    public String getAddress() {
        // Always null here; the SDK returns the fetched address.
        return null;
    }
}
