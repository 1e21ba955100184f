package app.core;

import java.io.Serializable;

/**
 * A saved place: its name, position, radius in meters, elevation in meters and short code.
 */
public class PlaceInfo2 implements Serializable {

    private int id;
    private String name;
    private double latitude;
    private double longitude;
    private float radius;
    private double elevation;
    private String code;

    public PlaceInfo2(int id, String name, double latitude, double longitude, float radius) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public double getElevation() {
        return elevation;
    }

    /** The place's other name: its short code. */
    public String getAltName() {
        return code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
