// Stand-in for the Open-Meteo forecast server (its /v1/forecast endpoint), which cannot be reached from
// here. It answers the GET the forecast client sends on a loopback port: for the asked location it blends
// the nearest reference points of its data file (forecast-climate.csv beside this file) and computes, for
// each hour of the asked days in the asked time zone, the asked hourly variables (season, time of day,
// sun, a travelling pressure wave) and the asked daily ones from them. Start it from a test or a run and
// point the app at url() with -Dforecast.url=... (StringDecoder.decodeForecastUrl).
package app.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ForecastServer {

    private static final List<String> HOURLY = Arrays.asList("temperature_2m", "relativehumidity_2m",
            "dewpoint_2m", "apparent_temperature", "surface_pressure", "pressure_msl", "precipitation_probability",
            "precipitation", "rain", "showers", "snowfall", "weathercode", "cloudcover", "visibility",
            "windspeed_10m", "winddirection_10m", "windgusts_10m", "uv_index", "uv_index_clear_sky", "is_day");

    private final HttpServer server;
    private final List<double[]> points = new ArrayList<>();

    private ForecastServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                points.add(Arrays.stream(line.split(",")).mapToDouble(Double::parseDouble).toArray());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given loopback port (0 = any free one) with the data file shipped beside this class. */
    public static ForecastServer start(int port) throws IOException {
        return new ForecastServer(port, Paths.get("stubs", "app", "core", "forecast-climate.csv"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/forecast";
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server alone: args[0] = port (default 0); prints the address to give as forecast.url. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            if (!"/v1/forecast".equals(exchange.getRequestURI().getPath())) {
                status = 404;
                body = "{\"error\":true,\"reason\":\"Not found\"}";
            } else {
                body = answer(query(exchange.getRequestURI().getRawQuery()));
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            body = "{\"error\":true,\"reason\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static double number(Map<String, String> q, String name, double min, double max, Double def) {
        String value = q.get(name);
        if (value == null && def != null) {
            return def;
        }
        try {
            double v = Double.parseDouble(value);
            if (v >= min && v <= max) {
                return v;
            }
        } catch (RuntimeException ignored) {
            // reported below
        }
        throw new IllegalArgumentException("Invalid or missing " + name);
    }

    private static List<String> names(Map<String, String> q, String name) {
        String value = q.get(name);
        return value == null || value.isEmpty() ? new ArrayList<>() : Arrays.asList(value.split(","));
    }

    /**
     * Open-Meteo converts values when asked through temperature_unit, windspeed_unit or
     * precipitation_unit, but none of these parameters is read here, so each variable always keeps
     * one unit.
     */
    private String answer(Map<String, String> q) {
        double lat = number(q, "latitude", -90, 90, null);
        double lon = number(q, "longitude", -180, 180, null);
        int days = (int) number(q, "forecast_days", 1, 16, 7.0);
        int past = (int) number(q, "past_days", 0, 92, 0.0);
        boolean unixTime = "unixtime".equals(q.get("timeformat"));
        ZoneId zone = zone(q.get("timezone"), lon);
        List<String> hourly = names(q, "hourly");
        List<String> daily = names(q, "daily");
        for (String name : hourly) {
            if (!HOURLY.contains(name)) {
                // Only the twenty names in HOURLY are accepted, far fewer than Open-Meteo offers,
                // so any other hourly variable the real service knows gets a 400 here.
                throw new IllegalArgumentException("Cannot initialize hourly variable " + name);
            }
        }

        double[] climate = climate(lat, lon);
        LocalDate first = LocalDate.now(zone).minusDays(past);
        int hours = (days + past) * 24;
        long[] times = new long[hours];
        List<Map<String, Double>> values = new ArrayList<>();
        for (int i = 0; i < hours; i++) {
            times[i] = first.atStartOfDay().plusHours(i).atZone(zone).toEpochSecond();
            values.add(weather(climate, lat, lon, zone, times[i]));
        }

        StringBuilder json = new StringBuilder("{");
        field(json, "latitude", lat).append(',');
        field(json, "longitude", lon).append(',');
        // generationtime_ms is a fixed 0.5 here, while Open-Meteo reports how long it actually
        // took to build the answer.
        json.append("\"generationtime_ms\":0.5,\"utc_offset_seconds\":")
                .append(zone.getRules().getOffset(Instant.now()).getTotalSeconds())
                .append(",\"timezone\":\"").append(zone.getId())
                .append("\",\"timezone_abbreviation\":\"").append(zone.getDisplayName(TextStyle.SHORT, Locale.US))
                .append("\",");
        field(json, "elevation", round(climate[2]));
        if ("true".equals(q.get("current_weather"))) {
            long now = Instant.now().getEpochSecond() / 3600 * 3600;
            Map<String, Double> w = weather(climate, lat, lon, zone, now);
            json.append(",\"current_weather\":{\"time\":").append(unixTime ? String.valueOf(now)
                    : "\"" + Instant.ofEpochSecond(now).atZone(zone).toLocalDateTime() + "\"");
            for (String name : new String[]{"temperature_2m", "windspeed_10m", "winddirection_10m", "weathercode", "is_day"}) {
                field(json.append(','), name.replace("_2m", "").replace("_10m", ""), w.get(name));
            }
            json.append('}');
        }
        if (!hourly.isEmpty()) {
            json.append(",\"hourly\":{");
            times(json, times, zone, unixTime);
            for (String name : hourly) {
                series(json.append(','), name, values, 0, hours, v -> v.get(name));
            }
            json.append('}');
        }
        if (!daily.isEmpty()) {
            long[] dayTimes = new long[days + past];
            for (int d = 0; d < dayTimes.length; d++) {
                dayTimes[d] = first.plusDays(d).atStartOfDay(zone).toEpochSecond();
            }
            json.append(",\"daily\":{");
            times(json, dayTimes, zone, unixTime);
            for (String name : daily) {
                json.append(',');
                daily(json, name, values, first, lat, lon, unixTime, zone);
            }
            json.append('}');
        }
        return json.append('}').toString();
    }

    private static ZoneId zone(String name, double lon) {
        if (name == null || name.isEmpty()) {
            return ZoneOffset.UTC;
        }
        if ("auto".equals(name)) {
            // "auto" becomes a whole-hour UTC offset taken from the longitude, e.g. lon 13.4 gives
            // round(0.89) = 1, so +01:00, while Open-Meteo resolves the coordinates to their named
            // local time zone with its daylight-saving changes.
            return ZoneOffset.ofHours((int) Math.round(lon / 15));
        }
        try {
            return ZoneId.of(name);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Invalid timezone");
        }
    }

    /** The data columns blended for the location: the four nearest points, weighted by 1/(distance+1)^2. */
    private double[] climate(double lat, double lon) {
        List<double[]> nearest = new ArrayList<>(points);
        nearest.sort(Comparator.comparingDouble(p -> distanceKm(lat, lon, p[0], p[1])));
        double[] blend = new double[nearest.get(0).length];
        double total = 0;
        for (double[] p : nearest.subList(0, Math.min(4, nearest.size()))) {
            double w = 1 / Math.pow(distanceKm(lat, lon, p[0], p[1]) + 1, 2);
            total += w;
            for (int i = 0; i < p.length; i++) {
                blend[i] += w * p[i];
            }
        }
        for (int i = 0; i < blend.length; i++) {
            blend[i] /= total;
        }
        return blend;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** Every hourly variable at one time for the location, as the answer gives them (one decimal). */
    public Map<String, Double> hourlyAt(double lat, double lon, ZoneId zone, long epochSecond) {
        return weather(climate(lat, lon), lat, lon, zone, epochSecond);
    }

    private static Map<String, Double> weather(double[] c, double lat, double lon, ZoneId zone, long t) {
        int doy = Instant.ofEpochSecond(t).atZone(zone).getDayOfYear();
        double hour = Instant.ofEpochSecond(t).atZone(zone).toLocalTime().toSecondOfDay() / 3600.0;
        double day = Math.cos(2 * Math.PI * (hour - 15) / 24);
        double wave = Math.sin(2 * Math.PI * t / (5 * 86400.0) + Math.toRadians(lon));
        double temp = c[3] + Math.signum(lat) * c[4] * Math.cos(2 * Math.PI * (doy - 200) / 365.25) + c[5] / 2 * day + wave;
        double rh = clamp(c[6] - 15 * day - 10 * wave, 5, 100);
        double msl = c[7] + 8 * wave + 0.5 * Math.cos(2 * Math.PI * (hour - 10) / 12);
        double cloud = clamp(c[10] - 35 * wave, 0, 100);
        double chance = clamp(c[11] - 40 * wave, 0, 100);
        double wind = Math.max(0, c[8] * (1 + 0.3 * Math.cos(2 * Math.PI * (hour - 14) / 24)) * (1 - 0.3 * wave));
        double precipitation = chance > 60 ? (chance - 60) / 20 : 0;
        double sun = sunElevationSin(lat, lon, doy, t);
        double gamma = Math.log(rh / 100) + 17.62 * temp / (243.12 + temp);
        double vapour = rh / 100 * 6.105 * Math.exp(17.27 * temp / (237.7 + temp));

        Map<String, Double> w = new LinkedHashMap<>();
        w.put("temperature_2m", temp);
        w.put("relativehumidity_2m", rh);
        w.put("dewpoint_2m", 243.12 * gamma / (17.62 - gamma));
        w.put("apparent_temperature", temp + 0.33 * vapour - 0.7 * wind / 3.6 - 4);
        w.put("surface_pressure", msl * Math.pow(1 - 0.0065 * c[2] / (temp + 0.0065 * c[2] + 273.15), 5.257));
        w.put("pressure_msl", msl);
        w.put("precipitation_probability", chance);
        w.put("precipitation", precipitation);
        w.put("rain", temp > 0 ? precipitation : 0);
        // Showers are always 0 here, and all precipitation goes to rain or snowfall by
        // temperature, while Open-Meteo gives showers their own modelled values.
        w.put("showers", 0.0);
        w.put("snowfall", temp > 0 ? 0 : precipitation * 0.7);
        // Only codes 0, 1, 2, 3, 61 and 71 can come out, a small part of the WMO codes Open-Meteo
        // uses, which also cover fog and thunderstorms.
        w.put("weathercode", (double) (precipitation > 0 ? (temp > 0 ? 61 : 71)
                : cloud < 20 ? 0 : cloud < 50 ? 1 : cloud < 80 ? 2 : 3));
        w.put("cloudcover", cloud);
        w.put("visibility", precipitation > 0 ? 8000 : 24140 * (1 - 0.6 * Math.max(0, rh - 85) / 15));
        w.put("windspeed_10m", wind);
        w.put("winddirection_10m", (c[9] + 40 * wave + 360) % 360);
        w.put("windgusts_10m", wind * 1.6);
        w.put("uv_index", Math.max(0, 10 * sun) * (1 - 0.6 * cloud / 100));
        w.put("uv_index_clear_sky", Math.max(0, 10 * sun));
        w.put("is_day", sun > 0 ? 1.0 : 0.0);
        w.replaceAll((k, v) -> round(v));
        return w;
    }

    private static double declination(int doy) {
        return Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + doy) / 365));
    }

    private static double sunElevationSin(double lat, double lon, int doy, long t) {
        double solarHours = (t % 86400) / 3600.0 + lon / 15;
        double la = Math.toRadians(lat);
        double dec = declination(doy);
        return Math.sin(la) * Math.sin(dec) + Math.cos(la) * Math.cos(dec) * Math.cos(Math.toRadians(15 * (solarHours - 12)));
    }

    private static void daily(StringBuilder json, String name, List<Map<String, Double>> values, LocalDate first,
                              double lat, double lon, boolean unixTime, ZoneId zone) {
        int days = values.size() / 24;
        if (name.equals("sunrise") || name.equals("sunset")) {
            json.append('"').append(name).append("\":[");
            for (int d = 0; d < days; d++) {
                LocalDate date = first.plusDays(d);
                double cosH = clamp(-Math.tan(Math.toRadians(lat)) * Math.tan(declination(date.getDayOfYear())), -1, 1);
                double h = Math.toDegrees(Math.acos(cosH)) / 15 * (name.equals("sunrise") ? -1 : 1);
                long at = date.atStartOfDay(ZoneOffset.UTC).toEpochSecond() + Math.round((12 - lon / 15 + h) * 3600);
                json.append(d > 0 ? "," : "").append(unixTime ? String.valueOf(at)
                        : "\"" + Instant.ofEpochSecond(at).atZone(zone).toLocalDateTime() + "\"");
            }
            json.append(']');
            return;
        }
        // The day's weather code is its most severe one, the highest.
        int cut = name.equals("weathercode") ? name.length() : Math.max(0, name.lastIndexOf('_'));
        String kind = name.equals("weathercode") ? "_max" : name.substring(cut);
        String base = name.substring(0, cut);
        if (!HOURLY.contains(base) || !Arrays.asList("_max", "_min", "_sum", "_hours", "_dominant").contains(kind)) {
            throw new IllegalArgumentException("Cannot initialize daily variable " + name);
        }
        json.append('"').append(name).append("\":[");
        for (int d = 0; d < days; d++) {
            double result = kind.equals("_min") ? Double.MAX_VALUE : kind.equals("_max") ? -Double.MAX_VALUE : 0;
            double x = 0;
            double y = 0;
            for (Map<String, Double> hour : values.subList(d * 24, d * 24 + 24)) {
                double v = hour.get(base);
                if (kind.equals("_min")) {
                    result = Math.min(result, v);
                } else if (kind.equals("_max")) {
                    result = Math.max(result, v);
                } else if (kind.equals("_sum")) {
                    result += v;
                } else if (kind.equals("_hours")) {
                    result += v > 0 ? 1 : 0;
                } else {
                    x += Math.cos(Math.toRadians(v));
                    y += Math.sin(Math.toRadians(v));
                }
            }
            if (kind.equals("_dominant")) {
                result = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
            }
            json.append(d > 0 ? "," : "").append(round(result));
        }
        json.append(']');
    }

    private interface Pick {
        Double of(Map<String, Double> values);
    }

    private static void series(StringBuilder json, String name, List<Map<String, Double>> values, int from, int to, Pick pick) {
        json.append('"').append(name).append("\":[");
        for (int i = from; i < to; i++) {
            json.append(i > from ? "," : "").append(pick.of(values.get(i)));
        }
        json.append(']');
    }

    private static void times(StringBuilder json, long[] times, ZoneId zone, boolean unixTime) {
        json.append("\"time\":[");
        for (int i = 0; i < times.length; i++) {
            json.append(i > 0 ? "," : "").append(unixTime ? String.valueOf(times[i])
                    : "\"" + Instant.ofEpochSecond(times[i]).atZone(zone).toLocalDateTime() + "\"");
        }
        json.append(']');
    }

    private static StringBuilder field(StringBuilder json, String name, double value) {
        return json.append('"').append(name).append("\":").append(value);
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
