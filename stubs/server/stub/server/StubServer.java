package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own REST servers (auth, AppApi, EduApi, LessonApi2, VideoResourceApi),
 * which can't be had. A JDK HttpServer on this machine, at the address of the one setting
 * (src/main/resources/server.properties). It keeps its state in memory, seeded from
 * stubs/server/data.json, and computes each answer from that state and the request. Each area of
 * endpoints registers its routes in its own class.
 */
public class StubServer {

    public static final ObjectMapper JSON = new ObjectMapper();

    private static StubServer running;

    /** The state: data.json as read, changed by the requests. */
    public final ObjectNode state;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    public interface Handler {
        /** Answers the request: a JsonNode, a String, a byte[] or a {@link Reply}. */
        Object handle(Request request) throws Exception;
    }

    /** An answer with its own status. */
    public static class Reply {
        final int status;
        final Object body;
        final String contentType;

        public Reply(int status, Object body) {
            this(status, body, null);
        }

        public Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final byte[] body;
        public final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            this.path = uri.getRawPath();
            this.body = body;
            parse(uri.getRawQuery(), query);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), form);
            }
        }

        /** A path variable, a query or a form parameter, in that order. */
        public String param(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (query.containsKey(name)) return query.get(name);
            return form.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public JsonNode json() throws IOException {
            return body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        }

        private static void parse(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    public StubServer(int port) throws IOException {
        this.state = (ObjectNode) JSON.readTree(new File(root(), "data.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::dispatch);
        // Each area of endpoints adds its routes here.
        ErrorLogEndpoints.register(this);
        AuthEndpoints.register(this);
        DownloadEndpoints.register(this);
        UmengEndpoints.register(this);
        VideoEndpoints.register(this);
        DocumentEndpoints.register(this);
        ExerciseEndpoints.register(this);
        AdEndpoints.register(this);
        LessonEndpoints.register(this);
        CourseEndpoints.register(this);
        EduEndpoints.register(this);
    }

    /** Adds a route; a path may hold {name} variables. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** The folder of this server's files (stubs/server). */
    public static File root() {
        File dir = new File("stubs/server");
        return dir.isDirectory() ? dir : new File(System.getProperty("user.dir"), "stubs/server");
    }

    /** The address of the one setting. */
    public static URI address() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = StubServer.class.getResourceAsStream("/server.properties")) {
            settings.load(in);
        }
        return URI.create(settings.getProperty("server"));
    }

    /**
     * Starts the server once for this JVM (the tests), at the setting's port. Robolectric loads this
     * class once per sandbox: the copy that starts last takes the port over, with fresh state.
     */
    public static StubServer start() throws IOException {
        synchronized (System.class) {
            Properties global = System.getProperties();
            if (running == null || global.get(StubServer.class.getName()) != running.http) {
                stop(global.get(StubServer.class.getName()));
                running = new StubServer(address().getPort());
                running.http.start();
                global.put(StubServer.class.getName(), running.http);
            }
            return running;
        }
    }

    /** Starts the server anew, its state back at the seed (for tests that count on the seed). */
    public static StubServer fresh() throws IOException {
        synchronized (System.class) {
            stop(System.getProperties().remove(StubServer.class.getName()));
            running = null;
            return start();
        }
    }

    private static void stop(Object server) {
        if (server != null) {
            ((HttpServer) server).stop(0);
            ((ExecutorService) ((HttpServer) server).getExecutor()).shutdown();
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server at " + address());
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            Request request = new Request(exchange, readAll(in));
            Object answer = new Reply(404, error("NOT_FOUND", "no route for " + request.method + " " + request.path));
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(request.path);
                if (route.method.equals(request.method) && m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) {
                        request.vars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                    }
                    synchronized (state) {
                        answer = route.handler.handle(request);
                    }
                    break;
                }
            }
            send(exchange, answer);
        } catch (Exception e) {
            send(exchange, new Reply(500, error("SERVER_ERROR", String.valueOf(e))));
        }
    }

    /** The error body the app's servers give. */
    public static ObjectNode error(String code, String message) {
        ObjectNode node = JSON.createObjectNode();
        node.put("code", code);
        node.put("message", message);
        return node;
    }

    private static void send(HttpExchange exchange, Object answer) throws IOException {
        int status = 200;
        String type = null;
        if (answer instanceof Reply) {
            Reply reply = (Reply) answer;
            status = reply.status;
            type = reply.contentType;
            answer = reply.body;
        }
        byte[] bytes;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            if (type == null) type = "application/octet-stream";
        } else if (answer instanceof String) {
            bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = JSON.writeValueAsBytes(answer);
        }
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
