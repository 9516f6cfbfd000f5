package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the exercise server (the app's AppApi: /v3/..., /graspQuestion/getSpread; its
 * /carouselad/search is AdEndpoints'): the course's catalogs, question banks and questions, races with their
 * times, mock papers, the serials questions are answered in, the user's answers (which make the
 * statistics, ranks and the wrong-question list), collections, notes and error reports. State under
 * "exercise" of data.json; race times are minutes from the server's start, on the auth server's
 * clock. The user is the one of the request's accessToken (auth.tokens). Answers are
 * {"Code", "Message", "Data"} in PascalCase; an error has a nonzero code and the server's message.
 */
final class ExerciseEndpoints {

    private static final List<String> JUDGE = Arrays.asList("对", "错");
    private static final List<String> OLD_JUDGE = Arrays.asList("√", "×");
    private static final List<String> SELF_JUDGE = Arrays.asList("答对", "答错");

    /** An answer with the server's error code and message. */
    static class ExerciseError extends Exception {
        final int code;

        ExerciseError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(StubServer.Request request, long user) throws Exception;
    }

    private final StubServer server;
    private final ObjectNode ex;
    private final ObjectNode auth;
    private final long started;

    private ExerciseEndpoints(StubServer server) {
        this.server = server;
        this.ex = server.state.with("exercise");
        this.auth = server.state.with("auth");
        this.started = AuthEndpoints.now(auth);
    }

    static void register(StubServer server) {
        new ExerciseEndpoints(server).routes();
    }

    private void routes() {
        route("GET", "/v3/race/servertime", (r, u) -> json().put("Now", jsonDate(now())));
        route("POST", "/v3/{courseId}/question/list", (r, u) -> questions(ints(r, "questionIds")));

        // races
        route("POST", "/v3/{courseId}/race/questionlist", (r, u) -> raceQuestions(r, u));
        route("POST", "/v3/{courseId}/race/start", (r, u) -> {
            raceResult(race(r), u, true).put("Started", true);
            return result(true);
        });
        route("POST", "/v3/{courseId}/race/end", (r, u) -> {
            race(r);
            return result(true);
        });
        route("POST", "/v3/{courseId}/race/save", (r, u) -> saveRace(r, u));
        route("POST", "/v3/{courseId}/race/answerdetail", (r, u) -> raceAnswers(r, u));
        route("POST", "/v3/{courseId}/race/statistics", (r, u) -> raceStatistics(r, u));
        route("POST", "/v3/{courseId}/race/rank", (r, u) -> {
            List<ObjectNode> ranks = raceRanks(race(r));
            int top = Integer.parseInt(r.param("top"));
            return ranks.subList(0, Math.min(top, ranks.size()));
        });
        route("POST", "/v3/{courseId}/race/myrank", (r, u) -> {
            for (ObjectNode rank : raceRanks(race(r))) {
                if (rank.path("UserId").asLong() == u) {
                    return rank;
                }
            }
            return makeUpRank(race(r), u);
        });
        route("POST", "/v3/{courseId}/race/userracestatus", (r, u) -> raceState(race(r), u));

        // serials: smart exercises, brush pages, collections
        route("POST", "/v3/{courseId}/serial/build", (r, u) -> buildSerial(r, u));
        route("POST", "/v3/{courseId}/serial/save", (r, u) -> {
            ObjectNode serial = serial(r.param("serialId"), u);
            int questionId = Integer.parseInt(r.param("questionId"));
            return saveAnswer(u, serial, r.param("serialId"), questionId, all(r, "answers"),
                    Integer.parseInt(r.param("costSeconds")));
        });
        route("POST", "/v3/{courseId}/serial/savebatch", (r, u) -> {
            JsonNode body = r.json();
            String serialId = body.path("SerialId").asText();
            ObjectNode serial = serial(serialId, u);
            ArrayNode saved = StubServer.JSON.createArrayNode();
            for (JsonNode answer : body.path("Answers")) {
                saved.add(saveAnswer(u, serial, serialId, answer.path("QuestionId").asInt(),
                        strings(answer.path("Answers")), answer.path("CostSeconds").asInt()));
            }
            return saved;
        });
        route("POST", "/v3/{courseId}/serial/useranswer", (r, u) -> {
            ObjectNode serial = serial(r.param("serialId"), u);
            ArrayNode answers = StubServer.JSON.createArrayNode();
            for (int questionId : ints(r, "questionIds")) {
                JsonNode answer = serial.path("Answers").path(String.valueOf(questionId));
                if (!answer.isMissingNode()) {
                    answers.add(userAnswer(questionId, r.param("serialId"), strings(answer.path("Answers")),
                            answer.path("CostSeconds").asInt()));
                }
            }
            return answers;
        });
        route("GET", "/v3/{courseId}/serial/statlist", (r, u) -> serialStatistics(serial(r.param("serialId"), u)));
        route("GET", "/graspQuestion/getSpread", (r, u) -> spread(r, u));

        // papers
        route("POST", "/v3/{courseId}/paper/detail", (r, u) -> {
            ArrayNode papers = StubServer.JSON.createArrayNode();
            for (int paperId : ints(r, "paperIds")) {
                ObjectNode paper = paper(paperId).deepCopy();
                paper.put("JoinCount", submitted(ex.with("paper_results").with(String.valueOf(paperId))).size());
                papers.add(paper);
            }
            return papers;
        });
        route("POST", "/v3/{courseId}/paper/save", (r, u) -> savePaper(r.json(), u));
        route("POST", "/v3/{courseId}/paper/statistics", (r, u) -> {
            ArrayNode statistics = StubServer.JSON.createArrayNode();
            for (int paperId : ints(r, "paperIds")) {
                statistics.add(paperStatistics(paperId, u));
            }
            return statistics;
        });
        route("POST", "/v3/{courseId}/paper/rank", (r, u) -> {
            List<ObjectNode> ranks = paperRanks(Integer.parseInt(r.param("paperId")));
            return ranks.subList(0, Math.min(Integer.parseInt(r.param("count")), ranks.size()));
        });
        route("POST", "/v3/{courseId}/paper/useranswerspecial", (r, u) -> {
            int paperId = Integer.parseInt(r.param("paperId"));
            paper(paperId);
            JsonNode attempt = ex.with("paper_results").with(String.valueOf(paperId)).path(String.valueOf(u));
            ArrayNode answers = StubServer.JSON.createArrayNode();
            for (int questionId : ints(r, "questionIds")) {
                JsonNode answer = attempt.path("Answers").path(String.valueOf(questionId));
                if (!answer.isMissingNode()) {
                    answers.add(userAnswer(questionId, "paper-" + paperId, strings(answer), 0));
                }
            }
            return answers;
        });

        // collections
        route("POST", "/v3/{courseId}/mark/result", (r, u) -> {
            ObjectNode marks = ex.with("marks").with(String.valueOf(u));
            ArrayNode results = StubServer.JSON.createArrayNode();
            for (int questionId : ints(r, "questionIds")) {
                if (marks.has(String.valueOf(questionId))) {
                    results.addObject().put("QuestionId", questionId).put("Result", marks.get(String.valueOf(questionId)).asInt());
                }
            }
            return results;
        });
        route("POST", "/v3/{courseId}/mark/savebatch", (r, u) -> {
            ObjectNode marks = ex.with("marks").with(String.valueOf(u));
            int saved = 0;
            for (JsonNode mark : r.json()) {
                question(mark.path("QuestionId").asInt());
                marks.put(mark.path("QuestionId").asText(), mark.path("Result").asInt());
                saved++;
            }
            return json().put("Result", saved);
        });
        route("POST", "/v3/{courseId}/mark/remove", (r, u) -> {
            ObjectNode marks = ex.with("marks").with(String.valueOf(u));
            int removed = 0;
            for (int questionId : ints(r, "questionIds")) {
                removed += marks.remove(String.valueOf(questionId)) != null ? 1 : 0;
            }
            return json().put("Result", removed);
        });
        route("POST", "/v3/{courseId}/mark/list", (r, u) -> markList(r, u));

        // notes
        route("POST", "/v3/{courseId}/note/list", (r, u) -> {
            int questionId = Integer.parseInt(r.param("questionId"));
            ArrayNode notes = StubServer.JSON.createArrayNode();
            for (JsonNode note : ex.withArray("notes")) {
                if (note.path("QuestionId").asInt() == questionId && note.path("UserId").asLong() == u) {
                    notes.add(note(note, u));
                }
            }
            return notes;
        });
        route("POST", "/v3/{courseId}/note/GetOtherNotePagingList", (r, u) -> {
            int questionId = Integer.parseInt(r.param("questionId"));
            List<JsonNode> others = new ArrayList<>();
            for (JsonNode note : ex.withArray("notes")) {
                if (note.path("QuestionId").asInt() == questionId && note.path("UserId").asLong() != u) {
                    others.add(note);
                }
            }
            Collections.reverse(others);
            ObjectNode page = json().put("TotalCount", others.size());
            ArrayNode notes = page.putArray("Notes");
            for (JsonNode note : page(others, r)) {
                notes.add(note(note, u));
            }
            return page;
        });
        route("POST", "/v3/{courseId}/note/save", (r, u) -> {
            JsonNode body = r.json();
            int questionId = body.path("QuestionId").asInt();
            question(questionId);
            for (JsonNode note : ex.withArray("notes")) {
                if (note.path("QuestionId").asInt() == questionId && note.path("UserId").asLong() == u) {
                    ((ObjectNode) note).put("Content", body.path("Content").asText()).put("CreateTime", now());
                    return json().put("Result", 2);
                }
            }
            int noteId = ex.path("next_note_id").asInt();
            ex.put("next_note_id", noteId + 1);
            ObjectNode note = ex.withArray("notes").addObject();
            note.put("NoteId", noteId).put("QuestionId", questionId).put("UserId", u)
                    .put("Content", body.path("Content").asText()).put("CreateTime", now()).putArray("Diggers");
            return json().put("Result", 1);
        });
        route("POST", "/v3/{courseId}/note/digg", (r, u) -> {
            int questionId = Integer.parseInt(r.param("questionId"));
            for (JsonNode note : ex.withArray("notes")) {
                if (note.path("QuestionId").asInt() == questionId && note.path("UserId").asText().equals(r.param("noteUserId"))) {
                    ArrayNode diggers = ((ObjectNode) note).withArray("Diggers");
                    int index = indexOf(diggers, u);
                    if (index >= 0 && !Boolean.parseBoolean(r.param("cancelable"))) {
                        return json().put("Result", 1);
                    }
                    if (index >= 0) {
                        diggers.remove(index);
                    } else {
                        diggers.add(u);
                    }
                    return json().put("Result", 3);
                }
            }
            throw new ExerciseError(404, "笔记不存在");
        });

        // error reports and wrong questions
        route("POST", "/v3/{courseId}/feedback/saveerrorquestion", (r, u) -> {
            int questionId = Integer.parseInt(r.param("questionId"));
            question(questionId);
            ObjectNode feedback = ex.withArray("feedback").addObject();
            feedback.put("UserId", u).put("QuestionId", questionId).put("Description", r.param("description"))
                    .put("Time", now());
            ArrayNode types = feedback.putArray("Feedbacks");
            for (int type : ints(r, "feedbacks")) {
                types.add(type);
            }
            return null;
        });
        route("GET", "/v3/{courseId}/errorQuestion/list", (r, u) -> errorQuestions(r, u));
        route("GET", "/v3/errorQuestion/iWill", (r, u) -> {
            int questionId = Integer.parseInt(r.param("questionId"));
            question(questionId);
            ArrayNode mastered = ex.with("mastered").withArray(String.valueOf(u));
            int index = indexOf(mastered, questionId);
            if ("1".equals(r.param("state")) && index < 0) {
                mastered.add(questionId);
            } else if (!"1".equals(r.param("state")) && index >= 0) {
                mastered.remove(index);
            }
            return result(true);
        });
    }

    // ---- requests

    private void route(String method, String path, Handler handler) {
        server.route(method, path, request -> {
            ObjectNode answer = json();
            try {
                long user = user(request);
                String course = request.vars.containsKey("courseId") ? request.vars.get("courseId") : request.param("courseId");
                if (course != null && !course.equals(ex.path("course_id").asText())) {
                    throw new ExerciseError(404, "课程不存在");
                }
                Object data = handler.handle(request, user);
                answer.put("Code", 0).put("Message", "").set("Data", StubServer.JSON.valueToTree(data));
            } catch (ExerciseError e) {
                answer.put("Code", e.code).put("Message", e.getMessage()).putNull("Data");
            }
            return answer;
        });
    }

    /** The user of the request's access token. */
    private long user(StubServer.Request request) throws ExerciseError {
        JsonNode token = auth.with("tokens").path(String.valueOf(request.param("accessToken")));
        if (!token.has("user_id")) {
            throw new ExerciseError(401, "请先登录");
        }
        return token.get("user_id").asLong();
    }

    /** Every value of a repeated query parameter (name=1&name=2). */
    static List<String> all(StubServer.Request request, String name) {
        List<String> values = new ArrayList<>();
        String raw = request.exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                    values.add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static List<Integer> ints(StubServer.Request request, String name) {
        List<Integer> values = new ArrayList<>();
        for (String value : all(request, name)) {
            values.add(Integer.parseInt(value));
        }
        return values;
    }

    private static List<String> strings(JsonNode array) {
        List<String> values = new ArrayList<>();
        for (JsonNode value : array) {
            values.add(value.asText());
        }
        return values;
    }

    static <T> List<T> page(List<T> items, StubServer.Request request) {
        int size = Integer.parseInt(request.param("pageSize"));
        int from = Math.min(items.size(), Integer.parseInt(request.param("pageIndex")) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    static ObjectNode json() {
        return StubServer.JSON.createObjectNode();
    }

    private static ObjectNode result(boolean value) {
        return json().put("Result", value);
    }

    private static int indexOf(ArrayNode array, long value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).asLong() == value) {
                return i;
            }
        }
        return -1;
    }

    private long now() {
        return AuthEndpoints.now(auth);
    }

    /** A path on this server as a full url. */
    static String url(String path) {
        try {
            return StubServer.address() + path;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String jsonDate(long millis) {
        return "/Date(" + millis + "+0800)/";
    }

    // ---- questions and answers

    private JsonNode question(int questionId) throws ExerciseError {
        JsonNode question = ex.with("questions").get(String.valueOf(questionId));
        if (question == null) {
            throw new ExerciseError(404, "题目不存在");
        }
        return question;
    }

    private ArrayNode questions(List<Integer> questionIds) {
        ArrayNode questions = StubServer.JSON.createArrayNode();
        for (int questionId : questionIds) {
            JsonNode question = ex.with("questions").get(String.valueOf(questionId));
            if (question != null) {
                questions.add(question);
            }
        }
        return questions;
    }

    /** Marks one answer to a sub-question: a choice by its letters, a judgement by its index. */
    static boolean subRight(JsonNode sub, String answer) {
        int type = sub.path("Type").asInt();
        String standard = sub.path("Answer").asText();
        if (answer == null || answer.isEmpty()) {
            return false;
        }
        if (type == 25) {
            return SELF_JUDGE.indexOf(answer) == 0;
        }
        if (type == 30) {
            return judge(answer) >= 0 && judge(answer) == judge(standard);
        }
        char[] mine = answer.toCharArray();
        char[] right = standard.toCharArray();
        Arrays.sort(mine);
        Arrays.sort(right);
        return Arrays.equals(mine, right);
    }

    private static int judge(String answer) {
        int index = JUDGE.indexOf(answer);
        return index >= 0 ? index : OLD_JUDGE.indexOf(answer);
    }

    private boolean right(int questionId, List<String> answers) throws ExerciseError {
        JsonNode subs = question(questionId).path("SubQuestions");
        for (int i = 0; i < subs.size(); i++) {
            if (i >= answers.size() || !subRight(subs.get(i), answers.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean answered(List<String> answers) {
        for (String answer : answers) {
            if (answer != null && !answer.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The user's answer as the app reads it, marked. */
    private ObjectNode userAnswer(int questionId, String serialId, List<String> answers, int costSeconds) throws ExerciseError {
        JsonNode subs = question(questionId).path("SubQuestions");
        ObjectNode answer = json().put("QuestionId", questionId).put("SerialId", serialId).put("CostSeconds", costSeconds)
                .put("AnswerState", !answered(answers) ? "NONE" : right(questionId, answers) ? "RIGHT" : "WRONG");
        ArrayNode subAnswers = answer.putArray("SubAnswers");
        for (int i = 0; i < subs.size(); i++) {
            String sub = i < answers.size() ? answers.get(i) : "";
            subAnswers.addObject().put("Answer", sub).put("Result", subRight(subs.get(i), sub) ? 1 : 0);
        }
        return answer;
    }

    /** Keeps an answer in the user's history, which the statistics and wrong questions come from. */
    private void record(long user, int questionId, String serialId, List<String> answers, int costSeconds) {
        if (!answered(answers)) {
            return;
        }
        ObjectNode entry = ex.with("history").withArray(String.valueOf(user)).addObject();
        entry.put("QuestionId", questionId).put("SerialId", serialId).put("CostSeconds", costSeconds).put("Time", now());
        ArrayNode values = entry.putArray("Answers");
        for (String answer : answers) {
            values.add(answer);
        }
    }

    /** The user's latest answer to each question answered, by question. */
    private Map<Integer, JsonNode> latest(long user) {
        Map<Integer, JsonNode> latest = new LinkedHashMap<>();
        for (JsonNode entry : ex.with("history").withArray(String.valueOf(user))) {
            latest.put(entry.path("QuestionId").asInt(), entry);
        }
        return latest;
    }

    // ---- catalogs

    /** The catalog with the given id (0: the course, whose children are the top catalogs). */
    private JsonNode catalog(int catalogId) throws ExerciseError {
        if (catalogId == 0) {
            ObjectNode root = json().put("CatalogId", 0).put("Title", "全部");
            root.set("Children", ex.withArray("catalogs"));
            return root;
        }
        JsonNode found = find(ex.withArray("catalogs"), catalogId);
        if (found == null) {
            throw new ExerciseError(404, "知识点不存在");
        }
        return found;
    }

    static JsonNode find(JsonNode catalogs, int catalogId) {
        for (JsonNode catalog : catalogs) {
            if (catalog.path("CatalogId").asInt() == catalogId) {
                return catalog;
            }
            JsonNode found = find(catalog.path("Children"), catalogId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The ids of the catalog and all the catalogs under it. */
    private static Set<Integer> subtree(JsonNode catalog) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(catalog.path("CatalogId").asInt());
        for (JsonNode child : catalog.path("Children")) {
            ids.addAll(subtree(child));
        }
        return ids;
    }

    /** The questions of a catalog (0: all), in a bank when one is given. */
    private List<Integer> catalogQuestions(int catalogId, int bankId) throws ExerciseError {
        Set<Integer> catalogs = subtree(catalog(catalogId));
        Set<Integer> bank = bankId > 0 ? new LinkedHashSet<>(bankQuestions(bankId)) : null;
        List<Integer> questions = new ArrayList<>();
        for (JsonNode question : ex.with("questions")) {
            int questionId = question.path("QuestionId").asInt();
            if ((catalogId == 0 || catalogs.contains(question.path("CatalogId").asInt()))
                    && (bank == null || bank.contains(questionId))) {
                questions.add(questionId);
            }
        }
        return questions;
    }

    private List<Integer> bankQuestions(int bankId) throws ExerciseError {
        for (JsonNode bank : ex.withArray("banks")) {
            if (bank.path("Id").asInt() == bankId) {
                List<Integer> questions = new ArrayList<>();
                for (JsonNode id : bank.path("QuestionIds")) {
                    questions.add(id.asInt());
                }
                return questions;
            }
        }
        throw new ExerciseError(404, "题库不存在");
    }

    /** 刷题首页: the catalog's tree with the user's counts to the given depth, the banks and rates. */
    private ObjectNode spread(StubServer.Request request, long user) throws ExerciseError {
        int bankId = Integer.parseInt(request.param("bankId"));
        int depth = Math.max(1, Integer.parseInt(request.param("depth")));
        Map<Integer, JsonNode> latest = latest(user);
        ObjectNode node = spreadNode(catalog(Integer.parseInt(request.param("parentCatalogId"))), bankId, depth, latest, user);
        ObjectNode answer = json();
        answer.set("Spread", node);
        ArrayNode banks = answer.putArray("Banks");
        for (JsonNode bank : ex.withArray("banks")) {
            banks.addObject().put("Id", bank.path("Id").asInt()).put("Title", bank.path("Title").asText());
        }
        int total = node.path("TotalCount").asInt();
        int done = node.path("AnswerCount").asInt();
        int right = node.path("AnswerRightCount").asInt();
        answer.put("CorrectRate", done > 0 ? right * 100 / done : 0);
        answer.put("MasterRate", total > 0 ? right * 100 / total : 0);
        answer.put("ShowPredict", Boolean.parseBoolean(request.param("doPredict")) && done > 0);
        answer.put("PredictScore", total > 0 ? right * 100f / total : 0f);
        answer.put("PredictTotalScore", 100);
        if (node.path("CatalogId").asInt() == 0) {
            // the practice tab's banner: the enabled carousel ads of its place (type 1, position 1)
            List<JsonNode> ads = AdEndpoints.carousel(server.state.with("ads"), "1", "1", true);
            answer.putObject("Advertisement").put("TotalCount", ads.size()).putArray("Items").addAll(ads);
        }
        return answer;
    }

    private ObjectNode spreadNode(JsonNode catalog, int bankId, int depth, Map<Integer, JsonNode> latest, long user)
            throws ExerciseError {
        List<Integer> questions = catalogQuestions(catalog.path("CatalogId").asInt(), bankId);
        int done = 0;
        int right = 0;
        int marks = 0;
        int notes = 0;
        for (int questionId : questions) {
            JsonNode entry = latest.get(questionId);
            if (entry != null) {
                done++;
                right += right(questionId, strings(entry.path("Answers"))) ? 1 : 0;
            }
            marks += ex.with("marks").with(String.valueOf(user)).has(String.valueOf(questionId)) ? 1 : 0;
            for (JsonNode note : ex.withArray("notes")) {
                notes += note.path("QuestionId").asInt() == questionId && note.path("UserId").asLong() == user ? 1 : 0;
            }
        }
        ObjectNode node = json().put("CatalogId", catalog.path("CatalogId").asInt()).put("Title", catalog.path("Title").asText())
                .put("TotalCount", questions.size()).put("AnswerCount", done).put("AnswerRightCount", right)
                .put("SmartErrorCount", done - right).put("NoteCount", notes).put("MarkCount", marks)
                .put("HasChild", catalog.path("Children").size() > 0);
        if (depth > 0) {
            ArrayNode children = node.putArray("Children");
            for (JsonNode child : catalog.path("Children")) {
                children.add(spreadNode(child, bankId, depth - 1, latest, user));
            }
        }
        return node;
    }

    // ---- serials

    private ObjectNode serial(String serialId, long user) throws ExerciseError {
        if (serialId != null && (serialId.startsWith("race-") || serialId.startsWith("video-"))) {
            // a race's or a video quiz's (video-<question id>-<question id>...) own serial, one for each user
            ObjectNode serials = ex.with("serials");
            String key = serialId + "/" + user;
            if (!serials.has(key)) {
                String kind = serialId.substring(0, serialId.indexOf('-'));
                String rest = serialId.substring(kind.length() + 1);
                JsonNode ids;
                if (kind.equals("race")) {
                    ids = race(Integer.parseInt(rest)).path("QuestionIds");
                } else {
                    ArrayNode quiz = StubServer.JSON.createArrayNode();
                    for (String id : rest.split("-")) {
                        quiz.add(Integer.parseInt(id));
                    }
                    ids = quiz;
                }
                serials.putObject(key).put("UserId", user).put("Kind", kind).set("QuestionIds", ids);
            }
            return (ObjectNode) serials.get(key);
        }
        JsonNode serial = ex.with("serials").get(String.valueOf(serialId));
        if (serial == null || serial.path("UserId").asLong() != user) {
            throw new ExerciseError(404, "练习不存在");
        }
        return (ObjectNode) serial;
    }

    private ObjectNode newSerial(long user, String kind, List<Integer> questionIds) {
        int next = ex.path("next_serial").asInt();
        ex.put("next_serial", next + 1);
        String serialId = kind + "-" + next;
        ObjectNode serial = ex.with("serials").putObject(serialId);
        serial.put("UserId", user).put("Kind", kind);
        ArrayNode ids = serial.putArray("QuestionIds");
        for (int questionId : questionIds) {
            ids.add(questionId);
        }
        return json().put("SerialId", serialId).set("QuestionIds", ids.deepCopy());
    }

    /**
     * 组卷. With bankId alone: a smart exercise of the bank's questions the user hasn't answered
     * right. With markResult: a serial for the user's collected questions. Else a brush page of the
     * catalog (in the bank), at most brush_page questions: resultMode 1 those not yet answered, 2
     * those last answered wrong, any other all of them.
     */
    private ObjectNode buildSerial(StubServer.Request request, long user) throws ExerciseError {
        Map<Integer, JsonNode> latest = latest(user);
        if (request.param("catalogId") == null) {
            List<Integer> questions = new ArrayList<>();
            for (int questionId : bankQuestions(Integer.parseInt(request.param("bankId")))) {
                JsonNode entry = latest.get(questionId);
                if ((entry == null || !right(questionId, strings(entry.path("Answers"))))
                        && questions.size() < ex.path("smart_size").asInt()) {
                    questions.add(questionId);
                }
            }
            return newSerial(user, "smart", questions);
        }
        int catalogId = Integer.parseInt(request.param("catalogId"));
        if (request.param("markResult") != null) {
            List<Integer> questions = new ArrayList<>();
            for (JsonNode mark : markedQuestions(user, Integer.parseInt(request.param("markResult")), catalogId)) {
                questions.add(mark.path("QuestionId").asInt());
            }
            return newSerial(user, "collect", questions);
        }
        int bankId = request.param("bankId") != null ? Integer.parseInt(request.param("bankId")) : 0;
        int mode = Integer.parseInt(request.param("resultMode"));
        int count = Integer.parseInt(request.param("count"));
        int size = count > 0 ? count : ex.path("brush_page").asInt();
        List<Integer> questions = new ArrayList<>();
        for (int questionId : catalogQuestions(catalogId, bankId)) {
            JsonNode entry = latest.get(questionId);
            boolean take = mode == 1 ? entry == null
                    : mode == 2 ? entry != null && !right(questionId, strings(entry.path("Answers"))) : true;
            if (take && questions.size() < size) {
                questions.add(questionId);
            }
        }
        String serialId = request.param("serialId");
        if (serialId != null && !serialId.isEmpty() && ex.with("serials").has(serialId)) {
            ObjectNode serial = serial(serialId, user);
            ArrayNode ids = serial.putArray("QuestionIds");
            for (int questionId : questions) {
                ids.add(questionId);
            }
            return json().put("SerialId", serialId).set("QuestionIds", ids.deepCopy());
        }
        return newSerial(user, "brush", questions);
    }

    private ObjectNode saveAnswer(long user, ObjectNode serial, String serialId, int questionId, List<String> answers,
                                  int costSeconds) throws ExerciseError {
        question(questionId);
        ObjectNode saved = serial.with("Answers").putObject(String.valueOf(questionId));
        saved.put("CostSeconds", costSeconds);
        ArrayNode values = saved.putArray("Answers");
        for (String answer : answers) {
            values.add(answer);
        }
        record(user, questionId, serialId, answers, costSeconds);
        return userAnswer(questionId, serialId, answers, costSeconds);
    }

    /** 智能练习统计 of a serial. */
    private ObjectNode serialStatistics(ObjectNode serial) throws ExerciseError {
        int done = 0;
        int subDone = 0;
        int correct = 0;
        int subCorrect = 0;
        int cost = 0;
        Map<Integer, int[]> catalogs = new LinkedHashMap<>();
        for (JsonNode id : serial.path("QuestionIds")) {
            int questionId = id.asInt();
            JsonNode question = question(questionId);
            int[] counts = catalogs.computeIfAbsent(question.path("CatalogId").asInt(), k -> new int[2]);
            counts[0]++;
            JsonNode saved = serial.path("Answers").path(String.valueOf(questionId));
            if (saved.isMissingNode()) {
                continue;
            }
            List<String> answers = strings(saved.path("Answers"));
            done++;
            cost += saved.path("CostSeconds").asInt();
            JsonNode subs = question.path("SubQuestions");
            for (int i = 0; i < subs.size() && i < answers.size(); i++) {
                subDone += answers.get(i).isEmpty() ? 0 : 1;
                subCorrect += subRight(subs.get(i), answers.get(i)) ? 1 : 0;
            }
            if (right(questionId, answers)) {
                correct++;
                counts[1]++;
            }
        }
        ObjectNode statistics = json().put("DoneCount", done).put("SubDoneCount", subDone).put("CorrectCount", correct)
                .put("SubCorrectCount", subCorrect).put("TotalCount", serial.path("QuestionIds").size())
                .put("CorrectRate", done > 0 ? correct * 100 / done : 0).put("CostSeconds", cost);
        ArrayNode list = statistics.putArray("Catalogs");
        for (Map.Entry<Integer, int[]> entry : catalogs.entrySet()) {
            int[] counts = entry.getValue();
            list.addObject().put("ID", entry.getKey()).put("Title", catalog(entry.getKey()).path("Title").asText())
                    .put("TotalCount", counts[0]).put("AnswerRightCount", counts[1])
                    .put("CorrectRate", counts[1] * 100 / counts[0]);
        }
        return statistics;
    }

    // ---- races

    private ObjectNode race(StubServer.Request request) throws ExerciseError {
        return race(Integer.parseInt(request.param("raceId")));
    }

    private ObjectNode race(int raceId) throws ExerciseError {
        for (JsonNode race : ex.withArray("races")) {
            if (race.path("RaceId").asInt() == raceId) {
                return (ObjectNode) race;
            }
        }
        throw new ExerciseError(404, "比赛不存在");
    }

    private long begin(JsonNode race) {
        return started + race.path("BeginOffsetMinutes").asLong() * 60000;
    }

    private long end(JsonNode race) {
        return begin(race) + race.path("DurationMinutes").asLong() * 60000;
    }

    private ObjectNode raceResult(JsonNode race, long user, boolean create) {
        ObjectNode results = ex.with("race_results").with(race.path("RaceId").asText());
        if (!results.has(String.valueOf(user)) && !create) {
            return null;
        }
        return results.with(String.valueOf(user));
    }

    /** The race's questions, from its begin time on. */
    private ObjectNode raceQuestions(StubServer.Request request, long user) throws ExerciseError {
        ObjectNode race = race(request);
        if (now() < begin(race)) {
            throw new ExerciseError(403, "比赛尚未开始");
        }
        if (now() < end(race)) {
            raceResult(race, user, true).put("Started", true);
        }
        return json().put("SerialId", "race-" + race.path("RaceId").asInt()).set("QuestionIds", race.path("QuestionIds"));
    }

    /** 交卷: the answers count once; one handed in after the race's end is a make-up (补赛). */
    private ObjectNode saveRace(StubServer.Request request, long user) throws Exception {
        JsonNode body = request.json();
        ObjectNode race = race(body.path("RaceId").asInt());
        if (now() < begin(race)) {
            throw new ExerciseError(403, "比赛尚未开始");
        }
        ObjectNode result = raceResult(race, user, true);
        if (result.path("Submitted").asBoolean()) {
            throw new ExerciseError(409, "已经交卷");
        }
        ObjectNode answers = result.with("Answers");
        int cost = 0;
        for (JsonNode answer : body.path("Answers")) {
            int questionId = answer.path("QuestionId").asInt();
            question(questionId);
            answers.set(String.valueOf(questionId), answer.path("Answers"));
            cost += answer.path("CostSeconds").asInt();
            record(user, questionId, "race-" + race.path("RaceId").asInt(), strings(answer.path("Answers")),
                    answer.path("CostSeconds").asInt());
        }
        result.put("CostSeconds", cost).put("Submitted", true).put("Additional", now() > end(race));
        return result(true);
    }

    private ArrayNode raceAnswers(StubServer.Request request, long user) throws ExerciseError {
        ObjectNode race = race(request);
        ObjectNode result = raceResult(race, user, false);
        ArrayNode answers = StubServer.JSON.createArrayNode();
        if (result != null) {
            for (Iterator<Map.Entry<String, JsonNode>> it = result.with("Answers").fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> entry = it.next();
                answers.add(userAnswer(Integer.parseInt(entry.getKey()), "race-" + race.path("RaceId").asInt(),
                        strings(entry.getValue()), 0));
            }
        }
        return answers;
    }

    static List<Map.Entry<String, JsonNode>> submitted(ObjectNode results) {
        List<Map.Entry<String, JsonNode>> list = new ArrayList<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = results.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            if (entry.getValue().path("Submitted").asBoolean()) {
                list.add(entry);
            }
        }
        return list;
    }

    /** How a race went for one user: questions right, sub-questions right. */
    private int[] raceScore(JsonNode race, JsonNode result) throws ExerciseError {
        int right = 0;
        int subRight = 0;
        for (JsonNode id : race.path("QuestionIds")) {
            List<String> answers = strings(result.path("Answers").path(id.asText()));
            right += right(id.asInt(), answers) ? 1 : 0;
            JsonNode subs = question(id.asInt()).path("SubQuestions");
            for (int i = 0; i < subs.size() && i < answers.size(); i++) {
                subRight += subRight(subs.get(i), answers.get(i)) ? 1 : 0;
            }
        }
        return new int[]{right, subRight};
    }

    /** The formal ranking: the race's takers (not the make-ups), by sub-questions right, then time. */
    private List<ObjectNode> raceRanks(JsonNode race) throws ExerciseError {
        List<ObjectNode> ranks = new ArrayList<>();
        for (Map.Entry<String, JsonNode> entry : submitted(ex.with("race_results").with(race.path("RaceId").asText()))) {
            if (entry.getValue().path("Additional").asBoolean()) {
                continue;
            }
            JsonNode user = ex.with("users").path(entry.getKey());
            ranks.add(json().put("UserId", Long.parseLong(entry.getKey())).put("NickName", user.path("NickName").asText())
                    .put("SmallAvatar", url(user.path("Avatar").asText()))
                    .put("LargeAvatar", url(user.path("Avatar").asText()))
                    .put("SubCorrectCount", raceScore(race, entry.getValue())[1])
                    .put("CostSeconds", entry.getValue().path("CostSeconds").asInt()));
        }
        ranks.sort(Comparator.comparingInt((ObjectNode r) -> -r.path("SubCorrectCount").asInt())
                .thenComparingInt(r -> r.path("CostSeconds").asInt()));
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).put("PositionNumber", i + 1);
        }
        return ranks;
    }

    /**
     * The place of a make-up taker (who is not in the rank): among all who handed the race in, by
     * the same order; null when the user has not handed it in.
     */
    private ObjectNode makeUpRank(JsonNode race, long user) throws ExerciseError {
        JsonNode mine = raceResult(race, user, false);
        if (mine == null || !mine.path("Submitted").asBoolean()) {
            return null;
        }
        int[] score = raceScore(race, mine);
        int place = 1;
        for (Map.Entry<String, JsonNode> entry : submitted(ex.with("race_results").with(race.path("RaceId").asText()))) {
            int[] other = raceScore(race, entry.getValue());
            int cost = entry.getValue().path("CostSeconds").asInt();
            if (other[1] > score[1] || other[1] == score[1] && cost < mine.path("CostSeconds").asInt()) {
                place++;
            }
        }
        JsonNode profile = ex.with("users").path(String.valueOf(user));
        return json().put("UserId", user).put("NickName", profile.path("NickName").asText())
                .put("SmallAvatar", url(profile.path("Avatar").asText()))
                .put("LargeAvatar", url(profile.path("Avatar").asText()))
                .put("SubCorrectCount", score[1]).put("CostSeconds", mine.path("CostSeconds").asInt())
                .put("PositionNumber", place);
    }

    private ObjectNode raceStatistics(StubServer.Request request, long user) throws ExerciseError {
        ObjectNode race = race(request);
        ObjectNode mine = raceResult(race, user, false);
        if (mine == null || !mine.path("Submitted").asBoolean()) {
            throw new ExerciseError(404, "没有参加该比赛");
        }
        List<Map.Entry<String, JsonNode>> takers = submitted(ex.with("race_results").with(race.path("RaceId").asText()));
        int total = race.path("QuestionIds").size();
        double rates = 0;
        int additional = 0;
        int[] areas = new int[5];
        for (Map.Entry<String, JsonNode> entry : takers) {
            double rate = (double) raceScore(race, entry.getValue())[0] / total;
            rates += rate;
            areas[Math.min(4, (int) (rate * 5))]++;
            additional += entry.getValue().path("Additional").asBoolean() ? 1 : 0;
        }
        int position = 0;
        for (ObjectNode rank : raceRanks(race)) {
            if (rank.path("UserId").asLong() == user) {
                position = rank.path("PositionNumber").asInt();
            }
        }
        ObjectNode statistics = json().put("BeginTime", jsonDate(begin(race))).put("EndTime", jsonDate(end(race)))
                .put("JoinCount", takers.size() - additional).put("AdditionalCount", additional)
                .put("TotalQuestionCount", total).put("UserCorrectCount", raceScore(race, mine)[0])
                .put("UserCostSeconds", mine.path("CostSeconds").asInt()).put("UserPosition", position)
                .put("AvgCorrectRate", rates / takers.size());
        statistics.set("CatalogStats", catalogStats(race.path("QuestionIds"), takers, user));
        ArrayNode list = statistics.putArray("Areas");
        for (int count : areas) {
            list.addObject().put("Count", count);
        }
        return statistics;
    }

    /** Per knowledge point of the questions: the user's correct rate and all takers' average. */
    private ArrayNode catalogStats(JsonNode questionIds, List<Map.Entry<String, JsonNode>> takers, long user)
            throws ExerciseError {
        Map<Integer, List<Integer>> byCatalog = new LinkedHashMap<>();
        for (JsonNode id : questionIds) {
            byCatalog.computeIfAbsent(question(id.asInt()).path("CatalogId").asInt(), k -> new ArrayList<>()).add(id.asInt());
        }
        ArrayNode stats = StubServer.JSON.createArrayNode();
        for (Map.Entry<Integer, List<Integer>> catalog : byCatalog.entrySet()) {
            double sum = 0;
            double mine = 0;
            for (Map.Entry<String, JsonNode> taker : takers) {
                int right = 0;
                for (int questionId : catalog.getValue()) {
                    right += right(questionId, strings(taker.getValue().path("Answers").path(String.valueOf(questionId)))) ? 1 : 0;
                }
                double rate = (double) right / catalog.getValue().size();
                sum += rate;
                if (taker.getKey().equals(String.valueOf(user))) {
                    mine = rate;
                }
            }
            stats.addObject().put("Title", catalog(catalog.getKey()).path("Title").asText())
                    .put("QuestionCount", catalog.getValue().size()).put("UserCorrectRate", mine)
                    .put("AvgCorrectRate", takers.isEmpty() ? 0 : sum / takers.size());
        }
        return stats;
    }

    /** 1 未参加, 2 答题中, 3 已交卷, 5 可补赛 (within ten minutes of the begin), 10 补赛答题中. */
    private ObjectNode raceState(JsonNode race, long user) {
        ObjectNode result = raceResult(race, user, false);
        int status;
        if (result != null && result.path("Submitted").asBoolean()) {
            status = 3;
        } else if (result != null && result.path("Started").asBoolean()) {
            status = now() < end(race) ? 2 : 10;
        } else {
            status = now() >= begin(race) && now() - begin(race) < 10 * 60000 ? 5 : 1;
        }
        return json().put("Status", status).put("FormalStatTimeout", end(race));
    }

    // ---- papers

    private ObjectNode paper(int paperId) throws ExerciseError {
        for (JsonNode paper : ex.withArray("papers")) {
            if (paper.path("PaperId").asInt() == paperId) {
                return (ObjectNode) paper;
            }
        }
        throw new ExerciseError(404, "试卷不存在");
    }

    private static List<Integer> paperQuestions(JsonNode paper) {
        List<Integer> questions = new ArrayList<>();
        for (JsonNode part : paper.path("Parts")) {
            for (JsonNode id : part.path("QuestionIds")) {
                questions.add(id.asInt());
            }
        }
        return questions;
    }

    /**
     * A batch of a paper's answers. The last batch (IsSubmit) hands the paper in and scores it; a
     * batch after that begins the paper anew.
     */
    private ObjectNode savePaper(JsonNode body, long user) throws ExerciseError {
        ObjectNode paper = paper(body.path("PaperId").asInt());
        ObjectNode results = ex.with("paper_results").with(paper.path("PaperId").asText());
        ObjectNode attempt = results.with(String.valueOf(user));
        if (attempt.path("Submitted").asBoolean()) {
            attempt.removeAll();
        }
        List<Integer> questions = paperQuestions(paper);
        ObjectNode answers = attempt.with("Answers");
        int cost = attempt.path("CostSeconds").asInt();
        for (JsonNode answer : body.path("Answers")) {
            int questionId = answer.path("QuestionId").asInt();
            if (!questions.contains(questionId)) {
                throw new ExerciseError(400, "题目不在试卷中");
            }
            answers.set(String.valueOf(questionId), answer.path("Answers"));
            cost += answer.path("CostSeconds").asInt();
        }
        attempt.put("CostSeconds", cost);
        if (body.path("IsSubmit").asBoolean()) {
            attempt.put("Submitted", true);
            for (Iterator<Map.Entry<String, JsonNode>> it = answers.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> entry = it.next();
                record(user, Integer.parseInt(entry.getKey()), "paper-" + paper.path("PaperId").asInt(),
                        strings(entry.getValue()), 0);
            }
        }
        return result(true);
    }

    private double paperScore(JsonNode paper, JsonNode attempt) throws ExerciseError {
        List<Integer> questions = paperQuestions(paper);
        int right = 0;
        for (int questionId : questions) {
            right += right(questionId, strings(attempt.path("Answers").path(String.valueOf(questionId)))) ? 1 : 0;
        }
        return Math.round(paper.path("TotalScore").asDouble() * right / questions.size() * 10) / 10.0;
    }

    /** The takers of a paper by score, then time. */
    private List<ObjectNode> paperRanks(int paperId) throws ExerciseError {
        ObjectNode paper = paper(paperId);
        List<ObjectNode> ranks = new ArrayList<>();
        for (Map.Entry<String, JsonNode> entry : submitted(ex.with("paper_results").with(String.valueOf(paperId)))) {
            JsonNode user = ex.with("users").path(entry.getKey());
            ranks.add(json().put("UserId", Long.parseLong(entry.getKey())).put("NickName", user.path("NickName").asText())
                    .put("SmallAvatar", url(user.path("Avatar").asText()))
                    .put("Score", paperScore(paper, entry.getValue()))
                    .put("CostSeconds", entry.getValue().path("CostSeconds").asInt()));
        }
        ranks.sort(Comparator.comparingDouble((ObjectNode r) -> -r.path("Score").asDouble())
                .thenComparingInt(r -> r.path("CostSeconds").asInt()));
        return ranks;
    }

    private ObjectNode paperStatistics(int paperId, long user) throws ExerciseError {
        ObjectNode paper = paper(paperId);
        List<Map.Entry<String, JsonNode>> takers = submitted(ex.with("paper_results").with(String.valueOf(paperId)));
        JsonNode me = ex.with("users").path(String.valueOf(user));
        ObjectNode statistics = json().put("PaperId", paperId).put("JoinedCount", takers.size())
                .put("NickName", me.path("NickName").asText()).put("LargeAvatar", url(me.path("Avatar").asText()));
        double sum = 0;
        int[] areas = new int[5];
        for (Map.Entry<String, JsonNode> taker : takers) {
            double score = paperScore(paper, taker.getValue());
            sum += score;
            areas[Math.min(4, (int) (score * 5 / paper.path("TotalScore").asDouble()))]++;
            if (taker.getKey().equals(String.valueOf(user))) {
                statistics.put("UserScore", score).put("UserCostSeconds", taker.getValue().path("CostSeconds").asInt());
            }
        }
        List<ObjectNode> ranks = paperRanks(paperId);
        for (int i = 0; i < ranks.size(); i++) {
            if (ranks.get(i).path("UserId").asLong() == user) {
                statistics.put("UserPosition", i + 1);
            }
        }
        statistics.put("AvgScore", takers.isEmpty() ? 0 : Math.round(sum / takers.size() * 10) / 10.0);
        ArrayNode ids = StubServer.JSON.createArrayNode();
        for (int questionId : paperQuestions(paper)) {
            ids.add(questionId);
        }
        statistics.set("CatalogStats", catalogStats(ids, takers, user));
        ArrayNode list = statistics.putArray("Areas");
        for (int count : areas) {
            list.addObject().put("Count", count);
        }
        return statistics;
    }

    // ---- collections and wrong questions

    /** The user's marks of a category (negative: all) in a catalog (0 or negative: all). */
    private List<JsonNode> markedQuestions(long user, int markResult, int catalogId) throws ExerciseError {
        Set<Integer> catalogs = catalogId > 0 ? subtree(catalog(catalogId)) : null;
        List<JsonNode> marks = new ArrayList<>();
        for (Iterator<Map.Entry<String, JsonNode>> it = ex.with("marks").with(String.valueOf(user)).fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> mark = it.next();
            int questionId = Integer.parseInt(mark.getKey());
            if ((markResult < 0 || mark.getValue().asInt() == markResult)
                    && (catalogs == null || catalogs.contains(question(questionId).path("CatalogId").asInt()))) {
                marks.add(json().put("QuestionId", questionId).put("Result", mark.getValue().asInt()));
            }
        }
        return marks;
    }

    private ObjectNode markList(StubServer.Request request, long user) throws ExerciseError {
        List<JsonNode> marks = markedQuestions(user, Integer.parseInt(request.param("markResult")),
                Integer.parseInt(request.param("catalogId")));
        ObjectNode list = json().put("TotalCount", marks.size());
        ArrayNode page = list.putArray("MarkList");
        page.addAll(page(marks, request));
        return list;
    }

    /**
     * 错题: the questions the user ever answered wrong and hasn't marked mastered, by how often in
     * a row they were answered right since the last wrong answer (type 1 to 3), with the serial of
     * the latest answer.
     */
    private ArrayNode errorQuestions(StubServer.Request request, long user) throws ExerciseError {
        Set<Integer> catalogs = request.param("catalogId") != null && Integer.parseInt(request.param("catalogId")) > 0
                ? subtree(catalog(Integer.parseInt(request.param("catalogId")))) : null;
        String typeFilter = request.param("type");
        Map<Integer, int[]> state = new LinkedHashMap<>();
        Map<Integer, String> serials = new LinkedHashMap<>();
        for (JsonNode entry : ex.with("history").withArray(String.valueOf(user))) {
            int questionId = entry.path("QuestionId").asInt();
            int[] s = state.computeIfAbsent(questionId, k -> new int[2]);
            if (right(questionId, strings(entry.path("Answers")))) {
                s[1]++;
            } else {
                s[0] = 1;
                s[1] = 0;
            }
            serials.put(questionId, entry.path("SerialId").asText());
        }
        ArrayNode mastered = ex.with("mastered").withArray(String.valueOf(user));
        Map<Integer, ObjectNode> byType = new java.util.TreeMap<>();
        for (Map.Entry<Integer, int[]> entry : state.entrySet()) {
            int questionId = entry.getKey();
            int type = Math.min(3, 1 + entry.getValue()[1]);
            if (entry.getValue()[0] == 0 || indexOf(mastered, questionId) >= 0
                    || (catalogs != null && !catalogs.contains(question(questionId).path("CatalogId").asInt()))
                    || (typeFilter != null && Integer.parseInt(typeFilter) != type)) {
                continue;
            }
            ObjectNode group = byType.computeIfAbsent(type, t -> json().put("Type", t));
            group.withArray("QuestionIds").add(questionId);
            group.put("SerialId", serials.get(questionId));
        }
        ArrayNode list = StubServer.JSON.createArrayNode();
        list.addAll(byType.values());
        return list;
    }

    // ---- notes

    private ObjectNode note(JsonNode note, long user) {
        JsonNode author = ex.with("users").path(note.path("UserId").asText());
        ArrayNode diggers = (ArrayNode) note.path("Diggers");
        return json().put("NoteId", note.path("NoteId").asInt()).put("QuestionId", note.path("QuestionId").asInt())
                .put("UserId", note.path("UserId").asLong()).put("NickName", author.path("NickName").asText())
                .put("SmallAvatar", url(author.path("Avatar").asText()))
                .put("Content", note.path("Content").asText()).put("CreateTime", jsonDate(note.path("CreateTime").asLong()))
                .put("DigCount", diggers.size()).put("HasUserDigg", indexOf(diggers, user) >= 0)
                .put("NoteType", note.path("UserId").asLong() == user ? "MY_NOTE_TYPE" : "OTHER_NOTE_TYPE");
    }
}
