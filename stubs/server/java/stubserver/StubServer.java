// Stand-in, on 127.0.0.1, for the app's server (the calls of api/AlraLorApi under the API base URL,
// system property alralor.api.url) and for the geocoding web service (maps/api/geocode/json, system
// property alralor.geocode.url). Rates and packages come from rates.json, places from places.json
// (stubs/server/data); users and bookings are kept in memory, bookings under the caller's Authorization.
// The dispatcher's part: assignDriver and completeTrip.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private final Gson gson = new Gson();
    private final JsonObject rates = load("/rates.json").getAsJsonObject();
    private final JsonArray places = load("/places.json").getAsJsonArray();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1001;
    private final HttpServer server;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized boolean assignDriver(String id, String name, String mobile) {
        JsonObject b = bookings.get(id);
        if (b == null || name == null || name.isEmpty() || !b.get("Booking Status").getAsString().equals("pending"))
            return false;
        b.addProperty("Booking Status", "assigned");
        b.addProperty("message", "Driver assigned");
        driver(b, name, mobile);
        return true;
    }

    public synchronized boolean completeTrip(String id) {
        JsonObject b = bookings.get(id);
        if (b == null || !b.get("Booking Status").getAsString().equals("assigned")
                || b.get("Trip Status").getAsString().equals("completed"))
            return false;
        b.addProperty("Trip Status", "completed");
        b.addProperty("message", "Trip completed");
        return true;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = form(ex.getRequestMethod().equals("POST")
                ? new String(ex.getRequestBody().readAllBytes(), UTF_8) : ex.getRequestURI().getRawQuery());
        String auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
        JsonObject user = users.get(auth);
        JsonObject out;
        int code = 200;
        switch (path) {
            case "/api/signup":
                out = new JsonObject();
                out.addProperty("token", UUID.randomUUID().toString());
                out.addProperty("code", String.format("%06d", random.nextInt(1000000)));
                user = new JsonObject();
                p.forEach(user::addProperty);
                user.add("code", out.get("code"));
                users.put(out.get("token").getAsString(), user);
                break;
            case "/api/verify_otp":
                out = user == null || !user.get("code").getAsString().equals(p.get("code"))
                        ? reply("401", "Invalid code") : profile(user, "Verified");
                break;
            case "/api/profile":
                out = user == null ? reply("401", "Unknown user") : profile(user, "Profile");
                break;
            case "/api/update":
                if (user != null)
                    p.forEach(user::addProperty);
                out = user == null ? reply("401", "Unknown user") : reply("200", "Profile updated");
                break;
            case "/api/packages":
                out = new JsonObject();
                out.addProperty("status", "200");
                out.add("Packages", rates.get("packages"));
                break;
            case "/api/getFairDetails":
                out = fare(p);
                break;
            case "/api/create_booking":
                out = createBooking(auth, p);
                break;
            case "/api/mybookings":
                out = new JsonObject();
                JsonArray data = new JsonArray();
                bookings.forEach((id, b) -> {
                    if (auth.equals(owners.get(id)))
                        data.add(b);
                });
                out.add("data", data);
                break;
            case "/api/cancel_booking":
                out = cancel(auth, p.get("booking_id"));
                break;
            case "/maps/api/geocode/json":
                out = geocode(Objects.toString(p.get("address"), "").toLowerCase());
                break;
            default:
                out = reply("404", "Not found");
                code = 404;
        }
        byte[] body = gson.toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // hours (one_way, round_trip) or days (outstation, a package's name); status 400 on bad input
    private JsonObject fare(Map<String, String> p) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 400);
        String trip = Objects.toString(p.get("trip_type"), "");
        LocalDateTime from = date(p.get("from_date"));
        int hours = count(p.get("hours")), days = count(p.get("days")), sub;
        JsonObject pack = null;
        for (JsonElement e : rates.getAsJsonArray("packages"))
            if (e.getAsJsonObject().get("name").getAsString().equals(trip))
                pack = e.getAsJsonObject();
        if (from == null)
            return out;
        if (trip.equals("one_way") || trip.equals("round_trip")) {
            if (hours == 0)
                return out;
            sub = hours * rate("hour_rate");
            out.addProperty("hour_price", sub);
            if (from.getHour() >= rate("night_from") || from.getHour() < rate("night_to")) {
                out.addProperty("night_charges", String.valueOf(rate("night_charges")));
                sub += rate("night_charges");
            }
            if (trip.equals("one_way")) {
                out.addProperty("oneway_charges", String.valueOf(rate("oneway_charges")));
                sub += rate("oneway_charges");
            }
        } else if (days > 0 && trip.equals("outstation")) {
            sub = days * rate("day_rate");
            out.addProperty("day_price", String.valueOf(sub));
        } else if (days > 0 && pack != null) {
            sub = days * pack.get("price").getAsInt();
            out.addProperty("package_price", String.valueOf(sub));
        } else {
            return out;
        }
        int gst = Math.round(sub * rate("gst_percent") / 100f);
        out.addProperty("gst", String.valueOf(gst));
        out.addProperty("total_price", String.valueOf(sub + gst));
        out.addProperty("status", 200);
        return out;
    }

    private JsonObject createBooking(String auth, Map<String, String> p) {
        JsonObject b = new JsonObject();
        b.addProperty("status", "400");
        for (String k : new String[]{"city", "from_location", "car_modal", "car_type", "trip_type", "payment_type"})
            if (Objects.toString(p.get(k), "").isEmpty())
                return b;
        LocalDateTime from = date(p.get("from_date"));
        if (from == null || count(p.get("price")) == 0)
            return b;
        String id = String.valueOf(nextId++);
        b.addProperty("status", "200");
        b.addProperty("message", "Booking created");
        b.addProperty("booking_id", id);
        b.addProperty("city", p.get("city"));
        b.addProperty("trip_type", p.get("trip_type"));
        b.addProperty("from_location", p.get("from_location"));
        b.addProperty("to_location", p.get("to_location"));
        b.addProperty("date", from.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        b.addProperty("Car_type", p.get("car_type"));
        b.addProperty("car_modal", p.get("car_modal"));
        b.addProperty("price", count(p.get("price")));
        if (count(p.get("hours")) > 0)
            b.addProperty("hour", count(p.get("hours")));
        b.addProperty("payment_type", p.get("payment_type"));
        b.addProperty("Booking Status", "pending");
        b.addProperty("Trip Status", "not started");
        driver(b, "Driver Not Assigned", "");
        bookings.put(id, b);
        owners.put(id, auth);
        JsonObject out = new JsonObject();
        out.addProperty("status", "200");
        return out;
    }

    private JsonObject cancel(String auth, String id) {
        JsonObject b = bookings.get(id);
        if (b == null || !auth.equals(owners.get(id)))
            return reply("404", "Booking not found");
        if (!b.get("Booking Status").getAsString().equals("pending"))
            return reply("400", "Only a pending booking can be cancelled");
        b.addProperty("Booking Status", "Cancelled");
        b.addProperty("Trip Status", "cancelled");
        b.addProperty("message", "Booking cancelled");
        return b;
    }

    private JsonObject geocode(String address) {
        JsonArray results = new JsonArray();
        // In this stub a place matches when the lower-cased address contains the part of its
        // formatted_address before the first comma, and the whole places.json entry is returned as
        // it stands; the real geocoding service parses and ranks the address instead.
        for (JsonElement e : places)
            if (!address.isEmpty() && address.contains(
                    e.getAsJsonObject().get("formatted_address").getAsString().split(",")[0].toLowerCase()))
                results.add(e);
        JsonObject out = new JsonObject();
        out.add("results", results);
        // An empty or missing address gives ZERO_RESULTS in this stub, where the real geocoding
        // service answers INVALID_REQUEST. No API key is checked here either, while the real
        // service answers REQUEST_DENIED without a valid one.
        out.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return out;
    }

    private static void driver(JsonObject b, String name, String mobile) {
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("mobile", mobile);
        b.add("driver_details", d);
        b.addProperty("name", name);
        b.addProperty("mobile", mobile);
    }

    private static JsonObject profile(JsonObject user, String message) {
        JsonObject out = reply("200", message);
        out.add("username", user.get("username"));
        out.add("email", user.get("email"));
        return out;
    }

    private static JsonObject reply(String status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        return out;
    }

    private int rate(String key) {
        return rates.get(key).getAsInt();
    }

    // a positive whole number, else 0
    private static int count(String s) {
        try {
            return Math.max(Integer.parseInt(s.trim()), 0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // "2024-3-5 09:30" as the screens send it (date + " " + time), else null
    private static LocalDateTime date(String s) {
        try {
            return LocalDateTime.parse(s.trim(), DateTimeFormatter.ofPattern("u-M-d H:m"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        return m;
    }

    private JsonElement load(String name) {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream(name), UTF_8)) {
            return gson.fromJson(r, JsonElement.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
