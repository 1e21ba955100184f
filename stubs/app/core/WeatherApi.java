// Stand-in for the Open-Meteo Kotlin client (com.openmeteo.api, not served here): the forecast query
// WeatherFetcher sends, sent as an HTTP GET and its JSON answer read with org.json. Times are asked for
// as unix seconds, so every hourly and daily series is numeric.
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WeatherApi {

    private WeatherApi() {
    }

    public static final class ForecastQuery {
        final float latitude;
        final float longitude;
        final String daily;
        final String hourly;
        final Boolean currentWeather;
        final TimeZone timezone;

        public ForecastQuery(float latitude, float longitude, String daily, String hourly, Boolean currentWeather,
                             TimeZone timezone) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.daily = daily;
            this.hourly = hourly;
            this.currentWeather = currentWeather;
            this.timezone = timezone;
        }

        String toQueryString() throws Exception {
            StringBuilder query = new StringBuilder()
                    .append("latitude=").append(new BigDecimal(Float.toString(latitude)).toPlainString())
                    .append("&longitude=").append(new BigDecimal(Float.toString(longitude)).toPlainString());
            if (daily != null && !daily.isEmpty()) {
                query.append("&daily=").append(URLEncoder.encode(daily, "UTF-8"));
            }
            if (hourly != null && !hourly.isEmpty()) {
                query.append("&hourly=").append(URLEncoder.encode(hourly, "UTF-8"));
            }
            if (currentWeather != null) {
                query.append("&current_weather=").append(currentWeather);
            }
            if (timezone != null) {
                query.append("&timezone=").append(URLEncoder.encode(timezone.getID(), "UTF-8"));
            }
            return query.append("&timeformat=unixtime").toString();
        }
    }

    public static final class Forecast {

        private Forecast() {
        }

        /**
         * Sends the query to the given endpoint and waits for the answer. Returns null when the request
         * or the answer fails (no connection, HTTP error, not the expected JSON).
         */
        public static ForecastResponse fetch(ForecastQuery query, URL endpoint) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(endpoint.toString() + "?" + query.toQueryString());
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                return new ForecastResponse(new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    public static final class ForecastResponse {
        private final float latitude;
        private final float longitude;
        private final Map<String, Double[]> hourly;
        private final Map<String, Double[]> daily;
        private final CurrentWeather currentWeather;

        ForecastResponse(JSONObject json) throws Exception {
            latitude = (float) json.getDouble("latitude");
            longitude = (float) json.getDouble("longitude");
            hourly = readSeries(json.optJSONObject("hourly"));
            daily = readSeries(json.optJSONObject("daily"));
            JSONObject current = json.optJSONObject("current_weather");
            currentWeather = current == null ? null : new CurrentWeather(current.getLong("time"),
                    current.getDouble("temperature"), current.getInt("weathercode"), current.getInt("is_day") == 1);
        }

        /** Each array of the object by its name; JSON null entries stay null. */
        private static Map<String, Double[]> readSeries(JSONObject series) throws Exception {
            if (series == null) {
                return null;
            }
            Map<String, Double[]> values = new LinkedHashMap<>();
            for (Iterator<String> names = series.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray array = series.optJSONArray(name);
                if (array == null) {
                    continue;
                }
                Double[] numbers = new Double[array.length()];
                for (int i = 0; i < numbers.length; i++) {
                    numbers[i] = array.isNull(i) ? null : array.getDouble(i);
                }
                values.put(name, numbers);
            }
            return values;
        }

        public float getLatitude() {
            return latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public Map<String, Double[]> getHourly() {
            return hourly;
        }

        public Map<String, Double[]> getDaily() {
            return daily;
        }

        public CurrentWeather getCurrentWeather() {
            return currentWeather;
        }
    }
}
