package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the error-log server (the uploads of com.nd.hy.android.error.log.handler.ErrorHandler)
 * and for the DNS trace lookup of its NetMonitor. The reports taken are kept in the state under
 * errorLog.reports, in the order they came.
 */
final class ErrorLogEndpoints {

    private ErrorLogEndpoints() {
    }

    static void register(StubServer server) {
        ArrayNode reports = server.state.with("errorLog").withArray("reports");

        // A report: JSON, gzip-compressed when Content-Encoding says so. It must hold its error (e)
        // and resource (r) parts; the answer gives its number.
        server.route("POST", "/v1/error_logs", request -> {
            byte[] body = request.body;
            if ("gzip".equalsIgnoreCase(request.header("Content-Encoding"))) {
                body = StubServer.readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            JsonNode report = StubServer.JSON.readTree(body);
            if (report == null || !report.path("e").isObject() || !report.path("r").isObject()) {
                return new StubServer.Reply(400, StubServer.error("INVALID_REPORT", "a report needs its error (e) and resource (r) parts"));
            }
            reports.add(report);
            ObjectNode answer = StubServer.JSON.createObjectNode();
            answer.put("id", reports.size());
            return answer;
        });

        // The trace lookup answers the address the request came from and the resolver that looked
        // the random host up; on this machine no resolver stands between, so both are the caller.
        server.route("GET", "/getdns.php", request -> {
            String caller = request.exchange.getRemoteAddress().getAddress().getHostAddress();
            ObjectNode answer = StubServer.JSON.createObjectNode();
            answer.put("ip", caller);
            answer.put("dns", caller);
            return answer;
        });
    }
}
