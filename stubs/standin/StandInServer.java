// Stand-in for the servers the app talks to, none of which can be had: its own back end (mobilelistener.aspx, see
// MobileListener), the weather service that WeatherFragment and CardFragment read, the places search that
// GetNearbyBanksData fetches, and the pages, images and documents whose addresses the data names. One JDK HTTP
// server on 127.0.0.1; its catalogue comes from stubs/standin/catalogue.txt (see Store).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StandInServer {
    // The app's settings (read by Constants), and the address of the stand-in already running in this JVM.
    public static final String API_URL_PROPERTY = "mckarnal.api.url";
    public static final String WEATHER_URL_PROPERTY = "mckarnal.weather.url";
    public static final String PLACES_URL_PROPERTY = "mckarnal.places.url";
    public static final String PAGES_URL_PROPERTY = "mckarnal.pages.url";
    public static final String RUNNING_PROPERTY = "mckarnal.standin.url";

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String base = launch(port);
        System.out.println("Stand-in server on " + base);
        System.out.println("Point the app at it with:");
        System.out.println("  -D" + API_URL_PROPERTY + "=" + System.getProperty(API_URL_PROPERTY));
        System.out.println("  -D" + WEATHER_URL_PROPERTY + "=" + System.getProperty(WEATHER_URL_PROPERTY));
        System.out.println("  -D" + PLACES_URL_PROPERTY + "=" + System.getProperty(PLACES_URL_PROPERTY));
        System.out.println("  -D" + PAGES_URL_PROPERTY + "=" + System.getProperty(PAGES_URL_PROPERTY));
    }

    // Starts the stand-in once per JVM on the port (0: a free one), points the app's settings at it and returns its
    // base URL ("http://127.0.0.1:<port>"). Later calls return the running one. Call it before the app's Constants
    // class is first used. Its threads are daemons, so it never keeps a test JVM alive.
    public static synchronized String start(final int port) {
        String running = System.getProperty(RUNNING_PROPERTY);
        if (running != null) return running;
        final String[] base = new String[1];
        final IOException[] error = new IOException[1];
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    base[0] = launch(port);
                } catch (IOException e) {
                    error[0] = e;
                }
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) throw new IllegalStateException("Stand-in server did not start", error[0]);
        return base[0];
    }

    // The server's dispatcher thread is a daemon when this runs on a daemon thread (start), not from main.
    private static String launch(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final Store store = new Store(base, Store.readCatalogue());
        final MobileListener listener = new MobileListener(store);
        server.createContext("/mobilelistener.aspx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Object reply;
                try {
                    reply = listener.handle(Params.read(exchange));
                } catch (RuntimeException e) {
                    Map<String, Object> error = Json.obj();
                    error.put("Status", "0");
                    error.put("Response", "Server error: " + e);
                    reply = error;
                }
                send(exchange, 200, "application/json; charset=utf-8", Json.write(reply));
            }
        });
        server.createContext("/v1/current.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                weather(store, exchange);
            }
        });
        server.createContext("/maps/api/place/nearbysearch/json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                places(store, exchange);
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                staticFile(store, exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
        System.setProperty(API_URL_PROPERTY, base + "/mobilelistener.aspx?");
        System.setProperty(WEATHER_URL_PROPERTY, base + "/v1/current.json?key=stand-in&q=Karnal");
        System.setProperty(PLACES_URL_PROPERTY, base + "/maps/api/place/nearbysearch/json?");
        System.setProperty(PAGES_URL_PROPERTY, base + "/");
        System.setProperty(RUNNING_PROPERTY, base);
        return base;
    }

    // The weather service, answered in the OpenWeatherMap "current weather" shape the app's parsers read
    // (main.temp in Celsius, main.humidity, weather[0].main, wind.speed).
    private static void weather(Store store, HttpExchange exchange) throws IOException {
        Params p = Params.read(exchange);
        Map<String, String> row;
        synchronized (store) {
            row = store.find("weather", "City", p.get("q"));
        }
        Map<String, Object> body = Json.obj();
        if (p.get("key").isEmpty() || row == null) {
            // An unknown city is answered with 400 here, while OpenWeatherMap answers it with cod
            // "404" and the message "city not found".
            body.put("cod", "400");
            body.put("message", p.get("key").isEmpty() ? "API key is missing" : "city not found");
            send(exchange, 400, "application/json; charset=utf-8", Json.write(body));
            return;
        }
        Map<String, Object> main = Json.obj();
        main.put("temp", row.get("Temp"));
        main.put("humidity", row.get("Humidity"));
        Map<String, Object> weather = Json.obj();
        weather.put("main", row.get("Main"));
        weather.put("description", row.get("Description"));
        List<Object> weathers = Json.list();
        weathers.add(weather);
        Map<String, Object> wind = Json.obj();
        wind.put("speed", row.get("WindSpeed"));
        body.put("name", row.get("City"));
        body.put("main", main);
        body.put("weather", weathers);
        body.put("wind", wind);
        body.put("cod", 200L);
        send(exchange, 200, "application/json; charset=utf-8", Json.write(body));
    }

    // The places "nearby search": the catalogue's places of the given type within radius metres of location.
    private static void places(Store store, HttpExchange exchange) throws IOException {
        Params p = Params.read(exchange);
        Map<String, Object> body = Json.obj();
        List<Object> results = Json.list();
        body.put("results", results);
        // No key parameter is checked here, while Google's nearby search answers REQUEST_DENIED
        // without a valid key.
        String[] location = p.get("location").split(",");
        double lat, lng, radius;
        try {
            lat = Double.parseDouble(location[0].trim());
            lng = Double.parseDouble(location[1].trim());
            // A missing radius falls back to 50000 metres here, while Google's nearby search needs
            // a radius unless rankby=distance is given and answers INVALID_REQUEST without one.
            radius = p.get("radius").isEmpty() ? 50000 : Double.parseDouble(p.get("radius"));
        } catch (RuntimeException e) {
            body.put("status", "INVALID_REQUEST");
            send(exchange, 200, "application/json; charset=utf-8", Json.write(body));
            return;
        }
        synchronized (store) {
            // Every matching place goes into one reply here, while Google gives at most 20 per
            // page and a next_page_token for the rest.
            for (Map<String, String> place : store.table("places")) {
                if (!p.get("type").isEmpty() && !p.get("type").equalsIgnoreCase(place.get("Type"))) continue;
                double plat = Double.parseDouble(place.get("Lat"));
                double plng = Double.parseDouble(place.get("Lng"));
                if (distance(lat, lng, plat, plng) > radius) continue;
                Map<String, Object> placeLocation = Json.obj();
                placeLocation.put("lat", plat);
                placeLocation.put("lng", plng);
                Map<String, Object> geometry = Json.obj();
                geometry.put("location", placeLocation);
                Map<String, Object> r = Json.obj();
                r.put("geometry", geometry);
                r.put("name", place.get("Name"));
                r.put("vicinity", place.get("Vicinity"));
                r.put("place_id", place.get("PlaceID"));
                r.put("reference", place.get("PlaceID"));
                List<Object> types = Json.list();
                types.add(place.get("Type"));
                r.put("types", types);
                results.add(r);
            }
        }
        body.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        send(exchange, 200, "application/json; charset=utf-8", Json.write(body));
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // The catalogue's pages ("/about.html") and the files it names or was sent ("/files/...").
    private static void staticFile(Store store, HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        byte[] bytes;
        Map<String, String> page;
        synchronized (store) {
            bytes = store.files.get(path);
            page = store.find("pages", "Path", path);
        }
        if (bytes != null) {
            send(exchange, 200, contentType(path), bytes);
        } else if (page != null) {
            send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + page.get("Title") + "</title></head><body><h1>" + page.get("Title") + "</h1>" + page.get("Body")
                    + "</body></html>");
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
        }
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
