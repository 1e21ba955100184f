package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * A saved place: its name, position, radius in meters, elevation in meters and short code.
 * The radius is the circle's diameter: a place covers the points within radius / 2 of it.
 * It goes to PlaceEditFragment both as a Serializable and in a Parcelable list.
 */
public class SavedPlace implements Serializable, Parcelable {

    private int id;
    private String name;
    private double latitude;
    private double longitude;
    /**
     * Half of this is the covered distance: a value of 200 covers points within 100 m.
     */
    private float radius;
    private double elevation;
    private String code;

    /**
     * Elevation starts at 0 and code at null until they are set.
     */
    public SavedPlace(int id, String name, double latitude, double longitude, float radius) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public double getElevation() {
        return elevation;
    }

    /** The looked-up elevation and the user's altitude are one value, in meters. */
    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public double getAltitude() {
        return elevation;
    }

    public void setAltitude(double altitude) {
        this.elevation = altitude;
    }

    /** The altitude in whole meters, e.g. "1609 m". */
    public String getAltitudeText() {
        // Locale.US keeps the digits ASCII. %.0f rounds half up, so 1609.5 gives "1610 m".
        return String.format(Locale.US, "%.0f m", elevation);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The place's short name (graph labels) and alternative name (widgets) are its code. */
    public String getShortName() {
        return code;
    }

    public String getAltName() {
        return code;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so change both methods
     * together.
     */
    protected SavedPlace(Parcel in) {
        id = in.readInt();
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readFloat();
        elevation = in.readDouble();
        code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeDouble(elevation);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Parcelable needs this to rebuild places, and arrays of places, from a Parcel.
     */
    public static final Creator<SavedPlace> CREATOR = new Creator<SavedPlace>() {
        @Override
        public SavedPlace createFromParcel(Parcel in) {
            return new SavedPlace(in);
        }

        @Override
        public SavedPlace[] newArray(int size) {
            return new SavedPlace[size];
        }
    };
}
