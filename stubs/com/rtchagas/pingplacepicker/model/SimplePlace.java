// Stands in for the place picker's internals: one place of the Maps web API's answer, read by Gson.
package com.rtchagas.pingplacepicker.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class SimplePlace {
    @SerializedName("place_id")
    private String placeId = "";
    private String name = "";
    private String vicinity = "";
    @SerializedName("formatted_address")
    private String formattedAddress = "";
    private List<Photo> photos = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    private Geometry geometry = new Geometry();

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    /** The short address near the place. */
    public String getVicinity() {
        return vicinity;
    }

    /** The full address. */
    public String getFormattedAddress() {
        return formattedAddress;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<String> getTypes() {
        return types;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public static final class Geometry {
        private Location location = new Location();

        public Location getLocation() {
            return location;
        }
    }

    public static final class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
