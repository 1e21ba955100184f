/*
 * Fetches a weather forecast for a device location and turns the values for the current hour into
 * a HistoryEntity passed to ForecastCallback.onSuccess. The location's coordinates, the default
 * time zone and two fixed lists of daily and hourly series names form a WeatherApi.ForecastQuery,
 * which WeatherApi.Forecast.fetch sends to the address from StringDecoder.decodeForecastUrl.
 * Twelve hourly series are read at the index of the current hour of the day; three get fallbacks
 * and the rest fill fields only when present. Results are also printed to standard output, and a
 * missing forecast, a missing hourly map or any caught exception ends in onFailure.
 */
package app.core;

import android.location.Location;

import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Keeps no fields, so nothing carries over from one call to the next.
 */
public final class WeatherFetcher {

    /**
     * Fetches the forecast for one location and reports through the callback. A null callback is
     * allowed and simply skipped; a null location fails the check below and ends in onFailure.
     */
    public void fetchForecast(ForecastCallback callback, Location location) {
        try {
            Objects.requireNonNull(location);
            // Narrowed from double to float for the query; near 50 degrees a float steps by about
            // 0.0000038 degrees, roughly 0.4 m of latitude, so little position is lost.
            float latitude = (float) location.getLatitude();
            float longitude = (float) location.getLongitude();

            // These names are sent as the daily series to return. Nothing below reads a daily
            // value; the whole daily map only ends up in dailyJson, so values named here reach
            // callers only through that string.
            List dailyFields = Arrays.asList("weathercode",
                    "temperature_2m_max", "temperature_2m_min", "apparent_temperature_max",
                    "apparent_temperature_min", "sunrise", "sunset", "uv_index_max", "uv_index_clear_sky_max",
                    "precipitation_sum", "rain_sum", "showers_sum", "snowfall_sum", "precipitation_hours",
                    "precipitation_probability_max", "windspeed_10m_max", "windgusts_10m_max",
                    "winddirection_10m_dominant");
            // Joins the fields with commas and no prefix or suffix, e.g. ["sunrise","sunset"]
            // gives "sunrise,sunset".
            String daily = String.join(",", dailyFields);

            // Every key read from the hourly map below is in this list. precipitation, rain,
            // cloudcover and windgusts_10m are requested but reach the entry only inside
            // hourlyJson.
            List hourlyFields = Arrays.asList("temperature_2m",
                    "relativehumidity_2m", "dewpoint_2m", "apparent_temperature", "surface_pressure", "pressure_msl",
                    "precipitation_probability", "precipitation", "rain", "weathercode", "cloudcover", "visibility",
                    "windspeed_10m", "winddirection_10m", "windgusts_10m", "uv_index");
            String hourly = String.join(",", hourlyFields);

            // The default time zone sent here is also the one Calendar.getInstance uses below for
            // the hour index, so keep the two in step when changing either.
            WeatherApi.ForecastQuery requestBody = new WeatherApi.ForecastQuery(
                    latitude,
                    longitude,
                    daily,
                    hourly,
                    Boolean.TRUE,
                    TimeZone.getDefault()
            );
            // The address is decoded anew on each call rather than kept in a field.
            URL url = new URL(StringDecoder.decodeForecastUrl());
            // A failed fetch is treated as a missing forecast, so the caller gets onFailure
            // rather than an exception.
            WeatherApi.ForecastResponse forecast = WeatherApi.Forecast.fetch(requestBody, url);

            // A null result skips everything below, including the printed coordinates and the
            // current weather.
            if (forecast == null) {
                if (callback != null) {
                    callback.onFailure();
                }
            } else {
                // Prints the coordinates reported in the response; these same values, not the
                // device location, are later stored in the entry.
                System.out.println("Coordinates: [ " + forecast.getLatitude() + ", " + forecast.getLongitude() + " ]");

                // The history entry is built only when hourly data exists; a response with no
                // hourly map ends in onFailure and still logs the current weather below.
                if (forecast.getHourly() != null) {
                    // Calendar.getInstance uses the default time zone and locale, so the hour
                    // follows the device clock at the moment of the call.
                    Calendar calendar = Calendar.getInstance();
                    // The hour of the day (0 to 23) is used as a direct array index. This assumes
                    // each hourly series starts at local midnight of today; a series shorter than
                    // hour + 1 entries ends in onFailure.
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);

                    // Each hourly series is read at the index of the current hour of the day
                    Map temperatureMap = forecast.getHourly();
                    // Filtering by key keeps at most one entry, because map keys are unique;
                    // the first value then is that series.
                    Map tempEntries = new LinkedHashMap();
                    // Each series is found by scanning the whole hourly map and copying the
                    // matching entry, with getHourly called again for each series. If the map
                    // holds the sixteen requested keys, the twelve lookups make about 192 key
                    // comparisons per call.
                    for (Object entry : temperatureMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "temperature_2m")) {
                            tempEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    // The stored value is cast to Double[]; a series held as any other type, such
                    // as double[] or a List, throws ClassCastException and the call ends in
                    // onFailure.
                    Collection tempValues = tempEntries.values();
                    Double nowHourlyTemperature = null;
                    if (!tempValues.isEmpty()) {
                        // The array is looked up and indexed twice, once to test the slot and once
                        // to read it, so the requireNonNull after it cannot fail.
                        if (((Double[]) tempValues.iterator().next())[hour] != null) {
                            nowHourlyTemperature = ((Double[]) tempValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyTemperature);
                        }
                    }
                    if (nowHourlyTemperature == null) {
                        // A missing series or empty slot becomes -273.0, just above absolute zero
                        // at -273.15 °C; readers of the entry can only tell it from data by that
                        // value.
                        nowHourlyTemperature = -273.0;
                    }
                    double nowHourlyTemperatureDouble = nowHourlyTemperature;

                    Map relativeHumidityMap = forecast.getHourly();
                    Map relativeHumidityEntries = new LinkedHashMap();
                    for (Object entry : relativeHumidityMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "relativehumidity_2m")) {
                            relativeHumidityEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection relativeHumidityValues = relativeHumidityEntries.values();
                    Double nowHourlyHumidity = null;
                    if (!relativeHumidityValues.isEmpty()) {
                        if (((Double[]) relativeHumidityValues.iterator().next())[hour] != null) {
                            nowHourlyHumidity = ((Double[]) relativeHumidityValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyHumidity);
                        }
                    }
                    if (nowHourlyHumidity == null) {
                        // Missing humidity becomes 0.0, which real data can also hold, so the two
                        // cases look the same in the entry.
                        nowHourlyHumidity = 0.0;
                    }
                    double nowHourlyHumidityDouble = nowHourlyHumidity;

                    Map pressureMap = forecast.getHourly();
                    Map pressureEntries = new LinkedHashMap();
                    for (Object entry : pressureMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "surface_pressure")) {
                            pressureEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection pressureValues = pressureEntries.values();
                    Double nowHourlyPressure = null;
                    if (!pressureValues.isEmpty()) {
                        if (((Double[]) pressureValues.iterator().next())[hour] != null) {
                            nowHourlyPressure = ((Double[]) pressureValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyPressure);
                        }
                    }
                    if (nowHourlyPressure == null) {
                        // Missing surface pressure becomes 280.0. With these three fallbacks the
                        // constructor always receives numbers, so a response lacking all three
                        // keys still yields an entry.
                        nowHourlyPressure = 280.0;
                    }
                    double nowHourlyPressureDouble = nowHourlyPressure;

                    // The three readings are narrowed to float. The timestamp is the moment the
                    // entry is built, not the start of the hour read: at 14:37, index 14 supplies
                    // the values but the stamp says 14:37.
                    HistoryEntity historyEntity = new HistoryEntity(
                            Float.valueOf((float) nowHourlyTemperatureDouble),
                            Float.valueOf((float) nowHourlyHumidityDouble),
                            Float.valueOf((float) nowHourlyPressureDouble),
                            Long.valueOf(System.currentTimeMillis())
                    );

                    // This and each following series has no fallback: when the key is missing or
                    // the slot is null, the field keeps whatever the HistoryEntity constructor
                    // left, so one entry can mix current values with those.
                    Map weatherCodeMap = forecast.getHourly();
                    Map weatherCodeEntries = new LinkedHashMap();
                    for (Object entry : weatherCodeMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "weathercode")) {
                            weatherCodeEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection weatherCodeValues = weatherCodeEntries.values();
                    if (!weatherCodeValues.isEmpty()) {
                        if (((Double[]) weatherCodeValues.iterator().next())[hour] != null) {
                            Double nowHourlyWeathercode = ((Double[]) weatherCodeValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyWeathercode);
                            // The cast truncates toward zero, so 3.0 gives 3 and a value such as
                            // 2.9 would give 2.
                            historyEntity.weatherCode = (int) nowHourlyWeathercode.doubleValue();
                        }
                    }

                    Map seaLevelPressureMap = forecast.getHourly();
                    Map seaLevelPressureEntries = new LinkedHashMap();
                    for (Object entry : seaLevelPressureMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "pressure_msl")) {
                            seaLevelPressureEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection seaLevelPressureValues = seaLevelPressureEntries.values();
                    if (!seaLevelPressureValues.isEmpty()) {
                        if (((Double[]) seaLevelPressureValues.iterator().next())[hour] != null) {
                            Double nowHourlyPressureMsl = ((Double[]) seaLevelPressureValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyPressureMsl);
                            // Written through a setter, unlike most fields here, so any logic
                            // inside setPressureMsl applies to this value.
                            historyEntity.setPressureMsl((float) nowHourlyPressureMsl.doubleValue());
                        }
                    }

                    Map precipitationProbabilityMap = forecast.getHourly();
                    Map precipitationProbabilityEntries = new LinkedHashMap();
                    for (Object entry : precipitationProbabilityMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "precipitation_probability")) {
                            precipitationProbabilityEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection precipitationProbabilityValues = precipitationProbabilityEntries.values();
                    if (!precipitationProbabilityValues.isEmpty()) {
                        if (((Double[]) precipitationProbabilityValues.iterator().next())[hour] != null) {
                            Double nowHourlyPrecipitationProbability = ((Double[]) precipitationProbabilityValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyPrecipitationProbability);
                            // A value such as 40.0 fits a float exactly, so nothing is lost in the
                            // narrowing.
                            historyEntity.precipitationProbability = (float) nowHourlyPrecipitationProbability.doubleValue();
                        }
                    }

                    Map windSpeedMap = forecast.getHourly();
                    Map windSpeedEntries = new LinkedHashMap();
                    for (Object entry : windSpeedMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "windspeed_10m")) {
                            windSpeedEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection windSpeedValues = windSpeedEntries.values();
                    if (!windSpeedValues.isEmpty()) {
                        if (((Double[]) windSpeedValues.iterator().next())[hour] != null) {
                            Double nowHourlyWindspeed = ((Double[]) windSpeedValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyWindspeed);
                            // Narrowed to float; 12.6, for example, becomes the nearest float,
                            // about 12.6000004.
                            historyEntity.windSpeed = (float) nowHourlyWindspeed.doubleValue();
                        }
                    }

                    Map windDirectionMap = forecast.getHourly();
                    Map windDirectionEntries = new LinkedHashMap();
                    for (Object entry : windDirectionMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "winddirection_10m")) {
                            windDirectionEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection windDirectionValues = windDirectionEntries.values();
                    if (!windDirectionValues.isEmpty()) {
                        if (((Double[]) windDirectionValues.iterator().next())[hour] != null) {
                            Double nowHourlyWinddirection = ((Double[]) windDirectionValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyWinddirection);
                            // The cast truncates rather than rounds, so a direction of 359.6 is
                            // stored as 359, not 360.
                            historyEntity.windDirection = (int) nowHourlyWinddirection.doubleValue();
                        }
                    }

                    Map uvIndexMap = forecast.getHourly();
                    Map uvIndexEntries = new LinkedHashMap();
                    for (Object entry : uvIndexMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "uv_index")) {
                            uvIndexEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection uvIndexValues = uvIndexEntries.values();
                    if (!uvIndexValues.isEmpty()) {
                        if (((Double[]) uvIndexValues.iterator().next())[hour] != null) {
                            Double nowHourlyUvIndex = ((Double[]) uvIndexValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyUvIndex);
                            historyEntity.uvIndex = (float) nowHourlyUvIndex.doubleValue();
                        }
                    }


                    Map visibilityMap = forecast.getHourly();
                    Map visibilityEntries = new LinkedHashMap();
                    for (Object entry : visibilityMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "visibility")) {
                            visibilityEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection visibilityValues = visibilityEntries.values();
                    if (!visibilityValues.isEmpty()) {
                        if (((Double[]) visibilityValues.iterator().next())[hour] != null) {
                            Double nowHourlyVisibility = ((Double[]) visibilityValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyVisibility);
                            // A float holds every whole number up to 16,777,216 exactly, so a
                            // whole-number visibility such as 24140.0 survives the narrowing.
                            historyEntity.visibility = (float) nowHourlyVisibility.doubleValue();
                        }
                    }

                    Map dewPoint2mMap = forecast.getHourly();
                    Map dewPoint2mEntries = new LinkedHashMap();
                    for (Object entry : dewPoint2mMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "dewpoint_2m")) {
                            dewPoint2mEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection dewPoint2mValues = dewPoint2mEntries.values();
                    if (!dewPoint2mValues.isEmpty()) {
                        if (((Double[]) dewPoint2mValues.iterator().next())[hour] != null) {
                            Double nowHourlyDewPoint2m = ((Double[]) dewPoint2mValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyDewPoint2m);
                            historyEntity.dewPoint = (float) nowHourlyDewPoint2m.doubleValue();
                        }
                    }

                    Map apparentTemperature2mMap = forecast.getHourly();
                    Map apparentTemperature2mEntries = new LinkedHashMap();
                    for (Object entry : apparentTemperature2mMap.entrySet()) {
                        if (Objects.equals(((Map.Entry) entry).getKey(), "apparent_temperature")) {
                            apparentTemperature2mEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection apparentTemperature2mValues = apparentTemperature2mEntries.values();
                    if (!apparentTemperature2mValues.isEmpty()) {
                        if (((Double[]) apparentTemperature2mValues.iterator().next())[hour] != null) {
                            Double nowHourlyApparentTemperature2m = ((Double[]) apparentTemperature2mValues.iterator().next())[hour];
                            Objects.requireNonNull(nowHourlyApparentTemperature2m);
                            historyEntity.apparentTemperature = (float) nowHourlyApparentTemperature2m.doubleValue();
                        }
                    }
                    // The entry takes the response's coordinates, widened to double, rather than
                    // the device location passed in.
                    historyEntity.setLatitude((double) forecast.getLatitude());
                    historyEntity.setLongitude((double) forecast.getLongitude());
                    // Both full series maps are stored as JSON strings so the entry keeps the
                    // whole forecast, not just the current hour. A null daily map here would make
                    // the JSONObject constructor throw, which ends in onFailure.
                    historyEntity.hourlyJson = new JSONObject(forecast.getHourly()).toString();
                    historyEntity.dailyJson = new JSONObject(forecast.getDaily()).toString();
                    // onSuccess runs before the log lines; if the callback throws an Exception,
                    // the catch below calls onFailure as well, so one call can reach both methods.
                    if (callback != null) {
                        callback.onSuccess(historyEntity);
                    }
                    System.out.println("Hourly Hour of the day: " + hour);
                    // A second clock read, so this can be a few milliseconds later than the
                    // timestamp stored in the entry.
                    System.out.println("Hourly Timestamp: " + System.currentTimeMillis());
                    System.out.println("Hourly Temperature: " + nowHourlyTemperatureDouble + "°C");
                    System.out.println("Hourly Relative humidity 2m: " + nowHourlyHumidityDouble);
                    System.out.println("Hourly Weather Code: " + historyEntity.weatherCode);
                    System.out.println("Hourly Surface Pressure: " + nowHourlyPressureDouble);
                } else if (callback != null) {
                    callback.onFailure();
                }

                // The current weather is only printed and never goes into the entry or the
                // callback. It runs both after onSuccess and after the onFailure for a missing
                // hourly map.
                CurrentWeather current = forecast.getCurrentWeather();
                if (current != null) {
                    System.out.println("Now Timestamp:   " + current.getTime());
                    System.out.println("Now Temperature: " + current.getTemperature() + "°C");
                    System.out.println("Now Weather Code:" + current.getWeatherCode());
                    System.out.println("Now Daylight:    " + current.getIsDay());
                }
            }
        } catch (Exception e) {
            // Every other failure, such as an address that is not a URL or a series too short for
            // the hour index, also goes through onFailure.
            if (callback != null) {
                // Only Exception is caught, so an Error such as OutOfMemoryError skips this call
                // and propagates to the caller.
                callback.onFailure();
            }
        }
    }
}
