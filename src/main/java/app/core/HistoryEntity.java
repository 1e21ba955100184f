package app.core;

/**
 * One row of the {@code history} table. Every column is nullable, so the column fields are boxed.
 * Several callers know a column under different names; each of those names reads or writes the
 * one field of its column.
 */
public class HistoryEntity {

    /** Column {@code _id}; null until the row is inserted. */
    public Long id;
    /** Column {@code pressure}: station pressure in hPa, 280 when none. */
    public Float pressure;
    /** Column {@code msl_pressure}. */
    public Float mslPressure;
    /** Column {@code temperature} in °C, -273 when none. */
    public Float temperature;
    /** Column {@code feel_temperature}. */
    public Float apparentTemperature;
    /** Column {@code humidity} in %, 0 when none. */
    public Float humidity;
    /** Column {@code dew_point}. */
    public Float dewPoint;
    /** Column {@code wind_speed}. */
    public Float windSpeed;
    /** Column {@code wind_deg}. */
    public Integer windDirection;
    /** Column {@code uv_index}. */
    public Float uvIndex;
    /** Column {@code visibility}. */
    public Float visibility;
    /** Column {@code weather_code}. */
    public Integer weatherCode;
    /** Column {@code precipitation_probability}. */
    public Float precipitationProbability;
    /** Column {@code time_created}, epoch milliseconds. */
    public Long timeCreated;
    /** Column {@code loc_id}: name of the saved place the reading was taken at. */
    public String placeName;
    /** Column {@code lat}. */
    public Double latitude;
    /** Column {@code lng}. */
    public Double longitude;
    /** Column {@code type}. */
    public String type;
    /** Column {@code hourly_data}: the forecast's hourly series as a JSON object. */
    public String hourlyJson;
    /** Column {@code daily_data}: the forecast's daily series as a JSON object. */
    public String dailyJson;
    /** Column {@code json_data}. */
    public String jsonData;

    /**
     * The widgets' name for {@code hourly_data}. A second Java field cannot share the storage
     * of {@link #hourlyJson}, so the DAO fills both from the column and stores this one when
     * {@link #hourlyJson} is unset.
     */
    public String json;

    /** Pressure reduced to sea level for display and trend rules; not a column. */
    public float seaLevelPressure;

    /**
     * The parameters are boxed, so the DAO can pass a column's NULL straight through.
     */
    public HistoryEntity(Float temperature, Float humidity, Float pressure, Long timeCreated) {
        this.temperature = temperature;
        this.humidity = humidity;
        this.pressure = pressure;
        this.timeCreated = timeCreated;
    }

    /**
     * This is for a bare pressure reading. Every other column stays null.
     */
    public HistoryEntity(float pressure, long timeCreated) {
        this.pressure = pressure;
        this.timeCreated = timeCreated;
    }

    /**
     * getPressure, getMeasuredPressure, getStationPressure and getPressureValue all read the one
     * pressure column.
     */
    public Float getPressure() {
        return pressure;
    }

    public Float getMeasuredPressure() {
        return pressure;
    }

    public Float getStationPressure() {
        return pressure;
    }

    public Float getPressureValue() {
        return pressure;
    }

    /**
     * The float is boxed, so this setter can never clear msl_pressure back to null.
     */
    public void setPressureMsl(float mslPressure) {
        this.mslPressure = mslPressure;
    }

    public Float getTemperature() {
        return temperature;
    }

    public Float getTemperatureValue() {
        return temperature;
    }

    public Float getHumidity() {
        return humidity;
    }

    /**
     * This returns null when the row has no time_created. Unboxing it into a long then throws.
     */
    public Long getTimestamp() {
        return timeCreated;
    }

    public Long getTime() {
        return timeCreated;
    }

    public String getPlaceName() {
        return placeName;
    }

    /**
     * setPlace, setPlaceName and setPlaceKey all write the one loc_id column.
     */
    public void setPlace(String placeName) {
        this.placeName = placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlaceKey(String placeName) {
        this.placeName = placeName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * seaLevelPressure is not stored, so a row read back from the DAO has 0 here until it is set
     * again.
     */
    public void setSeaLevelPressure(float seaLevelPressure) {
        this.seaLevelPressure = seaLevelPressure;
    }

    public void setDisplayPressure(float seaLevelPressure) {
        this.seaLevelPressure = seaLevelPressure;
    }
}
