package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Umeng's online-parameter, update and feedback servers, which the Umeng stand-ins
 * of stubs/java ask in place of Umeng's hosts. The state under umeng holds the online parameters,
 * the latest version with the size of its package, and the feedback taken.
 */
final class UmengEndpoints {

    private UmengEndpoints() {
    }

    static void register(StubServer server) {
        ObjectNode umeng = server.state.with("umeng");
        ObjectNode feedback = umeng.with("feedback");

        server.route("GET", "/umeng/online_config", request -> umeng.with("online_config"));

        // The latest version, when it is newer than the caller's version_code.
        server.route("GET", "/umeng/update", request -> {
            JsonNode latest = umeng.path("update");
            ObjectNode answer = StubServer.JSON.createObjectNode();
            boolean newer = latest.path("version_code").asInt() > Integer.parseInt(request.param("version_code"));
            answer.put("update", newer);
            if (newer) {
                String name = latest.path("package").asText();
                String size = String.valueOf(umeng.path("packages").path(name).asLong());
                answer.put("version", latest.path("version").asText());
                answer.put("update_log", latest.path("update_log").asText());
                answer.put("path", "/umeng/packages/" + name);
                answer.put("target_size", size);
                answer.put("size", size);
                answer.put("delta", false);
            }
            return answer;
        });

        // A package: its name over and over, to its size.
        server.route("GET", "/umeng/packages/{name}", request -> {
            String name = request.param("name");
            JsonNode size = umeng.path("packages").path(name);
            if (!size.isNumber()) {
                return new StubServer.Reply(404, StubServer.error("NOT_FOUND", "no package " + name));
            }
            byte[] bytes = new byte[size.asInt()];
            byte[] pattern = (name + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = pattern[i % pattern.length];
            }
            return new StubServer.Reply(200, bytes, "application/vnd.android.package-archive");
        });

        server.route("POST", "/umeng/feedback/user", request -> {
            feedback.set("contact", request.json().path("contact"));
            return StubServer.JSON.createObjectNode();
        });

        // Keeps the user's replies and hands over the developer's replies not yet delivered.
        server.route("POST", "/umeng/feedback/replies", request -> {
            feedback.withArray("user_replies").addAll((ArrayNode) request.json().withArray("replies"));
            ArrayNode pending = feedback.withArray("dev_replies");
            ObjectNode answer = StubServer.JSON.createObjectNode();
            answer.set("dev_replies", pending.deepCopy());
            pending.removeAll();
            return answer;
        });
    }
}
