package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the file hosts the app downloads course resources from (DownloadService's
 * HttpDownloadTask). The files are listed under download.files with their sizes; their bytes are
 * made from the name and the position, so any part of a file is the same on every request. Each
 * answer comes after download.latency_ms, as from a distant host. A Range request gets that part.
 * Each request is logged under download.requests with the file and the range asked for.
 */
final class DownloadEndpoints {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private DownloadEndpoints() {
    }

    static void register(StubServer server) {
        ObjectNode download = server.state.with("download");
        ArrayNode requests = download.withArray("requests");

        server.route("GET", "/download/files/{name}", request -> {
            String name = request.param("name");
            String range = request.header("Range");
            requests.addObject().put("file", name).put("range", range);
            JsonNode size = download.path("files").path(name);
            if (!size.isNumber()) {
                return new StubServer.Reply(404, StubServer.error("NOT_FOUND", "no file " + name));
            }
            delay(server, download.path("latency_ms").asLong());

            long total = size.asLong();
            Headers headers = request.exchange.getResponseHeaders();
            headers.set("Accept-Ranges", "bytes");
            if (range == null) {
                return new StubServer.Reply(200, content(name, 0, total), "application/octet-stream");
            }
            Matcher m = RANGE.matcher(range);
            if (!m.matches() || Long.parseLong(m.group(1)) >= total) {
                headers.set("Content-Range", "bytes */" + total);
                return new StubServer.Reply(416, new byte[0], "application/octet-stream");
            }
            long from = Long.parseLong(m.group(1));
            long to = m.group(2).isEmpty() ? total : Math.min(total, Long.parseLong(m.group(2)) + 1);
            headers.set("Content-Range", "bytes " + from + "-" + (to - 1) + "/" + total);
            return new StubServer.Reply(206, content(name, from, to), "application/octet-stream");
        });
    }

    /**
     * Bytes from (inclusive) to (exclusive) of the named file.
     */
    private static byte[] content(String name, long from, long to) {
        byte[] bytes = new byte[(int) (to - from)];
        for (int i = 0; i < bytes.length; i++) {
            long x = (from + i + name.hashCode()) * 0x9E3779B97F4A7C15L;
            bytes[i] = (byte) ((x ^ (x >>> 29)) >>> 32);
        }
        return bytes;
    }

    /**
     * Routes run holding the state's lock; waiting on it lets the other requests through meanwhile.
     */
    private static void delay(StubServer server, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (long left = millis; left > 0; left = end - System.currentTimeMillis()) {
            server.state.wait(left);
        }
    }
}
