/*
 * Replacement for the app's own web server and for the YouTube playlistItems API, neither of
 * which can be reached here. It answers every endpoint the app calls from the data file
 * stubs/server-data.json (or the file named by the system property "stub.data") and from what
 * the app sent; reviews, feedback, subscriptions and uploads are kept in memory.
 *
 * Start it on its own with: mvn -q compile exec:java -Dexec.mainClass=replacement.ReplacementServer
 * (port 8080, or the first argument).
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class ReplacementServer {
    private static final Gson GSON = new Gson();

    private final JsonArray casinos;
    private final JsonArray offers;
    private final JsonArray reviews;
    private final JsonArray videos;
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<String> subscribers = new ArrayList<>();
    private final List<Map<String, String>> uploads = new ArrayList<>();

    public ReplacementServer(String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        casinos = data.getAsJsonArray("casinos");
        offers = data.getAsJsonArray("offers");
        reviews = data.getAsJsonArray("reviews");
        videos = data.getAsJsonArray("videos");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ReplacementServer(System.getProperty("stub.data", "stubs/server-data.json")).start(port);
        System.out.println("Replacement server on http://localhost:" + port + "/");
    }

    /**
     * Serves on the given port of this machine (0 takes a free one) and returns the server.
     */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String answer;
        int status = 200;
        synchronized (this) {
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "statedetails.php":
                    answer = states();
                    break;
                case "searchbystate_array.php":
                    answer = casinosInState(query.get("state"));
                    break;
                case "searchbynamecityzip_array.php":
                    answer = casinosMatching(query.get("param"));
                    break;
                case "casinonearby_array.php":
                    answer = casinosNear(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
                            Double.parseDouble(query.get("distance")));
                    break;
                case "alloffer.php":
                    answer = offers.toString();
                    break;
                case "uploaduserreview.php":
                    answer = saveReview(query);
                    break;
                case "casinouserreview.php":
                    answer = reviewsOf(query.get("name"));
                    break;
                case "propertyinfo.php":
                    answer = propertyInfo(query.get("name"));
                    break;
                case "feedback.php":
                    Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                    feedback.add(form);
                    answer = GSON.toJson("Thank you, your report on " + form.get("param") + " has been received");
                    break;
                case "subscription.php":
                    String email = query.get("from");
                    answer = subscribers.contains(email) ? email + " is already subscribed"
                            : "Thank you, " + email + " is now subscribed to the newsletter";
                    subscribers.add(email);
                    break;
                case "imageupload.php":
                    Map<String, String> parts = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    uploads.add(parts);
                    answer = "{\"status\":\"Photo of " + parts.get("casino") + " received, "
                            + parts.get("image").length() + " bytes\"}";
                    break;
                // Every playlistItems request gets the same video list, because playlistId and
                // part are never read. The YouTube Data API, by contrast, requires part and
                // answers per playlist.
                case "playlistItems":
                    answer = playlistPage(query);
                    if (answer == null) {
                        status = 400;
                        answer = "{\"error\":{\"code\":400,\"message\":\"Invalid page token\"}}";
                    }
                    break;
                default:
                    status = 404;
                    answer = "Not found";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String states() {
        TreeSet<String> names = new TreeSet<>();
        for (JsonElement casino : casinos) {
            String state = text(casino, "jr_state");
            if (!state.equals("-")) {
                names.add(state);
            }
        }
        JsonArray states = new JsonArray();
        for (String name : names) {
            JsonObject state = new JsonObject();
            state.addProperty("name", name);
            states.add(state);
        }
        return states.toString();
    }

    private String casinosInState(String state) {
        JsonArray found = new JsonArray();
        for (JsonElement casino : casinos) {
            if (text(casino, "jr_state").equalsIgnoreCase(state)) {
                found.add(casino);
            }
        }
        return found.toString();
    }

    private String casinosMatching(String param) {
        String needle = param == null ? "" : param.toLowerCase(Locale.US);
        JsonArray found = new JsonArray();
        for (JsonElement casino : casinos) {
            for (String field : new String[]{"title", "jr_city", "jr_zipcode"}) {
                if (text(casino, field).toLowerCase(Locale.US).contains(needle)) {
                    found.add(casino);
                    break;
                }
            }
        }
        return found.toString();
    }

    private String casinosNear(double lat, double lon, double miles) {
        JsonArray found = new JsonArray();
        for (JsonElement casino : casinos) {
            JsonObject object = casino.getAsJsonObject();
            if (object.has("jr_lat") && object.has("jr_lon")
                    && miles(lat, lon, object.get("jr_lat").getAsDouble(), object.get("jr_lon").getAsDouble()) <= miles) {
                found.add(casino);
            }
        }
        return found.toString();
    }

    private String saveReview(Map<String, String> query) {
        // The app URL-encodes the casino name once more than the other fields.
        String casino = URLDecoder.decode(query.get("casinoname"), StandardCharsets.UTF_8);
        String[] categories = {"slots", "table-games", "customer-service", "players-club", "gaming-atmosphere", "amenities-hotel", "food-drink"};
        double sum = 0;
        for (String category : categories) {
            sum += Integer.parseInt(query.get(category));
        }
        JsonObject review = new JsonObject();
        review.addProperty("casino", casino);
        review.addProperty("title", query.get("title"));
        review.addProperty("username", query.get("username"));
        review.addProperty("postdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        review.addProperty("user_rating", Math.round(sum / categories.length * 10) / 10.0);
        review.addProperty("comments", query.get("comments"));
        reviews.add(review);
        JsonObject status = new JsonObject();
        status.addProperty("status", "Thank you, your review of " + casino + " has been posted");
        return status.toString();
    }

    private String reviewsOf(String casino) {
        JsonArray found = new JsonArray();
        for (JsonElement review : reviews) {
            if (text(review, "casino").equalsIgnoreCase(casino)) {
                JsonObject copy = review.getAsJsonObject().deepCopy();
                copy.remove("casino");
                found.add(copy);
            }
        }
        return found.toString();
    }

    private String propertyInfo(String name) {
        JsonObject answer = new JsonObject();
        for (JsonElement casino : casinos) {
            if (text(casino, "title").equalsIgnoreCase(name)) {
                answer.addProperty("data", "<html><body><h2>" + text(casino, "title") + "</h2><p>"
                        + text(casino, "jr_address") + "<br>" + text(casino, "jr_city") + ", " + text(casino, "jr_state")
                        + " " + text(casino, "jr_zipcode") + "</p><p>Phone: " + text(casino, "jr_phone")
                        + "</p><p>User rating: " + text(casino, "user_rating") + "</p></body></html>");
            }
        }
        return answer.toString();
    }

    /**
     * One page of the playlist: maxResults videos from the position the page token names.
     */
    private String playlistPage(Map<String, String> query) {
        // maxResults has no upper limit here, whereas the YouTube Data API accepts at most 50.
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        int start;
        try {
            // The page token is a plain item offset: token 5 with maxResults 5 serves items 5 to
            // 9. YouTube instead hands out opaque token strings.
            start = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        } catch (NumberFormatException e) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(start + max, videos.size()); i++) {
            JsonObject video = videos.get(i).getAsJsonObject();
            // Each snippet carries only the title, the description, a medium thumbnail and the
            // video id. YouTube's items also have kind, etag and id, and its pages also carry
            // pageInfo and prevPageToken.
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", text(video, "title"));
            snippet.addProperty("description", text(video, "description"));
            JsonObject medium = new JsonObject();
            medium.addProperty("url", text(video, "thumbnail"));
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("medium", medium);
            snippet.add("thumbnails", thumbnails);
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("videoId", text(video, "videoId"));
            snippet.add("resourceId", resourceId);
            JsonObject item = new JsonObject();
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject page = new JsonObject();
        if (start + max < videos.size()) {
            page.addProperty("nextPageToken", String.valueOf(start + max));
        }
        page.add("items", items);
        return page.toString();
    }

    private static String text(JsonElement object, String field) {
        JsonElement value = object.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(a));
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    /**
     * The parts of a multipart/form-data body by their names; a file part maps to its bytes, one
     * char each, a text part to its UTF-8 text.
     */
    private static Map<String, String> parseMultipart(String contentType, byte[] body) {
        Map<String, String> parts = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headersEnd < 0 || nameStart < 0 || nameStart > headersEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String content = part.substring(headersEnd + 4, part.length() - 2);
            boolean file = part.substring(0, headersEnd).contains("filename=\"");
            parts.put(name, file ? content : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }
}
