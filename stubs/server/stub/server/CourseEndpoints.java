package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Stand-in for the course servers' video service (VideoResourceApi): a video's files and the
 * addresses of each, the document pages and the questions linked to its times. The videos are
 * listed under course.videos: each file names a video of the video endpoint (video.files) with its
 * type and quality; "document" and "pages" give the linked document and the second each of its
 * pages shows from, "word" and "words" the questions due at a second, "subtitles" its subtitles
 * (title, default, lines of from and to seconds and text). The course's documents
 * (course.documents) join those DocumentEndpoints serves. Answers come in the course servers'
 * envelope, in PascalCase.
 */
final class CourseEndpoints {

    private CourseEndpoints() {
    }

    static void register(StubServer server) {
        ObjectNode course = server.state.with("course");
        ObjectNode videos = course.with("videos");
        ObjectNode videoFiles = server.state.with("video").with("files");
        server.state.with("document").with("documents").setAll(course.with("documents"));

        server.route("GET", "/v3/resource/video/query", request -> {
            String id = request.param("videoId");
            JsonNode video = videos.path(id);
            if (!video.isObject()) {
                return notFound(id);
            }
            ObjectNode data = StubServer.JSON.createObjectNode();
            ArrayNode files = data.putArray("Files");
            for (JsonNode file : video.path("files")) {
                files.addObject()
                        .put("Type", file.path("type").asInt())
                        .put("Quality", file.path("quality").asInt())
                        .put("Duration", videoFiles.path(file.path("file").asText()).path("seconds").asInt());
            }
            ArrayNode subtitles = data.putArray("Subtitles");
            int n = 1;
            for (JsonNode subtitle : video.path("subtitles")) {
                subtitles.addObject()
                        .put("Title", subtitle.path("title").asText())
                        .put("Url", StubServer.address() + "/subtitles/" + id + "/" + n++ + ".srt")
                        .put("IsDefault", subtitle.path("default").asBoolean());
            }
            data.put("LinkDocumentId", video.path("document").asInt());
            data.put("LinkWordId", video.path("word").asInt());
            return entry(data);
        });

        server.route("GET", "/v3/resource/video/queryurl", request -> {
            String id = request.param("videoId");
            JsonNode video = videos.path(id);
            if (!video.isObject()) {
                return notFound(id);
            }
            ArrayNode data = StubServer.JSON.createArrayNode();
            for (JsonNode file : video.path("files")) {
                data.addObject()
                        .put("Type", file.path("type").asInt())
                        .put("Quality", file.path("quality").asInt())
                        .putArray("Urls").add(StubServer.address() + "/videos/" + file.path("file").asText());
            }
            return entry(data);
        });

        // A subtitle of a video in SubRip form, made from its lines (from and to in seconds).
        server.route("GET", "/subtitles/{id}/{n}.srt", request -> {
            JsonNode subtitle = videos.path(request.param("id")).path("subtitles").path(Integer.parseInt(request.param("n")) - 1);
            if (!subtitle.isObject()) {
                return new StubServer.Reply(404, StubServer.error("NOT_FOUND", "no subtitle " + request.path));
            }
            StringBuilder srt = new StringBuilder();
            int n = 1;
            for (JsonNode line : subtitle.path("lines")) {
                srt.append(n++).append('\n').append(time(line.path(0).asInt())).append(" --> ")
                        .append(time(line.path(1).asInt())).append('\n').append(line.path(2).asText()).append("\n\n");
            }
            return new StubServer.Reply(200, srt.toString(), "text/plain; charset=utf-8");
        });

        server.route("POST", "/v2/cloud/video/document", request -> {
            String id = request.param("videoId");
            JsonNode video = videos.path(id);
            if (video.path("document").asInt() <= 0) {
                return notFound(id);
            }
            ObjectNode data = StubServer.JSON.createObjectNode();
            data.put("VideoId", Integer.parseInt(id));
            data.put("DocumentId", video.path("document").asInt());
            ArrayNode relations = data.putArray("Relations");
            int page = 1;
            for (JsonNode second : video.path("pages")) {
                relations.addObject().put("Duration", second.asInt()).put("PageNumber", page++);
            }
            return entry(data);
        });

        server.route("POST", "/v2/cloud/video/word", request -> {
            String id = request.param("videoId");
            JsonNode video = videos.path(id);
            if (video.path("word").asInt() <= 0) {
                return notFound(id);
            }
            ObjectNode data = StubServer.JSON.createObjectNode();
            data.put("VideoId", Integer.parseInt(id));
            data.put("WordId", video.path("word").asInt());
            ArrayNode relations = data.putArray("Relations");
            for (JsonNode word : video.path("words")) {
                ObjectNode relation = relations.addObject();
                relation.put("IsSubjective", word.path("subjective").asBoolean());
                relation.put("Duration", word.path("seconds").asInt());
                relation.set("QuestionIds", word.path("questions"));
            }
            return entry(data);
        });
    }

    private static String time(int seconds) {
        return String.format("%02d:%02d:%02d,000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The course servers' envelope, the app server's too: code 0 and the data.
     */
    static ObjectNode entry(JsonNode data) {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("Code", 0);
        answer.put("Message", "");
        answer.set("Data", data);
        return answer;
    }

    private static StubServer.Reply notFound(String id) {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("Code", 404);
        answer.put("Message", "no video " + id);
        return new StubServer.Reply(404, answer);
    }
}
