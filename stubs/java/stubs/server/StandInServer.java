/*
 * Stand-in for the apps' servers (a plain HTTP server of the JDK). Each part of the apps registers its endpoints through
 * an Api; their state lives in memory, seeded from a JSON file under stubs/resources/stubs/server/.
 * The apps reach it through one setting, the system property newsapp.server (default http://localhost:8080).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final String SETTING = "newsapp.server";
    public static final String DEFAULT_URL = "http://localhost:8080";

    /** One part's endpoints. */
    public interface Api {
        void register(StandInServer server);
    }

    /** Answers one request: a String or byte[] is sent as it is, anything else as JSON (Gson). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final List<Api> APIS = Arrays.<Api>asList(new SoNewsApi(), new HostApi(), new ChannelApi(), new AccountApi(), new BaseUiApi(), new LiveApi(), new InfoApi(), new WemediaApi(), new StartApi(), new KandianApi());
    private static StandInServer running;

    public final Gson gson = new Gson();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> prefixes = new ArrayList<>();
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        for (Api api : APIS) api.register(this);
        http.start();
    }

    /**
     * Starts the server at the address the setting names; a second call returns the running one. Under Robolectric each
     * sandbox loads this class anew: the first call in a sandbox takes the port over from the server of an earlier one,
     * so that the state a test reads in-process is the state that answers its requests.
     */
    public static synchronized StandInServer startDefault() throws IOException {
        Object earlier = System.getProperties().get(StandInServer.class.getName());
        if (running == null || earlier != running.http) {
            if (earlier instanceof HttpServer) ((HttpServer) earlier).stop(0);
            URI uri = URI.create(System.getProperty(SETTING, DEFAULT_URL));
            try {
                running = new StandInServer(uri.getPort() < 0 ? 80 : uri.getPort());
            } catch (BindException e) {
                throw new IOException("port of " + uri + " is taken; set -D" + SETTING + " to a free one", e);
            }
            System.getProperties().put(StandInServer.class.getName(), running.http);
        }
        return running;
    }

    public static String url() {
        return System.getProperty(SETTING, DEFAULT_URL);
    }

    /** Routes a path to a handler; a path ending in "*" takes every path that starts with what comes before it. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
        if (path.endsWith("*")) prefixes.add(path.substring(0, path.length() - 1));
    }

    /** The seed data of a part: stubs/server/NAME.json on the class path. */
    public JsonElement seed(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/stubs/server/" + name + ".json");
        if (in == null) throw new IllegalStateException("no seed data " + name + ".json");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private Handler route(String path) {
        Handler handler = routes.get(path);
        if (handler != null) return handler;
        String best = null;
        for (String prefix : prefixes) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? null : routes.get(best + "*");
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange);
            Handler handler = route(request.path);
            if (handler == null) {
                status = 404;
                body = ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                Object reply = handler.handle(request);
                if (reply instanceof byte[]) {
                    body = ranged(request, (byte[]) reply);
                    type = request.replyType != null ? request.replyType : "application/octet-stream";
                } else if (reply instanceof String) {
                    body = ((String) reply).getBytes(StandardCharsets.UTF_8);
                    type = request.replyType != null ? request.replyType : "text/html; charset=utf-8";
                } else {
                    body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
                status = request.status;
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A byte reply honours a "Range: bytes=FROM-[TO]" header: 206 with the part it names. */
    private static byte[] ranged(Request request, byte[] data) {
        String range = request.header("Range");
        if (range == null || !range.startsWith("bytes=") || request.status != 200) return data;
        String[] ends = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(ends[0].trim());
        int to = ends[1].trim().isEmpty() ? data.length - 1 : (int) Math.min(Long.parseLong(ends[1].trim()), data.length - 1);
        if (from >= data.length) {
            request.status = 416;
            request.exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            return new byte[0];
        }
        request.status = 206;
        request.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        return Arrays.copyOfRange(data, from, to + 1);
    }

    /** A request: its method, path, query and form parameters (form fields win), headers and raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final HttpExchange exchange;
        public int status = 200;
        public String replyType;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            body = buffer.toByteArray();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }
}
