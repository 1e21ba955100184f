// Stand-in for the Google Elevation API (not reachable here): a loopback HTTP server that answers
// GET .../maps/api/elevation/json?locations=LAT,LNG[|LAT,LNG...]&key=KEY as the service does, with
// each location's elevation taken from the nearest point of its data file (stubs/elevation/points.csv)
// and the distance to that point as the result's resolution. A request without a key is denied.
// Tests and runs start it and point -Delevation.url (StringDecoder.decodeString6) at url().
package app.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class ElevationServer {

    public static final String DATA = "stubs/elevation/points.csv";
    private static final String PATH = "/maps/api/elevation/json";

    private final List<double[]> points = new ArrayList<>();
    private final HttpServer server;

    private ElevationServer(String dataFile, int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                String[] cols = line.split(",");
                points.add(new double[]{Double.parseDouble(cols[0]), Double.parseDouble(cols[1]), Double.parseDouble(cols[2])});
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Starts the server on a free loopback port with the shipped data file. */
    public static ElevationServer start() throws IOException {
        return new ElevationServer(DATA, 0);
    }

    /** The address up to the locations parameter, as the app's elevation.url setting wants it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?locations=";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String locations = null;
        String key = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (name.equals("locations")) {
                locations = value;
            } else if (name.equals("key")) {
                key = value;
            }
        }
        String body;
        try {
            body = answer(locations, key).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String locations, String key) throws JSONException {
        JSONObject reply = new JSONObject();
        JSONArray results = new JSONArray();
        reply.put("results", results);
        // Any non-blank key passes here, while the Elevation API answers REQUEST_DENIED for a key
        // it does not accept.
        if (key == null || key.trim().isEmpty()) {
            return reply.put("status", "REQUEST_DENIED").put("error_message", "The provided API key is invalid.");
        }
        if (locations == null || locations.isEmpty()) {
            return reply.put("status", "INVALID_REQUEST");
        }
        // The Elevation API's encoded polyline form (an "enc:" prefix) is not decoded here and
        // gives INVALID_REQUEST.
        for (String location : locations.split("\\|")) {
            String[] latLng = location.split(",");
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(latLng[0].trim());
                lng = Double.parseDouble(latLng[1].trim());
            } catch (RuntimeException e) {
                return reply.put("status", "INVALID_REQUEST");
            }
            double[] nearest = null;
            double nearestDistance = Double.MAX_VALUE;
            for (double[] point : points) {
                double d = distance(lat, lng, point[0], point[1]);
                if (d < nearestDistance) {
                    nearest = point;
                    nearestDistance = d;
                }
            }
            results.put(new JSONObject()
                    .put("elevation", nearest[2])
                    .put("location", new JSONObject().put("lat", lat).put("lng", lng))
                    .put("resolution", nearestDistance));
        }
        return reply.put("status", "OK");
    }

    /** Great-circle distance in meters (haversine, mean earth radius). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    /** Runs the server on the given port (default 8089) until stopped. */
    public static void main(String[] args) throws IOException {
        ElevationServer server = new ElevationServer(DATA, args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("-Delevation.url=" + server.url() + " -Dmaps.key=<any key>");
    }
}
