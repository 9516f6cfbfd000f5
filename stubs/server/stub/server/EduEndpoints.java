/*
 * Registers routes that answer from the shared JSON state, most of them through the private route
 * wrapper, which puts each handler's result into a Code, Message and Data envelope, turns an
 * EduError into its code with null data, and answers 404 for a path under /edu/v1/{courseId} whose
 * course differs from exercise.course_id. The user is looked up from the accessToken in
 * auth.tokens and counts only while its expires_at is not past. Practice lists (wrong questions,
 * notes, ability, papers, races) are recomputed on each request from the exercise state, and race
 * times count from the clock value read when the routes are registered. Listing messages marks the
 * ones on the page as read.
 */
package stub.server;

import static stub.server.ExerciseEndpoints.all;
import static stub.server.ExerciseEndpoints.find;
import static stub.server.ExerciseEndpoints.json;
import static stub.server.ExerciseEndpoints.jsonDate;
import static stub.server.ExerciseEndpoints.page;
import static stub.server.ExerciseEndpoints.subRight;
import static stub.server.ExerciseEndpoints.submitted;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own server (the app shell's EduApi under /edu/v1, its live and share pages
 * under /live and /pages): accounts, the course packages (specials) and the user's choice of them,
 * the user's information, avatar and messages, and the practice lists that the exercise server's
 * state makes (notes, collections, wrong questions, ability, papers, races). State under "edu" of
 * data.json; the practice lists are computed from "exercise" (its questions, catalogs, the user's
 * answers, marks, notes, race and paper results, races timed from the server's start), the user's
 * information is the portal's ("lesson".users.{id}.personal). The user is the one of the request's
 * accessToken (auth.tokens). Answers are {"Code", "Message", "Data"} in PascalCase; an error has a
 * nonzero code and the server's message.
 */
final class EduEndpoints {

    private static final int NOTE_PAGE_SIZE = 20;

    /** An answer with the server's error code and message. */
    static class EduError extends Exception {
        final int code;

        EduError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(StubServer.Request request) throws Exception;
    }

    /** An answer with a message of the server's besides its data. */
    static class Said {
        final String message;
        final Object data;

        Said(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    private final StubServer server;
    private final ObjectNode edu;
    private final ObjectNode ex;
    private final ObjectNode auth;
    private final long started;

    private EduEndpoints(StubServer server) {
        this.server = server;
        this.edu = server.state.with("edu");
        this.ex = server.state.with("exercise");
        this.auth = server.state.with("auth");
        this.started = AuthEndpoints.now(auth);
    }

    static void register(StubServer server) {
        new EduEndpoints(server).routes();
    }

    private void routes() {
        // accounts
        route("GET", "/edu/v1/accounts/check", r -> AuthEndpoints.findUser(auth, r.param("account")) != null);
        route("POST", "/edu/v1/accounts", this::register);
        route("GET", "/edu/v1/platforms/enabled", r -> {
            for (JsonNode platform : edu.withArray("platforms")) {
                if (platform.path("PlatCode").asLong() == Long.parseLong(r.param("platCode"))
                        && platform.path("Terminal").asInt() == Integer.parseInt(r.param("terminal"))
                        && platform.path("Platform").asInt() == Integer.parseInt(r.param("platform"))) {
                    return platform.path("Enabled").asBoolean();
                }
            }
            return false;
        });

        // the user
        route("POST", "/edu/v1/users/me/information", r -> {
            ObjectNode personal = server.state.with("lesson").with("users").with(String.valueOf(user(r))).with("personal");
            for (String field : new String[]{"NickName", "RealName", "QQ", "Email", "Mobile", "City", "Province"}) {
                personal.put(field, r.param(field));
            }
            personal.put("Sex", Integer.parseInt(r.param("Sex")));
            return true;
        });
        route("POST", "/edu/v1/users/me/avatar", r -> {
            long user = user(r);
            byte[] image = Base64.getMimeDecoder().decode(r.param("data"));
            if (image.length == 0) {
                throw new EduError(400, "头像图片为空");
            }
            edu.with("avatars").put(String.valueOf(user), Base64.getEncoder().encodeToString(image));
            return ExerciseEndpoints.url("/edu/avatars/" + user + ".jpg");
        });
        server.route("GET", "/edu/avatars/{name}", r -> {
            JsonNode image = edu.with("avatars").get(r.param("name").replace(".jpg", ""));
            return image == null ? new StubServer.Reply(404, StubServer.error("NOT_FOUND", "no avatar"))
                    : new StubServer.Reply(200, Base64.getDecoder().decode(image.asText()), "image/jpeg");
        });
        route("POST", "/edu/v1/users/me/loginsolution", r -> {
            userState(user(r)).put("LoginSolution", r.param("solution"));
            return true;
        });

        // course packages
        route("GET", "/edu/v1/specials", r -> {
            List<JsonNode> specials = new ArrayList<>();
            for (JsonNode special : edu.withArray("specials")) {
                specials.add(special(special));
            }
            ObjectNode page = json().put("TotalCount", specials.size());
            page.putArray("Items").addAll(page(specials, r));
            return page;
        });
        route("GET", "/edu/v1/specials/joined", r -> {
            ArrayNode list = StubServer.JSON.createArrayNode();
            for (String uid : all(r, "uids")) {
                for (String code : all(r, "productCodes")) {
                    list.addObject().put("UserId", Long.parseLong(uid)).put("ProductCode", Integer.parseInt(code))
                            .put("IsJoined", contains(userState(Long.parseLong(uid)).withArray("Joined"), Integer.parseInt(code)));
                }
            }
            return list;
        });
        route("GET", "/edu/v1/specials/{productCode}", r -> {
            JsonNode special = findSpecial(Integer.parseInt(r.param("productCode")));
            ObjectNode answer = json();
            answer.set("Special", special(special));
            if (Boolean.parseBoolean(r.param("withCourses"))) {
                answer.set("Courses", special.path("Courses"));
                long user = optionalUser(r);
                ArrayNode joined = userState(user).withArray("Joined");
                if (user != 0 && !contains(joined, special.path("Id").asInt())) {
                    joined.add(special.path("Id").asInt());
                }
            }
            return answer;
        });
        route("GET", "/edu/v1/courses", r -> {
            ArrayNode courses = StubServer.JSON.createArrayNode();
            for (String code : all(r, "productCodes")) {
                courses.addAll((ArrayNode) findSpecial(Integer.parseInt(code)).path("Courses"));
            }
            return courses;
        });
        route("GET", "/edu/v1/courses/{courseId}/shareconfig", r -> {
            JsonNode share = edu.with("shares").get(r.param("courseId"));
            if (share == null) {
                throw new EduError(404, "课程不存在");
            }
            return json().put("ShareTitle", share.path("ShareTitle").asText())
                    .put("ShareUrl", ExerciseEndpoints.url(share.path("ShareUrl").asText()))
                    .put("QrImgSrc", ExerciseEndpoints.url("/edu/images/qr-" + r.param("courseId") + ".png"));
        });
        server.route("GET", "/edu/images/{name}", r -> new StubServer.Reply(200, png(r.param("name")), "image/png"));

        // messages
        route("GET", "/edu/v1/messages", this::messages);
        route("GET", "/edu/v1/messages/flag", r -> {
            long user = user(r);
            for (JsonNode message : courseMessages(Integer.parseInt(r.param("courseId")))) {
                if (!contains(userState(user).withArray("Read"), message.path("MsgId").asInt())) {
                    return true;
                }
            }
            return false;
        });

        // practice
        route("GET", "/edu/v1/{courseId}/notes", this::notes);
        route("GET", "/edu/v1/{courseId}/notes/questionids", r -> {
            List<Integer> ids = new ArrayList<>();
            for (JsonNode note : myNotes(user(r), 0, Integer.parseInt(r.param("catalogId")))) {
                if (!ids.contains(note.path("QuestionId").asInt())) {
                    ids.add(note.path("QuestionId").asInt());
                }
            }
            ObjectNode answer = json().put("TotalCount", ids.size());
            ArrayNode page = answer.putArray("QuestionIds");
            for (int id : page(ids, r)) {
                page.add(id);
            }
            return answer;
        });
        route("GET", "/edu/v1/{courseId}/marks/catalogs", this::collectCatalogs);
        route("GET", "/edu/v1/{courseId}/errorquestions/knowledges", r -> {
            Map<Integer, Integer> wrong = wrongQuestions(user(r));
            return knowledge(catalog(Integer.parseInt(r.param("catalogId"))), wrong,
                    Math.max(1, Integer.parseInt(r.param("depth"))));
        });
        route("GET", "/edu/v1/{courseId}/questions/count", r -> {
            long user = user(r);
            Set<Integer> noted = new LinkedHashSet<>();
            for (JsonNode note : myNotes(user, 1, 0)) {
                noted.add(note.path("QuestionId").asInt());
            }
            return json().put("ErrorQuestionCount", wrongQuestions(user).size())
                    .put("CollectQuestionCount", ex.with("marks").with(String.valueOf(user)).size())
                    .put("NoteQuestionCount", noted.size());
        });
        route("GET", "/edu/v1/{courseId}/ability", this::ability);
        route("GET", "/edu/v1/{courseId}/papers", this::papers);
        route("GET", "/edu/v1/{courseId}/papers/simulates", r -> {
            Set<Integer> years = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
            for (JsonNode meta : edu.with("papers")) {
                years.add(meta.path("Year").asInt());
            }
            ObjectNode simulate = json().put("CourseId", ex.path("course_id").asInt());
            ArrayNode yearList = simulate.putArray("FilterYears");
            for (int year : years) {
                yearList.add(year);
            }
            simulate.set("FilterAreas", edu.withArray("areas"));
            ArrayNode banks = simulate.putArray("Banks");
            for (JsonNode bank : ex.withArray("banks")) {
                banks.addObject().put("Id", bank.path("Id").asInt()).put("Title", bank.path("Title").asText());
            }
            return StubServer.JSON.createArrayNode().add(simulate);
        });

        // races
        route("GET", "/edu/v1/{courseId}/races", r -> {
            ArrayNode list = StubServer.JSON.createArrayNode();
            for (JsonNode race : ex.withArray("races")) {
                ObjectNode item = raceItem(race);
                item.put("Status", now() < begin(race) ? 1 : now() < end(race) ? 2 : 3)
                        .put("Time", begin(race) - now());
                list.add(item);
            }
            return list;
        });
        route("GET", "/edu/v1/{courseId}/races/finished", r -> {
            long user = user(r);
            List<JsonNode> races = new ArrayList<>();
            for (JsonNode race : ex.withArray("races")) {
                if (now() >= end(race) && (!Boolean.parseBoolean(r.param("isJoin")) || result(race, user) != null)) {
                    races.add(finishedRace(race, user));
                }
            }
            return raceList(races, r);
        });
        route("GET", "/edu/v1/{courseId}/races/mine", r -> {
            long user = user(r);
            List<JsonNode> races = new ArrayList<>();
            for (JsonNode race : ex.withArray("races")) {
                if (result(race, user) != null) {
                    races.add(finishedRace(race, user));
                }
            }
            races.sort(Comparator.comparingLong((JsonNode race) -> -race.path("Begin").asLong()));
            return raceList(races, r);
        });
        route("GET", "/edu/v1/{courseId}/races/honor", r -> {
            long user = user(r);
            int joined = 0;
            int best = 0;
            int subRight = 0;
            int subTotal = 0;
            for (JsonNode race : ex.withArray("races")) {
                JsonNode result = result(race, user);
                if (result == null) {
                    continue;
                }
                joined++;
                int[] score = raceScore(race, result);
                subRight += score[0];
                subTotal += score[1];
                int position = position(race, user);
                if (position > 0 && (best == 0 || position < best)) {
                    best = position;
                }
            }
            return json().put("JoinCount", joined).put("BestPosition", best)
                    .put("CorrectRate", subTotal == 0 ? 0 : Math.round(subRight * 1000.0 / subTotal) / 10.0);
        });

        // cloud videos
        route("GET", "/edu/v1/cloud/videos/{code}", r -> {
            String code = r.param("code");
            if (!server.state.with("video").with("files").has(code)) {
                throw new EduError(404, "视频不存在");
            }
            ObjectNode resource = json().put("FrontCoverUrl", ExerciseEndpoints.url("/edu/images/cover-" + code + ".png"));
            resource.putArray("Hosts").add(ExerciseEndpoints.url(""));
            resource.putArray("FileItems").addObject().put("Path", "/videos/" + code).put("Quality", 1);
            return resource;
        });

        // pages
        server.route("GET", "/live/all", r -> livePage("全部直播", r.param("accessToken"), false));
        server.route("GET", "/live/my", r -> livePage("我的直播", r.param("accessToken"), true));
        server.route("GET", "/pages/{name}", r -> r.param("name").endsWith(".png")
                ? new StubServer.Reply(200, png(r.param("name")), "image/png")
                : new StubServer.Reply(200, "<html><body><h1>" + r.param("name") + "</h1></body></html>",
                "text/html; charset=utf-8"));
    }

    private void route(String method, String path, Handler handler) {
        server.route(method, path, request -> {
            ObjectNode answer = json();
            try {
                String course = request.vars.get("courseId");
                if (course != null && path.startsWith("/edu/v1/{courseId}") && !course.equals(ex.path("course_id").asText())) {
                    throw new EduError(404, "课程不存在");
                }
                Object data = handler.handle(request);
                String message = data instanceof Said ? ((Said) data).message : "";
                data = data instanceof Said ? ((Said) data).data : data;
                answer.put("Code", 0).put("Message", message).set("Data", StubServer.JSON.valueToTree(data));
            } catch (EduError e) {
                answer.put("Code", e.code).put("Message", e.getMessage()).putNull("Data");
            }
            return answer;
        });
    }

    // ---- the user

    /** The user of the request's access token. */
    private long user(StubServer.Request request) throws EduError {
        long user = optionalUser(request);
        if (user == 0) {
            throw new EduError(401, "请先登录");
        }
        return user;
    }

    private long optionalUser(StubServer.Request request) {
        JsonNode token = auth.with("tokens").path(String.valueOf(request.param("accessToken")));
        return token.has("user_id") && token.path("expires_at").asLong() >= now() ? token.get("user_id").asLong() : 0;
    }

    private ObjectNode userState(long user) {
        return edu.with("users").with(String.valueOf(user));
    }

    private Object register(StubServer.Request request) throws Exception {
        String account = request.param("account");
        String password = AuthEndpoints.decrypt(auth, request.param("password"));
        if (!password.equals(AuthEndpoints.decrypt(auth, request.param("confirmPassword")))) {
            throw new EduError(400, "两次输入的密码不一致");
        }
        if (AuthEndpoints.findUser(auth, account) != null) {
            throw new EduError(400, "帐号已被使用");
        }
        ObjectNode user = AuthEndpoints.newUser(auth).put("account", account).put("password", password);
        ex.with("users").with(user.get("user_id").asText()).put("NickName", request.param("nickName"));
        return new Said("注册成功", null);
    }

    // ---- course packages

    private JsonNode findSpecial(int id) throws EduError {
        for (JsonNode special : edu.withArray("specials")) {
            if (special.path("Id").asInt() == id) {
                return special;
            }
        }
        throw new EduError(404, "课程包不存在");
    }

    private static ObjectNode special(JsonNode special) {
        return json().put("Id", special.path("Id").asInt()).put("Title", special.path("Title").asText())
                .put("LogoUrl", ExerciseEndpoints.url("/edu/images/special-" + special.path("Id").asInt() + ".png"));
    }

    // ---- messages

    /** The messages of a course (0: all) and the ones for every course, newest first. */
    private List<JsonNode> courseMessages(int courseId) {
        List<JsonNode> messages = new ArrayList<>();
        for (JsonNode message : edu.withArray("messages")) {
            if (courseId == 0 || message.path("CourseId").asInt() == 0 || message.path("CourseId").asInt() == courseId) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparingLong((JsonNode m) -> -m.path("CreateTime").asLong()));
        return messages;
    }

    /** A page of the user's messages; the ones on it are read from then on. */
    private Object messages(StubServer.Request request) throws EduError {
        ArrayNode read = userState(user(request)).withArray("Read");
        int filter = Integer.parseInt(request.param("filterType"));
        List<JsonNode> messages = new ArrayList<>();
        for (JsonNode message : courseMessages(Integer.parseInt(request.param("courseId")))) {
            boolean isRead = contains(read, message.path("MsgId").asInt());
            if (filter == 0 || (filter == 1) != isRead) {
                messages.add(message);
            }
        }
        if ("1".equals(request.param("sortType"))) {
            java.util.Collections.reverse(messages);
        }
        int from = Math.min(messages.size(), Integer.parseInt(request.param("startIndex")));
        ObjectNode answer = json().put("TotalCount", messages.size());
        ArrayNode items = answer.putArray("Items");
        for (JsonNode message : messages.subList(from, Math.min(messages.size(), from + Integer.parseInt(request.param("pageSize"))))) {
            items.addObject().put("MsgId", message.path("MsgId").asInt()).put("MsgType", message.path("MsgType").asInt())
                    .put("Title", message.path("Title").asText()).put("Content", message.path("Content").asText())
                    .put("Url", message.path("Url").asText().startsWith("/") ? ExerciseEndpoints.url(message.path("Url").asText()) : message.path("Url").asText())
                    .put("CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(message.path("CreateTime").asLong())))
                    .put("HasRead", contains(read, message.path("MsgId").asInt()));
        }
        for (JsonNode item : items) {
            if (!contains(read, item.path("MsgId").asInt())) {
                read.add(item.path("MsgId").asInt());
            }
        }
        int unread = 0;
        for (JsonNode message : courseMessages(0)) {
            unread += contains(read, message.path("MsgId").asInt()) ? 0 : 1;
        }
        answer.put("UnreadCount", unread);
        return answer;
    }

    // ---- catalogs, answers

    /** The catalog with the given id (0: the course, whose children are the top catalogs). */
    private JsonNode catalog(int catalogId) throws EduError {
        if (catalogId == 0) {
            ObjectNode root = json().put("CatalogId", 0).put("Title", "全部");
            root.set("Children", ex.withArray("catalogs"));
            return root;
        }
        JsonNode found = find(ex.withArray("catalogs"), catalogId);
        if (found == null) {
            throw new EduError(404, "知识点不存在");
        }
        return found;
    }

    /** The catalog's own id and those under it. */
    private static Set<Integer> ids(JsonNode catalog) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(catalog.path("CatalogId").asInt());
        for (JsonNode child : catalog.path("Children")) {
            ids.addAll(ids(child));
        }
        return ids;
    }

    private int catalogOf(int questionId) {
        return ex.with("questions").path(String.valueOf(questionId)).path("CatalogId").asInt();
    }

    /** Whether the answers get every sub-question of the question right. */
    private boolean right(int questionId, JsonNode answers) {
        JsonNode subs = ex.with("questions").path(String.valueOf(questionId)).path("SubQuestions");
        for (int i = 0; i < subs.size(); i++) {
            if (!subRight(subs.get(i), answers.path(i).asText(""))) {
                return false;
            }
        }
        return subs.size() > 0;
    }

    /**
     * The user's wrong questions (answered wrong, not marked mastered), each with how many times in
     * a row it was answered right since (1: none, up to 3), like the exercise server's list.
     */
    private Map<Integer, Integer> wrongQuestions(long user) {
        Map<Integer, int[]> state = new LinkedHashMap<>();
        for (JsonNode entry : ex.with("history").withArray(String.valueOf(user))) {
            int[] s = state.computeIfAbsent(entry.path("QuestionId").asInt(), k -> new int[2]);
            if (right(entry.path("QuestionId").asInt(), entry.path("Answers"))) {
                s[1]++;
            } else {
                s[0] = 1;
                s[1] = 0;
            }
        }
        ArrayNode mastered = ex.with("mastered").withArray(String.valueOf(user));
        Map<Integer, Integer> wrong = new LinkedHashMap<>();
        for (Map.Entry<Integer, int[]> entry : state.entrySet()) {
            if (entry.getValue()[0] == 1 && !contains(mastered, entry.getKey())) {
                wrong.put(entry.getKey(), Math.min(3, 1 + entry.getValue()[1]));
            }
        }
        return wrong;
    }

    /** A catalog's wrong questions by type, with its children down the given depth. */
    private ObjectNode knowledge(JsonNode catalog, Map<Integer, Integer> wrong, int depth) {
        Set<Integer> ids = ids(catalog);
        int[] types = new int[4];
        for (Map.Entry<Integer, Integer> entry : wrong.entrySet()) {
            if (catalog.path("CatalogId").asInt() == 0 || ids.contains(catalogOf(entry.getKey()))) {
                types[entry.getValue()]++;
            }
        }
        ObjectNode node = json().put("CatalogId", catalog.path("CatalogId").asInt()).put("Title", catalog.path("Title").asText())
                .put("TotalCount", types[1] + types[2] + types[3]).put("HasChild", catalog.path("Children").size() > 0);
        ArrayNode spread = node.putArray("Spread");
        for (int type = 1; type <= 3; type++) {
            spread.addObject().put("Type", type).put("Count", types[type]);
        }
        if (depth > 0) {
            ArrayNode children = node.putArray("Children");
            for (JsonNode child : catalog.path("Children")) {
                ObjectNode childNode = knowledge(child, wrong, depth - 1);
                if (childNode.path("TotalCount").asInt() > 0) {
                    children.add(childNode);
                }
            }
        }
        return node;
    }

    private Object collectCatalogs(StubServer.Request request) throws EduError {
        long user = user(request);
        int mark = Integer.parseInt(request.param("mark"));
        ArrayNode list = StubServer.JSON.createArrayNode();
        for (JsonNode catalog : catalog(Integer.parseInt(request.param("catalogId"))).path("Children")) {
            int count = 0;
            Set<Integer> ids = ids(catalog);
            for (Iterator<Map.Entry<String, JsonNode>> it = ex.with("marks").with(String.valueOf(user)).fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> entry = it.next();
                if ((mark < 0 || entry.getValue().asInt() == mark) && ids.contains(catalogOf(Integer.parseInt(entry.getKey())))) {
                    count++;
                }
            }
            if (count > 0) {
                list.addObject().put("CatalogId", catalog.path("CatalogId").asInt())
                        .put("CatalogTitle", catalog.path("Title").asText()).put("TotalCount", count)
                        .put("HasChild", catalog.path("Children").size() > 0);
            }
        }
        return list;
    }

    // ---- notes

    /**
     * The notes of the user (type 1), the ones the user liked (2) or both (0), in a catalog (0:
     * all), by question.
     */
    private List<JsonNode> myNotes(long user, int type, int catalogId) throws EduError {
        Set<Integer> ids = catalogId > 0 ? ids(catalog(catalogId)) : null;
        List<JsonNode> notes = new ArrayList<>();
        for (JsonNode note : ex.withArray("notes")) {
            boolean mine = note.path("UserId").asLong() == user;
            boolean liked = contains((ArrayNode) note.path("Diggers"), user);
            if ((type == 1 ? mine : type == 2 ? liked : mine || liked)
                    && (ids == null || ids.contains(catalogOf(note.path("QuestionId").asInt())))) {
                notes.add(note);
            }
        }
        notes.sort(Comparator.comparingInt((JsonNode n) -> n.path("QuestionId").asInt())
                .thenComparingLong(n -> -n.path("CreateTime").asLong()));
        return notes;
    }

    private Object notes(StubServer.Request request) throws EduError {
        long user = user(request);
        List<JsonNode> notes = myNotes(user, Integer.parseInt(request.param("noteType")),
                Integer.parseInt(request.param("catalogId")));
        ObjectNode answer = json().put("TotalCount", notes.size());
        ArrayNode items = answer.putArray("Items");
        int from = Math.min(notes.size(), Integer.parseInt(request.param("pageIndex")) * NOTE_PAGE_SIZE);
        for (JsonNode note : notes.subList(from, Math.min(notes.size(), from + NOTE_PAGE_SIZE))) {
            int catalogId = catalogOf(note.path("QuestionId").asInt());
            items.addObject().put("NoteId", note.path("NoteId").asInt()).put("QuestionId", note.path("QuestionId").asInt())
                    .put("CatalogId", catalogId).put("PathInfo", path(catalogId))
                    .put("Content", note.path("Content").asText()).put("DiggCount", note.path("Diggers").size())
                    .put("CreateTime", jsonDate(note.path("CreateTime").asLong()));
        }
        // the chapters and knowledge points the user's notes are under
        Set<Integer> noted = new LinkedHashSet<>();
        for (JsonNode note : myNotes(user, 0, 0)) {
            noted.add(catalogOf(note.path("QuestionId").asInt()));
        }
        ArrayNode chapters = answer.putObject("CatalogName").putArray("Catalogs");
        for (JsonNode chapter : ex.withArray("catalogs")) {
            if (java.util.Collections.disjoint(ids(chapter), noted)) {
                continue;
            }
            ObjectNode item = chapters.addObject().put("CatalogId", chapter.path("CatalogId").asInt())
                    .put("Title", chapter.path("Title").asText());
            ArrayNode children = item.putArray("Children");
            for (JsonNode child : chapter.path("Children")) {
                if (!java.util.Collections.disjoint(ids(child), noted)) {
                    children.addObject().put("CatalogId", child.path("CatalogId").asInt()).put("Title", child.path("Title").asText());
                }
            }
        }
        return answer;
    }

    /** "chapter > knowledge point" of a catalog. */
    private String path(int catalogId) {
        for (JsonNode chapter : ex.withArray("catalogs")) {
            if (chapter.path("CatalogId").asInt() == catalogId) {
                return chapter.path("Title").asText();
            }
            JsonNode child = find(chapter.path("Children"), catalogId);
            if (child != null) {
                return chapter.path("Title").asText() + " > " + child.path("Title").asText();
            }
        }
        return "";
    }

    // ---- ability

    /** 100 times the share of the catalog's answered questions the user's latest answer got right. */
    private double ability(JsonNode catalog, Map<Integer, JsonNode> latest) {
        Set<Integer> ids = ids(catalog);
        int answered = 0;
        int right = 0;
        for (Map.Entry<Integer, JsonNode> entry : latest.entrySet()) {
            if (ids.contains(catalogOf(entry.getKey()))) {
                answered++;
                right += right(entry.getKey(), entry.getValue().path("Answers")) ? 1 : 0;
            }
        }
        return answered == 0 ? 0 : Math.round(right * 1000.0 / answered) / 10.0;
    }

    private Object ability(StubServer.Request request) throws EduError {
        Map<Integer, JsonNode> latest = new LinkedHashMap<>();
        for (JsonNode entry : ex.with("history").withArray(String.valueOf(user(request)))) {
            latest.put(entry.path("QuestionId").asInt(), entry);
        }
        ObjectNode atlas = json();
        ArrayNode summary = atlas.putArray("Summary");
        List<JsonNode> spreads = new ArrayList<>();
        for (JsonNode chapter : ex.withArray("catalogs")) {
            summary.add(datas(chapter, latest));
            ObjectNode spread = datas(chapter, latest);
            ArrayNode datas = spread.putArray("Datas");
            for (JsonNode child : chapter.path("Children")) {
                datas.add(datas(child, latest));
            }
            spreads.add(spread);
        }
        atlas.putArray("Items").addAll(page(spreads, request));
        return atlas;
    }

    private ObjectNode datas(JsonNode catalog, Map<Integer, JsonNode> latest) {
        return json().put("CatalogId", catalog.path("CatalogId").asInt()).put("Title", catalog.path("Title").asText())
                .put("Value", ability(catalog, latest));
    }

    // ---- papers

    private Object papers(StubServer.Request request) throws EduError {
        long user = user(request);
        int status = Integer.parseInt(request.param("status"));
        List<JsonNode> papers = new ArrayList<>();
        for (JsonNode paper : ex.withArray("papers")) {
            JsonNode meta = edu.with("papers").path(paper.path("PaperId").asText());
            if ((intParam(request, "bankId") == 0 || paper.path("BankId").asInt() == intParam(request, "bankId"))
                    && (intParam(request, "year") == 0 || meta.path("Year").asInt() == intParam(request, "year"))
                    && (intParam(request, "areaId") == 0 || meta.path("AreaId").asInt() == intParam(request, "areaId"))
                    && (status < 0 || paperStatus(paper, user) == status)) {
                papers.add(paper);
            }
        }
        ObjectNode answer = json().put("TotalCount", papers.size());
        ArrayNode items = answer.putArray("Items");
        ArrayNode statuses = answer.putArray("UserStatus");
        ArrayNode scores = answer.putArray("UserScores");
        for (JsonNode paper : page(papers, request)) {
            ObjectNode item = ((ObjectNode) paper).deepCopy();
            int questions = 0;
            for (JsonNode part : paper.path("Parts")) {
                questions += part.path("QuestionIds").size();
            }
            item.put("QuizCount", questions).put("JoinCount", submitted(ex.with("paper_results").with(paper.path("PaperId").asText())).size());
            items.add(item);
            int paperStatus = paperStatus(paper, user);
            statuses.addObject().put("PaperId", paper.path("PaperId").asInt()).put("Status", paperStatus);
            if (paperStatus == 2) {
                double right = 0;
                JsonNode attempt = ex.with("paper_results").with(paper.path("PaperId").asText()).get(String.valueOf(user));
                for (JsonNode part : paper.path("Parts")) {
                    for (JsonNode id : part.path("QuestionIds")) {
                        right += right(id.asInt(), attempt.path("Answers").path(id.asText())) ? 1 : 0;
                    }
                }
                scores.addObject().put("PaperId", paper.path("PaperId").asInt())
                        .put("Score", Math.round(paper.path("TotalScore").asDouble() * right / questions * 10) / 10.0);
            }
        }
        return answer;
    }

    /** 0 not taken, 1 begun, 2 handed in. */
    private int paperStatus(JsonNode paper, long user) {
        JsonNode attempt = ex.with("paper_results").with(paper.path("PaperId").asText()).get(String.valueOf(user));
        return attempt == null ? 0 : attempt.path("Submitted").asBoolean() ? 2 : 1;
    }

    // ---- races

    private long begin(JsonNode race) {
        return started + race.path("BeginOffsetMinutes").asLong() * 60000;
    }

    private long end(JsonNode race) {
        return begin(race) + race.path("DurationMinutes").asLong() * 60000;
    }

    private ObjectNode raceItem(JsonNode race) {
        return json().put("RaceId", race.path("RaceId").asInt()).put("Title", race.path("Title").asText())
                .put("BeginTime", jsonDate(begin(race))).put("EndTime", jsonDate(end(race)))
                .put("Mode", race.path("Mode").asInt()).put("QuestionCount", race.path("QuestionIds").size())
                .put("IsRecommend", race.path("IsRecommend").asBoolean());
    }

    /** The user's handed-in result of the race, or null. */
    private JsonNode result(JsonNode race, long user) {
        JsonNode result = ex.with("race_results").with(race.path("RaceId").asText()).get(String.valueOf(user));
        return result != null && result.path("Submitted").asBoolean() ? result : null;
    }

    /** Sub-questions right and sub-questions in all. */
    private int[] raceScore(JsonNode race, JsonNode result) {
        int right = 0;
        int total = 0;
        for (JsonNode id : race.path("QuestionIds")) {
            JsonNode subs = ex.with("questions").path(id.asText()).path("SubQuestions");
            for (int i = 0; i < subs.size(); i++) {
                right += subRight(subs.get(i), result.path("Answers").path(id.asText()).path(i).asText("")) ? 1 : 0;
                total++;
            }
        }
        return new int[]{right, total};
    }

    /** The user's place among the race's formal takers (by sub-questions right, then time), 0 if none. */
    private int position(JsonNode race, long user) {
        List<Map.Entry<String, JsonNode>> takers = new ArrayList<>();
        for (Map.Entry<String, JsonNode> entry : submitted(ex.with("race_results").with(race.path("RaceId").asText()))) {
            if (!entry.getValue().path("Additional").asBoolean()) {
                takers.add(entry);
            }
        }
        takers.sort(Comparator.comparingInt((Map.Entry<String, JsonNode> e) -> -raceScore(race, e.getValue())[0])
                .thenComparingInt(e -> e.getValue().path("CostSeconds").asInt()));
        for (int i = 0; i < takers.size(); i++) {
            if (takers.get(i).getKey().equals(String.valueOf(user))) {
                return i + 1;
            }
        }
        return 0;
    }

    private ObjectNode finishedRace(JsonNode race, long user) {
        ObjectNode item = raceItem(race);
        JsonNode result = result(race, user);
        int[] score = result == null ? new int[]{0, 0} : raceScore(race, result);
        int subs = 0;
        for (JsonNode id : race.path("QuestionIds")) {
            subs += ex.with("questions").path(id.asText()).path("SubQuestions").size();
        }
        item.put("SubQuestionCount", subs)
                .put("JoinCount", submitted(ex.with("race_results").with(race.path("RaceId").asText())).size())
                .put("IsUserJoined", result != null).put("UserPosition", result == null ? 0 : position(race, user))
                .put("UserSubCorrectCount", score[0]).put("Begin", begin(race));
        return item;
    }

    private static ObjectNode raceList(List<JsonNode> races, StubServer.Request request) {
        ObjectNode list = json().put("TotalCount", races.size());
        ArrayNode items = list.putArray("Items");
        for (JsonNode race : page(races, request)) {
            items.add(((ObjectNode) race).deepCopy().without("Begin"));
        }
        return list;
    }

    // ---- pages

    private Object livePage(String title, String token, boolean mine) {
        JsonNode entry = auth.with("tokens").path(String.valueOf(token));
        if (!entry.has("user_id")) {
            return new StubServer.Reply(401, "<html><body>请先登录</body></html>", "text/html; charset=utf-8");
        }
        JsonNode enrolments = server.state.with("lesson").with("users").with(entry.get("user_id").asText()).with("enrolments");
        StringBuilder html = new StringBuilder("<html><body><h1>").append(title).append("</h1><ul>");
        for (JsonNode schedule : server.state.with("lesson").withArray("schedules")) {
            if (!mine || enrolments.has(schedule.path("course_id").asText())) {
                html.append("<li>").append(schedule.path("title").asText()).append("</li>");
            }
        }
        return new StubServer.Reply(200, html.append("</ul></body></html>").toString(), "text/html; charset=utf-8");
    }

    /** A small PNG in a colour of the name. */
    private static byte[] png(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers

    private long now() {
        return AuthEndpoints.now(auth);
    }

    private static boolean contains(ArrayNode array, long value) {
        for (JsonNode item : array) {
            if (item.asLong() == value) {
                return true;
            }
        }
        return false;
    }

    private static int intParam(StubServer.Request request, String name) {
        return request.param(name) == null ? 0 : Integer.parseInt(request.param(name));
    }
}
