/*
 * Holds one airport's weather values: ICAO code, pressure, position, altitude, distance,
 * temperature, dewpoint, wind direction, label and sky condition. It is Parcelable so Android
 * components can pass it around. A Builder records each value together with a set flag, isValid
 * checks codes and ranges, and AirportInfo(Builder) replaces every unset optional value with a
 * fallback. writeToParcel writes a flag and a value slot for each optional field, and
 * AirportInfo(Parcel) reads them back in that same order, so any change to the order or types on
 * one side needs the same change on the other. Equality and hashing use only icaoCode and
 * pressure.
 */
package app.core;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class AirportInfo implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances; each one goes through AirportInfo(Parcel).
     */
    public static final Parcelable.Creator<AirportInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public AirportInfo[] newArray(int size) {
            return new AirportInfo[size];
        }

        @Override
        public AirportInfo createFromParcel(Parcel p) {
            return new AirportInfo(p);
        }
    };
    /**
     * icaoCode is the only final field. The others are public and mutable, and computeDistance
     * overwrites distance.
     */
    public final String icaoCode;
    public float pressure;
    public float temperature;
    public double latitude;
    public double longitude;
    public float altitude;
    public float distance;
    public float dewpoint;
    public String label;
    public float windDirection;
    public String skyCondition;

    @Override
    public int describeContents() {
        return 0;
    }

    public AirportInfo(Builder builder) {
        // icaoCode and pressure are copied without checking a flag, so an unset code stays null
        // and an unset pressure is 0.0f.
        this.icaoCode = Builder.getIcaoCode(builder);
        this.pressure = Builder.getPressure(builder);
        this.latitude = Builder.hasLatitude(builder) ? Builder.getLatitude(builder) : 0.0d;
        this.longitude = Builder.hasLongitude(builder) ? Builder.getLongitude(builder) : 0.0d;
        this.altitude = Builder.hasAltitude(builder) ? Builder.getAltitude(builder) : 0.0f;
        this.distance = Builder.hasDistance(builder) ? Builder.getDistance(builder) : 0.0f;
        // -273 for temperature and dewpoint, and -1 for wind direction, mark missing values;
        // writeToParcel tests the same thresholds.
        this.temperature = Builder.hasTemperature(builder) ? Builder.getTemperature(builder) : -273.0f;
        this.dewpoint = Builder.hasDewpoint(builder) ? Builder.getDewpoint(builder) : -273.0f;
        this.label = Builder.hasLabel(builder) ? Builder.getLabel(builder) : "";
        this.windDirection = Builder.hasWindDirection(builder) ? Builder.getWindDirection(builder) : -1.0f;
        this.skyCondition = Builder.hasSkyCondition(builder) ? Builder.getSkyCondition(builder) : "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AirportInfo)) {
            return false;
        }
        AirportInfo that = (AirportInfo) o;
        // Float.compare treats 0.0f and -0.0f as different and NaN as equal to itself, which keeps
        // equality consistent with hashCode's use of floatToIntBits.
        if (Float.compare(that.pressure, this.pressure) != 0) {
            return false;
        }
        return this.icaoCode.equals(that.icaoCode);
    }

    @Override
    public int hashCode() {
        // For pressure 1013.25f the hash is icaoCode.hashCode() * 31 + floatToIntBits(1013.25f); a
        // pressure of 0.0f adds nothing.
        int result = this.icaoCode.hashCode() * 31;
        float f = this.pressure;
        return result + (f != 0.0f ? Float.floatToIntBits(f) : 0);
    }

    @Override
    public String toString() {
        return "AirportInfo{icaoCode='" + this.icaoCode + '\'' +
               ", pressure=" + this.pressure +
               ", latitude=" + this.latitude +
               ", longitude=" + this.longitude +
               ", altitude=" + this.altitude +
               ", distance=" + this.distance +
               ", temperature=" + this.temperature +
               ", dewpoint=" + this.dewpoint +
               ", windir=" + this.windDirection +
               ", skyCondition=" + this.skyCondition +
               '}';
    }

    /**
     * Every setter except setIcaoCode also raises its set flag. The flags drive the range checks
     * in isValid and the choice between a value and its fallback in AirportInfo(Builder).
     */
    public static final class Builder {
        public boolean altitudeSet = false;
        public boolean distanceSet = false;
        public boolean latitudeSet = false;
        public boolean longitudeSet = false;
        public boolean pressureSet = false;
        public boolean temperatureSet = false;
        public boolean dewpointSet = false;
        public boolean labelSet = false;
        public boolean windDirectionSet = false;
        public boolean skyConditionSet = false;
        public float altitude;
        public float distance;
        public float dewpoint;
        public double latitude;
        public double longitude;
        public float pressure;
        public float temperature;
        public float windDirection;
        public String icaoCode;
        public String label;
        public String skyCondition;

        public void setAltitude(float altitude) {
            this.altitude = altitude;
            this.altitudeSet = true;
        }

        public void setDewpoint(float dewpoint) {
            this.dewpoint = dewpoint;
            this.dewpointSet = true;
        }

        public void setDistance(float distance) {
            this.distance = distance;
            this.distanceSet = true;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
            this.latitudeSet = true;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
            this.longitudeSet = true;
        }

        public void setPressure(float pressure) {
            this.pressure = pressure;
            this.pressureSet = true;
        }

        public void setSkyCondition(String skyCondition) {
            this.skyCondition = skyCondition;
            this.skyConditionSet = true;
        }

        public void setTemperature(float temperature) {
            this.temperature = temperature;
            this.temperatureSet = true;
        }

        /**
         * No flag here; isValid checks icaoCode directly for null and for a length of 4.
         */
        public void setIcaoCode(String icaoCode) {
            this.icaoCode = icaoCode;
        }

        public void setLabel(String label) {
            this.label = label;
            this.labelSet = true;
        }

        public void setWindDirection(float windDirection) {
            this.windDirection = windDirection;
            this.windDirectionSet = true;
        }

        /**
         * An example: code "KJFK", pressure set and latitude 91 gives false. A longitude that was
         * never set skips the longitude check, and a set distance of -1 gives false.
         */
        public boolean isValid() {
            if (this.icaoCode == null || this.icaoCode.length() != 4 || !this.pressureSet) {
                return false;
            }
            if (this.latitudeSet && (this.latitude > 90.0d || this.latitude < -90.0d)) {
                return false;
            }
            // The condition passes when longitude is unset or within [-180, 180], and then only
            // the distance check remains.
            if (!this.longitudeSet || (this.longitude <= 180.0d && this.longitude >= -180.0d)) {
                return !this.distanceSet || this.distance >= 0.0f;
            }
            return false;
        }

        /**
         * Fields never set get the constructor's fallbacks, e.g. -273 for a report without a
         * temperature.
         */
        public AirportInfo build() {
            return new AirportInfo(this);
        }


        /**
         * Static accessors read by AirportInfo(Builder) to pick between a set value and its
         * fallback.
         */
        public static boolean hasAltitude(Builder builder) {
            return builder.altitudeSet;
        }

        public static boolean hasDistance(Builder builder) {
            return builder.distanceSet;
        }

        public static boolean hasLatitude(Builder builder) {
            return builder.latitudeSet;
        }

        public static boolean hasLongitude(Builder builder) {
            return builder.longitudeSet;
        }

        public static boolean hasTemperature(Builder builder) {
            return builder.temperatureSet;
        }

        public static boolean hasDewpoint(Builder builder) {
            return builder.dewpointSet;
        }

        public static boolean hasLabel(Builder builder) {
            return builder.labelSet;
        }

        public static boolean hasWindDirection(Builder builder) {
            return builder.windDirectionSet;
        }

        public static boolean hasSkyCondition(Builder builder) {
            return builder.skyConditionSet;
        }

        public static float getAltitude(Builder builder) {
            return builder.altitude;
        }

        public static float getDistance(Builder builder) {
            return builder.distance;
        }

        public static double getLatitude(Builder builder) {
            return builder.latitude;
        }

        public static float getWindDirection(Builder builder) {
            return builder.windDirection;
        }

        public static double getLongitude(Builder builder) {
            return builder.longitude;
        }

        public static float getPressure(Builder builder) {
            return builder.pressure;
        }

        public static String getSkyCondition(Builder builder) {
            return builder.skyCondition;
        }

        public static float getTemperature(Builder builder) {
            return builder.temperature;
        }

        public static float getDewpoint(Builder builder) {
            return builder.dewpoint;
        }

        public static String getIcaoCode(Builder builder) {
            return builder.icaoCode;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }
    }//builder

     /**
      * Fields are read in the order writeToParcel writes them. Each optional field is an int flag
      * followed by a value slot, and the slot is there whether or not the flag is set.
      */
     public AirportInfo(Parcel p) {
         this.icaoCode = p.readString();
         this.pressure = p.readFloat();
         // Only 1 counts as present; with any other flag the slot is still read and discarded, so
         // later reads stay aligned with what writeToParcel wrote.
         boolean hasValue = p.readInt() == 1;
         if (hasValue) {
             this.latitude = p.readDouble();
         } else {
             this.latitude = 0.0d;
             p.readDouble();
         }
         hasValue = p.readInt() == 1;
         if (hasValue) {
             this.longitude = p.readDouble();
         } else {
             this.longitude = 0.0d;
             p.readDouble();
         }
         hasValue = p.readInt() == 1;
         if (hasValue) {
             this.altitude = p.readFloat();
         } else {
             this.altitude = 0.0f;
             p.readFloat();
         }
         hasValue = p.readInt() == 1;
         if (hasValue) {
             this.distance = p.readFloat();
         } else {
             this.distance = 0.0f;
             p.readFloat();
         }
         // The placeholders of the fields below are the constructor's fallbacks (-273, -1, ""), so
         // the slot is the value whatever the flag says.
         p.readInt();
         this.temperature = p.readFloat();
         p.readInt();
         this.dewpoint = p.readFloat();
         p.readInt();
         this.label = p.readString();
         p.readInt();
         this.windDirection = p.readFloat();
         p.readInt();
         this.skyCondition = p.readString();
     }

     @Override
     public void writeToParcel(Parcel p, int flags) {
         // The write order must match the read order in AirportInfo(Parcel) field for field.
         p.writeString(this.icaoCode);
         p.writeFloat(this.pressure);
         // A latitude of exactly 0 counts as absent and goes out as placeholder -200, which the
         // reader discards before restoring 0.0, so 0 survives the round trip.
         boolean hasValue = this.latitude != 0.0d;
         p.writeInt(hasValue ? 1 : 0);
         p.writeDouble(hasValue ? this.latitude : -200.0d);
         hasValue = this.longitude != 0.0d;
         p.writeInt(hasValue ? 1 : 0);
         p.writeDouble(hasValue ? this.longitude : -300.0d);
         // Altitude works the same way: 0 is written as flag 0 with placeholder -10, and the
         // reader restores 0.
         hasValue = (double) this.altitude != 0.0d;
         p.writeInt(hasValue ? 1 : 0);
         p.writeFloat(hasValue ? this.altitude : -10.0f);
         // The flag is set only for a distance above zero, so a distance of -5 is written as flag
         // 0 with slot 0 and comes back as 0.
         hasValue = (double) this.distance > 0.0d;
         p.writeInt(hasValue ? 1 : 0);
         p.writeFloat(hasValue ? this.distance : 0.0f);
         // The slot holds the value or -273, and the reader takes the slot as it is, so a
         // temperature of -300 comes back as -273; dewpoint and wind direction (clamped to -1)
         // behave the same way.
         hasValue = (double) this.temperature > -273.0d;
         p.writeInt(hasValue ? 1 : 0);
         p.writeFloat(hasValue ? this.temperature : -273.0f);
         hasValue = (double) this.dewpoint > -273.0d;
         p.writeInt(hasValue ? 1 : 0);
         p.writeFloat(hasValue ? this.dewpoint : -273.0f);
         // label and skyCondition must not be null here, because their length() is called; an
         // empty string is written as "".
         hasValue = this.label.length() > 0;
         p.writeInt(hasValue ? 1 : 0);
         p.writeString(hasValue ? this.label : "");
         hasValue = (double) this.windDirection > -1.0d;
         p.writeInt(hasValue ? 1 : 0);
         p.writeFloat(hasValue ? this.windDirection : -1.0f);
         hasValue = this.skyCondition.length() > 0;
         p.writeInt(hasValue ? 1 : 0);
         p.writeString(hasValue ? this.skyCondition : "");
     }

     /**
      * Location.distanceBetween puts the distance in metres, from the given point to this
      * airport's stored coordinates, into dist[0]; the other slots are unused here. Unset
      * coordinates are 0.0, so the distance is measured to that point.
      */
     public void computeDistance(double latitude, double longitude) {
         float[] dist = new float[3];
         Location.distanceBetween(latitude, longitude, this.latitude, this.longitude, dist);
         this.distance = dist[0];
     }



     public String getSkyCondition()
     {
         return skyCondition;
     }

     /**
      * Returns -273 when the report had no temperature; getDewpoint uses the same fallback, and
      * getWindDirection returns -1.
      */
     public float getTemperature()
     {
         return temperature;
     }

     public float getDewpoint()
     {
         return dewpoint;
     }

     /**
      * Returns 0 unless a distance came from the builder or the parcel, or was set by
      * computeDistance.
      */
     public float getDistance()
     {
         return distance;
     }

     public String getIcaoCode()
     {
         return icaoCode;
     }

     public double getLatitude()
     {
         return latitude;
     }

     public float getWindDirection()
     {
         return windDirection;
     }

     public float getAltitude()
     {
         return altitude;
     }

     public float getPressure()
     {
         return pressure;
     }


 }
