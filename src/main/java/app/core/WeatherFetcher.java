package app.core;

import android.location.Location;

import java.net.URL;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class WeatherFetcher {

    /**
     * Fetches the forecast for one location and reports through the callback. A null callback is
     * allowed and simply skipped; a null location fails the check below and is rethrown unchecked.
     */
    public void fetchForecast(ForecastCallback callback, Location location) {
        try {
            Checks.checkNotNull(location);
            float latitude = (float) location.getLatitude();
            float longitude = (float) location.getLongitude();

            WeatherApi.DailyOptions dailyOptions = WeatherApi.DailyOptions.INSTANCE;
            Object[] extraDailyFields = new Object[0];
            List dailyFields;
            // The requested field list is used only when the options object is an OptionSet;
            // otherwise no daily fields are requested and the query string ends up empty.
            if (!(dailyOptions instanceof OptionSet) || (dailyFields = Lists.listOf(new String[]{"weathercode",
                    "temperature_2m_max", "temperature_2m_min", "apparent_temperature_max",
                    "apparent_temperature_min", "sunrise", "sunset", "uv_index_max", "uv_index_clear_sky_max",
                    "precipitation_sum", "rain_sum", "showers_sum", "snowfall_sum", "precipitation_hours",
                    "precipitation_probability_max", "windspeed_10m_max", "windgusts_10m_max",
                    "winddirection_10m_dominant"})) == null) {
                dailyFields = Lists.emptyList();
            }
            // Joins the fields with commas and no prefix or suffix, e.g. ["sunrise","sunset"]
            // gives "sunrise,sunset". Any extra fields are appended after the fixed ones.
            String daily = ListUtils.joinToString((Iterable) ListUtils.plus((Collection) dailyFields, extraDailyFields),
                    ",", null, null, 0, null, null, 62, null);

            WeatherApi.HourlyOptions hourlyOptions = WeatherApi.HourlyOptions.INSTANCE;
            Object[] extraHourlyFields = new Object[0];
            List hourlyFields;
            // Same rule as the daily fields: a non-OptionSet options object requests no hourly
            // fields.
            if (!(hourlyOptions instanceof OptionSet) || (hourlyFields = Lists.listOf(new String[]{"temperature_2m",
                    "relativehumidity_2m", "dewpoint_2m", "apparent_temperature", "surface_pressure", "pressure_msl",
                    "precipitation_probability", "precipitation", "rain", "weathercode", "cloudcover", "visibility",
                    "windspeed_10m", "winddirection_10m", "windgusts_10m", "uv_index"})) == null) {
                hourlyFields = Lists.emptyList();
            }
            String hourly = ListUtils.joinToString((Iterable) ListUtils.plus((Collection) hourlyFields, extraHourlyFields),
                    ",", null, null, 0, null, null, 62, null);

            // Latitude and longitude are sent as floats, so the location loses precision past
            // about seven significant digits. Boolean.TRUE and the current time zone are the only
            // optional arguments set here.
            WeatherApi.ForecastQuery requestBody = new WeatherApi.ForecastQuery(
                    latitude,
                    longitude,
                    daily,
                    hourly,
                    null,
                    null,
                    null,
                    null,
                    Boolean.TRUE,
                    TimeZoneOption.Companion.current(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    130288,
                    null
            );
            URL url = new URL(StringDecoder.decodeForecastUrl());
            Object deferred = WeatherApi.Forecast.fetch(requestBody, url);

            // A failed fetch result is treated as a missing forecast, so the caller gets onFailure
            // rather than an exception.
            WeatherApi.ForecastResponse forecast = ResultUtils.isFailure(deferred) ? null : (WeatherApi.ForecastResponse) deferred;

            if (forecast == null) {
                if (callback != null) {
                    callback.onFailure();
                }
            } else {
                System.out.println((Object) ("Coordinates: [ " + forecast.getLatitude() + ", " + forecast.getLongitude() + " ]"));

                // The history entry is built only when hourly data exists; a response with no
                // hourly map still logs the current weather below but never calls onSuccess.
                if (forecast.getHourly() != null) {
                    Calendar calendar = Calendar.getInstance();
                    // The hour of the day (0 to 23) is used as a direct array index. This assumes
                    // each hourly series starts at local midnight of today, and a series shorter
                    // than hour + 1 entries throws ArrayIndexOutOfBoundsException.
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);

                    // Each hourly series is read at the index of the current hour of the day
                    Map temperatureMap = forecast.getHourly();
                    // Filtering by key keeps at most one entry, because map keys are unique;
                    // first() then takes that series.
                    Map tempEntries = new LinkedHashMap();
                    for (Object entry : temperatureMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "temperature_2m")) {
                            tempEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection tempValues = tempEntries.values();
                    Double nowHourlyTemperature = null;
                    if (!tempValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(tempValues))[hour] != null) {
                            nowHourlyTemperature = ((Double[]) ListUtils.first(tempValues))[hour];
                            Checks.checkNotNull(nowHourlyTemperature);
                        }
                    }
                    // A missing temperature falls back to -273.0, just above absolute zero, which
                    // stands out as not a real reading.
                    if (nowHourlyTemperature == null) {
                        nowHourlyTemperature = -273.0;
                    }
                    double nowHourlyTemperatureDouble = nowHourlyTemperature;

                    Map relativeHumidityMap = forecast.getHourly();
                    Map relativeHumidityEntries = new LinkedHashMap();
                    for (Object entry : relativeHumidityMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "relativehumidity_2m")) {
                            relativeHumidityEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection relativeHumidityValues = relativeHumidityEntries.values();
                    Double nowHourlyHumidity = null;
                    if (!relativeHumidityValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(relativeHumidityValues))[hour] != null) {
                            nowHourlyHumidity = ((Double[]) ListUtils.first(relativeHumidityValues))[hour];
                            Checks.checkNotNull(nowHourlyHumidity);
                        }
                    }
                    // A missing humidity falls back to 0.0 and cannot be told apart from a real
                    // reading of zero.
                    if (nowHourlyHumidity == null) {
                        nowHourlyHumidity = 0.0;
                    }
                    double nowHourlyHumidityDouble = nowHourlyHumidity;

                    Map pressureMap = forecast.getHourly();
                    Map pressureEntries = new LinkedHashMap();
                    for (Object entry : pressureMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "surface_pressure")) {
                            pressureEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection pressureValues = pressureEntries.values();
                    Double nowHourlyPressure = null;
                    if (!pressureValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(pressureValues))[hour] != null) {
                            nowHourlyPressure = ((Double[]) ListUtils.first(pressureValues))[hour];
                            Checks.checkNotNull(nowHourlyPressure);
                        }
                    }
                    // A missing surface pressure falls back to 280.0.
                    if (nowHourlyPressure == null) {
                        nowHourlyPressure = 280.0;
                    }
                    double nowHourlyPressureDouble = nowHourlyPressure;

                    // Temperature, humidity and pressure always have a value here, using the
                    // fallbacks above. The fields set after this point keep their default values
                    // when their series or entry is missing.
                    HistoryEntity historyEntity = new HistoryEntity(
                            Float.valueOf((float) nowHourlyTemperatureDouble),
                            Float.valueOf((float) nowHourlyHumidityDouble),
                            Float.valueOf((float) nowHourlyPressureDouble),
                            Long.valueOf(System.currentTimeMillis())
                    );

                    Map weatherCodeMap = forecast.getHourly();
                    Map weatherCodeEntries = new LinkedHashMap();
                    for (Object entry : weatherCodeMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "weathercode")) {
                            weatherCodeEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection weatherCodeValues = weatherCodeEntries.values();
                    if (!weatherCodeValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(weatherCodeValues))[hour] != null) {
                            Double nowHourlyWeathercode = ((Double[]) ListUtils.first(weatherCodeValues))[hour];
                            Checks.checkNotNull(nowHourlyWeathercode);
                            // The weather code arrives as a double and is truncated to an int,
                            // e.g. 61.0 becomes 61.
                            historyEntity.weatherCode = (int) nowHourlyWeathercode.doubleValue();
                        }
                    }

                    Map seaLevelPressureMap = forecast.getHourly();
                    Map seaLevelPressureEntries = new LinkedHashMap();
                    for (Object entry : seaLevelPressureMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "pressure_msl")) {
                            seaLevelPressureEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection seaLevelPressureValues = seaLevelPressureEntries.values();
                    if (!seaLevelPressureValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(seaLevelPressureValues))[hour] != null) {
                            Double nowHourlyPressureMsl = ((Double[]) ListUtils.first(seaLevelPressureValues))[hour];
                            Checks.checkNotNull(nowHourlyPressureMsl);
                            historyEntity.setPressureMsl((float) nowHourlyPressureMsl.doubleValue());
                        }
                    }

                    Map precipitationProbabilityMap = forecast.getHourly();
                    Map precipitationProbabilityEntries = new LinkedHashMap();
                    for (Object entry : precipitationProbabilityMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "precipitation_probability")) {
                            precipitationProbabilityEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection precipitationProbabilityValues = precipitationProbabilityEntries.values();
                    if (!precipitationProbabilityValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(precipitationProbabilityValues))[hour] != null) {
                            Double nowHourlyPrecipitationProbability = ((Double[]) ListUtils.first(precipitationProbabilityValues))[hour];
                            Checks.checkNotNull(nowHourlyPrecipitationProbability);
                            historyEntity.precipitationProbability = (float) nowHourlyPrecipitationProbability.doubleValue();
                        }
                    }

                    Map windSpeedMap = forecast.getHourly();
                    Map windSpeedEntries = new LinkedHashMap();
                    for (Object entry : windSpeedMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "windspeed_10m")) {
                            windSpeedEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection windSpeedValues = windSpeedEntries.values();
                    if (!windSpeedValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(windSpeedValues))[hour] != null) {
                            Double nowHourlyWindspeed = ((Double[]) ListUtils.first(windSpeedValues))[hour];
                            Checks.checkNotNull(nowHourlyWindspeed);
                            historyEntity.windSpeed = (float) nowHourlyWindspeed.doubleValue();
                        }
                    }

                    Map windDirectionMap = forecast.getHourly();
                    Map windDirectionEntries = new LinkedHashMap();
                    for (Object entry : windDirectionMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "winddirection_10m")) {
                            windDirectionEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection windDirectionValues = windDirectionEntries.values();
                    if (!windDirectionValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(windDirectionValues))[hour] != null) {
                            Double nowHourlyWinddirection = ((Double[]) ListUtils.first(windDirectionValues))[hour];
                            Checks.checkNotNull(nowHourlyWinddirection);
                            // The wind direction is truncated toward zero, e.g. 359.7 becomes 359.
                            historyEntity.windDirection = (int) nowHourlyWinddirection.doubleValue();
                        }
                    }

                    Map uvIndexMap = forecast.getHourly();
                    Map uvIndexEntries = new LinkedHashMap();
                    for (Object entry : uvIndexMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "uv_index")) {
                            uvIndexEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection uvIndexValues = uvIndexEntries.values();
                    if (!uvIndexValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(uvIndexValues))[hour] != null) {
                            Double nowHourlyUvIndex = ((Double[]) ListUtils.first(uvIndexValues))[hour];
                            Checks.checkNotNull(nowHourlyUvIndex);
                            historyEntity.uvIndex = (float) nowHourlyUvIndex.doubleValue();
                        }
                    }


                    Map visibilityMap = forecast.getHourly();
                    Map visibilityEntries = new LinkedHashMap();
                    for (Object entry : visibilityMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "visibility")) {
                            visibilityEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection visibilityValues = visibilityEntries.values();
                    if (!visibilityValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(visibilityValues))[hour] != null) {
                            Double nowHourlyVisibility = ((Double[]) ListUtils.first(visibilityValues))[hour];
                            Checks.checkNotNull(nowHourlyVisibility);
                            historyEntity.visibility = (float) nowHourlyVisibility.doubleValue();
                        }
                    }

                    Map dewPoint2mMap = forecast.getHourly();
                    Map dewPoint2mEntries = new LinkedHashMap();
                    for (Object entry : dewPoint2mMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "dewpoint_2m")) {
                            dewPoint2mEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection dewPoint2mValues = dewPoint2mEntries.values();
                    if (!dewPoint2mValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(dewPoint2mValues))[hour] != null) {
                            Double nowHourlyDewPoint2m = ((Double[]) ListUtils.first(dewPoint2mValues))[hour];
                            Checks.checkNotNull(nowHourlyDewPoint2m);
                            historyEntity.dewPoint = (float) nowHourlyDewPoint2m.doubleValue();
                        }
                    }

                    Map apparentTemperature2mMap = forecast.getHourly();
                    Map apparentTemperature2mEntries = new LinkedHashMap();
                    for (Object entry : apparentTemperature2mMap.entrySet()) {
                        if (Checks.areEqual((String) ((Map.Entry) entry).getKey(), "apparent_temperature")) {
                            apparentTemperature2mEntries.put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
                        }
                    }
                    Collection apparentTemperature2mValues = apparentTemperature2mEntries.values();
                    if (!apparentTemperature2mValues.isEmpty()) {
                        if (((Double[]) ListUtils.first(apparentTemperature2mValues))[hour] != null) {
                            Double nowHourlyApparentTemperature2m = ((Double[]) ListUtils.first(apparentTemperature2mValues))[hour];
                            Checks.checkNotNull(nowHourlyApparentTemperature2m);
                            historyEntity.apparentTemperature = (float) nowHourlyApparentTemperature2m.doubleValue();
                        }
                    }
                    // Uses the coordinates returned in the response, which may differ slightly
                    // from the requested ones.
                    historyEntity.setLatitude((double) forecast.getLatitude());
                    historyEntity.setLongitude((double) forecast.getLongitude());
                    // Both full series maps are stored as JSON strings so the entry keeps the
                    // whole forecast, not just the current hour. A null daily map here would make
                    // the JSONObject constructor throw.
                    historyEntity.hourlyJson = new JSONObject(forecast.getHourly()).toString();
                    historyEntity.dailyJson = new JSONObject(forecast.getDaily()).toString();
                    if (callback != null) {
                        callback.onSuccess(historyEntity);
                    }
                    System.out.println((Object) ("Hourly Hour of the day: " + hour));
                    System.out.println((Object) ("Hourly Timestamp: " + System.currentTimeMillis()));
                    System.out.println((Object) ("Hourly Temperature: " + nowHourlyTemperatureDouble + "°C"));
                    System.out.println((Object) ("Hourly Relative humidity 2m: " + nowHourlyHumidityDouble));
                    System.out.println((Object) ("Hourly Weather Code: " + historyEntity.weatherCode));
                    System.out.println((Object) ("Hourly Surface Pressure: " + nowHourlyPressureDouble));
                }

                CurrentWeather current = forecast.getCurrentWeather();
                if (current != null) {
                    System.out.println((Object) ("Now Timestamp:   " + current.getTime()));
                    System.out.println((Object) ("Now Temperature: " + current.getTemperature() + "°C"));
                    System.out.println((Object) ("Now Weather Code:" + current.getWeatherCode()));
                    System.out.println((Object) ("Now Daylight:    " + current.getIsDay()));
                }
            }
        } catch (Throwable thrown) {
            // Every failure, including checked I/O errors from the URL or the fetch, reaches the
            // caller undeclared instead of going through onFailure.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
