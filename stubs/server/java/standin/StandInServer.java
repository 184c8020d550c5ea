/*
 * Stand-in for the servers the app calls, which can't be had here: the sync service, the route
 * coordinates service, the directions service and the media files, all answered from the small
 * data in stubs/server. Runs and tests reach it through http.proxyHost and http.proxyPort, so the
 * app keeps its own URLs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one loopback port; handle and delete are both synchronized on it, so a
 * delete never runs in the middle of answering a request.
 */
public class StandInServer {
    /**
     * A relative path, so it resolves against the working directory: runs must start in the folder
     * that holds stubs.
     */
    private static final File HOME = new File("stubs/server");
    /**
     * The tables a sync sends, in this order; each must be an array in data.json, or a sync
     * request gets a 500 reply.
     */
    private static final String[] SYNCED_TABLES = {"categories", "category_services", "places", "place_category",
            "place_services", "place_media", "routes", "route_places", "services", "user_feedbacks_for_entities"};

    /** The server's records, as the sync service sends them; changing them is an edit on the server. */
    public final JSONObject data;
    /** The form bodies posted to the sync service, in order. */
    public final List<Map<String, String>> syncRequests = new ArrayList<Map<String, String>>();
    private final HttpServer server;

    public StandInServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at the root sends every path to handle, which routes by path itself.
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Deletes the records whose field has the value, and notes the deletion for the next syncs. */
    public synchronized void delete(String table, String field, String value) throws JSONException {
        // Builds a new array of the records that do not match and swaps it in; every record must
        // have the field, or getString throws.
        JSONArray kept = new JSONArray();
        JSONArray records = data.getJSONArray(table);
        for (int i = 0; i < records.length(); i++) {
            if (!records.getJSONObject(i).getString(field).equals(value)) kept.put(records.getJSONObject(i));
        }
        data.put(table, kept);
        // deleted_at uses the same clock and format as lastUpdatedAt, so a deletion made after a
        // sync, even in the same second, is sent by the next sync.
        data.getJSONArray("deleted_records").put(new JSONObject().put("table_name", table).put("field_name", field)
                .put("field_value", value).put("deleted_at", now()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            // Directions requests carry their parameters in the query string; every other path is
            // read as a form-encoded body, which is empty for a plain GET such as a media file.
            Map<String, String> form = parseForm(path.startsWith("/maps/")
                    ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("/sync/syncmastervalues")) {
                // Recorded before answering, so a test can check what was sent, such as
                // last_updated_at.
                syncRequests.add(form);
                reply(exchange, 200, "application/json", sync(form.get("last_updated_at")).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/routes/getroutecoordinates")) {
                reply(exchange, 200, "application/json", routeCoordinates(form.get("data[id_route]")).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/maps/api/directions/xml")) {
                reply(exchange, 200, "text/xml", directions(form.get("origin"), form.get("destination")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/media/") && new File(HOME, path).isFile()) {
                reply(exchange, 200, "image/png", Files.readAllBytes(new File(HOME, path).toPath()));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            // A missing table or field in data surfaces here as a 500 carrying the exception text.
            reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every record changed, and every deletion made, at or after the date the app last synced. */
    private String sync(String since) throws JSONException {
        JSONObject syncData = new JSONObject();
        for (String table : SYNCED_TABLES) {
            syncData.put(table, since(data.getJSONArray(table), "updated_at", since));
        }
        syncData.put("deleted_records", since(data.getJSONArray("deleted_records"), "deleted_at", since));
        return new JSONObject().put("responseCode", "1").put("lastUpdatedAt", now()).put("syncData", syncData).toString();
    }

    private JSONArray since(JSONArray records, String dateField, String since) throws JSONException {
        JSONArray changed = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            // String order matches time order for fixed-width yyyy-MM-dd HH:mm:ss stamps such as
            // now() writes; >= 0 means a record stamped exactly at since is sent again.
            if (records.getJSONObject(i).getString(dateField).compareTo(since) >= 0) changed.put(records.getJSONObject(i));
        }
        return changed;
    }

    /** The route's line from its path, and a placemark a place on it, in the route's order. */
    private String routeCoordinates(String idRoute) throws JSONException {
        JSONObject answer = new JSONObject().put("responseType", "route_list");
        // route_paths maps each route id to an array of [lat, lng] string pairs; an unknown id
        // gives responseCode 0 with no coordinates.
        JSONArray path = data.getJSONObject("route_paths").optJSONArray(String.valueOf(idRoute));
        if (path == null) {
            return answer.put("responseCode", "0").toString();
        }
        JSONArray coordinates = new JSONArray();
        for (int i = 0; i < path.length(); i++) {
            coordinates.put(point(path.getJSONArray(i).getString(0), path.getJSONArray(i).getString(1)));
        }
        JSONArray placemarks = new JSONArray();
        JSONArray routePlaces = data.getJSONArray("route_places");
        JSONArray places = data.getJSONArray("places");
        // Placemarks follow the order of the route_places rows for this route; a row whose place
        // is not in places adds none, and a place listed twice in places adds two.
        for (int i = 0; i < routePlaces.length(); i++) {
            if (!routePlaces.getJSONObject(i).getString("id_route").equals(idRoute)) continue;
            for (int j = 0; j < places.length(); j++) {
                JSONObject place = places.getJSONObject(j);
                if (place.getString("id_place").equals(routePlaces.getJSONObject(i).getString("id_place"))) {
                    placemarks.put(point(place.getString("latitude"), place.getString("longitude")));
                }
            }
        }
        return answer.put("responseCode", "1").put("cordinates", coordinates).put("placemark", placemarks).toString();
    }

    private JSONObject point(String lat, String lng) throws JSONException {
        return new JSONObject().put("lat", lat).put("long", lng);
    }

    /** A route of two steps: along the origin's latitude to the destination's longitude, then on to it. */
    private String directions(String origin, String destination) {
        // Each argument must be "lat,lng". Example: origin 10,20 and destination 30,40 give steps
        // 10,20 to 10,40, then 10,40 to 30,40.
        String[] from = origin.split(",");
        String[] to = destination.split(",");
        return "<DirectionsResponse><status>OK</status><route><leg>"
                + step(from[0], from[1], from[0], to[1]) + step(from[0], to[1], to[0], to[1])
                + "</leg></route></DirectionsResponse>";
    }

    private String step(String startLat, String startLng, String endLat, String endLng) {
        return "<step><start_location><lat>" + startLat + "</lat><lng>" + startLng + "</lng></start_location>"
                + "<end_location><lat>" + endLat + "</lat><lng>" + endLng + "</lng></end_location></step>";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        // A null query (no ? in the URL) or an empty body gives an empty map, so every lookup
        // returns null.
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            // Limit 2 keeps any further = in the value; a name without = maps to an empty string.
            String[] nameValue = pair.split("=", 2);
            // Names are decoded too, so data%5Bid_route%5D becomes data[id_route], and + becomes a
            // space; a repeated name keeps its last value.
            form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String now() {
        // Local time zone, whole seconds, zero-padded fixed width so the strings sort in time
        // order.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
