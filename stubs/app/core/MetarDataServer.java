// Stand-in for the aviationweather.gov ADDS METAR data server (adds/dataserver_current/httpparam),
// which was retired and cannot be reached from here. It answers the two queries MetarLoader sends, by
// station (stationString=KJFK) and by radius around a point (radialDistance=miles;lon,lat), from a small
// CSV file of station reports (metar_stations.csv next to this file), in the ADDS XML that
// MetarXmlHandler reads. It listens on a loopback port; -Dmetar.url=<getUrl()> points MetarLoader at it.
// hoursBeforeNow is not applied: the file's reports count as current. A file that cannot be read
// gives HTTP 500, a query without dataSource=metars and a station or radius gives HTTP 400.
package app.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each request reads the CSV afresh, so edits show without a restart, then picks reports by
 * station or radius, optionally keeps only the newest, and answers with the same XML envelope even
 * on errors.
 */
public final class MetarDataServer {

    public static final String PATH = "/adds/dataserver_current/httpparam";
    private static final double EARTH_RADIUS_MILES = 3958.8;

    private final HttpServer server;
    private final File stations;

    private MetarDataServer(File stations) throws IOException {
        this.stations = stations;
        // Port 0 lets the system pick a free port, which getUrl then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Serves the reports of the given CSV file on a free loopback port. */
    public static MetarDataServer start(File stations) throws IOException {
        return new MetarDataServer(stations);
    }

    /** The query address, the value for -Dmetar.url. */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server until the process ends: java app.core.MetarDataServer [stations.csv]. */
    public static void main(String[] args) throws IOException {
        MetarDataServer metar = start(new File(args.length > 0 ? args[0] : "stubs/app/core/metar_stations.csv"));
        System.out.println("-Dmetar.url=" + metar.getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            body = toXml(select(readReports(), parseQuery(exchange.getRequestURI().getRawQuery())), null);
        } catch (IllegalArgumentException e) {
            status = 400;
            body = toXml(new ArrayList<>(), e.getMessage());
        } catch (IOException e) {
            status = 500;
            body = toXml(new ArrayList<>(), "Cannot read the station data");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** The file's reports, each as column name to value; '#' lines are comments. */
    private List<Map<String, String>> readReports() throws IOException {
        List<Map<String, String>> reports = new ArrayList<>();
        String[] header = null;
        for (String line : Files.readAllLines(stations.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] values = line.split(",", -1);
            if (header == null) {
                header = values;
                continue;
            }
            Map<String, String> report = new LinkedHashMap<>();
            for (int i = 0; i < header.length && i < values.length; i++) {
                report.put(header[i].trim(), values[i].trim());
            }
            reports.add(report);
        }
        return reports;
    }

    private static List<Map<String, String>> select(List<Map<String, String>> reports, Map<String, String> query) {
        if (!"metars".equalsIgnoreCase(query.get("dataSource"))) {
            throw new IllegalArgumentException("Only dataSource=metars is served");
        }
        List<Map<String, String>> found = new ArrayList<>();
        String stationString = query.get("stationString");
        String radial = query.get("radialDistance");
        if (stationString != null) {
            List<String> ids = Arrays.asList(stationString.toUpperCase(Locale.US).split("[,\\s]+"));
            for (Map<String, String> report : reports) {
                if (ids.contains(report.get("station_id").toUpperCase(Locale.US))) {
                    found.add(report);
                }
            }
        } else if (radial != null) {
            double miles, lon, lat;
            try {
                // For "50;-73.78,40.64" the split gives 50 miles, longitude -73.78 and latitude
                // 40.64; fewer parts or a non-number ends as the 400 error.
                String[] parts = radial.split("[;,]");
                miles = Double.parseDouble(parts[0]);
                lon = Double.parseDouble(parts[1]);
                lat = Double.parseDouble(parts[2]);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("radialDistance must be miles;longitude,latitude");
            }
            for (Map<String, String> report : reports) {
                if (milesBetween(lat, lon, Double.parseDouble(report.get("latitude")), Double.parseDouble(report.get("longitude"))) <= miles) {
                    found.add(report);
                }
            }
        } else {
            throw new IllegalArgumentException("A stationString or radialDistance is required");
        }
        if ("true".equalsIgnoreCase(query.get("mostRecent"))) {
            return latestPerStation(found, true);
        }
        if ("true".equalsIgnoreCase(query.get("mostRecentForEachStation"))) {
            return latestPerStation(found, false);
        }
        return found;
    }

    /** The latest report of each station, or (overall) only the latest of all. */
    private static List<Map<String, String>> latestPerStation(List<Map<String, String>> reports, boolean overall) {
        Map<String, Map<String, String>> latest = new LinkedHashMap<>();
        for (Map<String, String> report : reports) {
            String key = overall ? "" : report.get("station_id");
            Map<String, String> kept = latest.get(key);
            // Times are compared as text, which matches time order only while every
            // observation_time has one fixed-width UTC format.
            if (kept == null || report.get("observation_time").compareTo(kept.get("observation_time")) > 0) {
                latest.put(key, report);
            }
        }
        return new ArrayList<>(latest.values());
    }

    private static double milesBetween(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine distance on a sphere of mean radius 3958.8 miles; one degree of latitude comes
        // to about 69.1 miles.
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }

    private static String toXml(List<Map<String, String>> reports, String error) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response version=\"1.2\">");
        xml.append("<data_source name=\"metars\"/><request type=\"retrieve\"/>");
        xml.append(error == null ? "<errors/>" : "<errors><error>" + escape(error) + "</error></errors>");
        xml.append("<data num_results=\"").append(reports.size()).append("\">");
        for (Map<String, String> report : reports) {
            xml.append("<METAR>");
            for (Map.Entry<String, String> field : report.entrySet()) {
                // Empty CSV cells are left out rather than sent as empty elements.
                if (field.getValue().isEmpty()) {
                    continue;
                }
                // Only one sky_condition is written per report, with no cloud base, whereas ADDS
                // lists a sky_condition with its cloud_base_ft_agl for each cloud layer.
                if (field.getKey().equals("sky_cover")) {
                    xml.append("<sky_condition sky_cover=\"").append(escape(field.getValue())).append("\"/>");
                } else {
                    xml.append('<').append(field.getKey()).append('>').append(escape(field.getValue()))
                            .append("</").append(field.getKey()).append('>');
                }
            }
            xml.append("</METAR>");
        }
        return xml.append("</data></response>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
