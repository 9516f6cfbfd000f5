/*
 * Serves course-shop routes by reading and changing the "lesson" object of the shared server
 * state: courses, live schedules, coupons, redeem codes, banners and, per user id, enrolments,
 * orders, balance, flows and study progress. Each handler finds the caller from a bearer header or
 * an accessToken parameter through the "auth" state, and a LessonError it throws becomes an HTTP
 * error reply, wrapped in the Code/Message/Data envelope on the portal routes. Live-class begin
 * and end times are counted from the auth clock's current minute, so they move with now(). An
 * order whose price is fully covered by a coupon and balance is paid at once and enrols the user;
 * any other order stays at status 0.
 */
package stub.server;

import static stub.server.ExerciseEndpoints.url;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the course servers of the lessons (LessonApi2): under /lesson the courses, their
 * catalogs and ratings, the specials and live classes, and, for the user of the request's token,
 * the enrolments, orders, wallet, coupons, redeem codes, addresses and study progress; under
 * /portal the user's personal information and the banners; under /training the live site's rooms
 * and the recordings. State under "lesson" of data.json:
 * app_types, specials (special id: its app types), courses (with chapters and lessons), schedules
 * (live classes, their begin given in minutes from now, their room and its password, and a
 * recording's id and length in seconds), coupons, redeem_codes, banners,
 * documents (added to the document host), evaluates and users (per user id: balance, addresses,
 * coupons, enrolments, orders, flows, progress). Prices are in fen. Answers are the models
 * themselves; an error is an HTTP error with {"code", "message"}, the personal information and the
 * banners come in {"Code", "Message", "Data"}.
 */
final class LessonEndpoints {

    /** The texts of a free and of a sold-out course's price (the app's "price_free", "has_sold_out"). */
    static final String FREE = "免费";
    static final String SOLD_OUT = "已售罄";

    /** The text of a live class that runs (the app's "living"). */
    static final String LIVING = "直播中";

    /** The text of a live class later today (the app's "today_live"). */
    static final String TODAY_LIVE = "今日直播";

    /** An answer with an error of the course servers. */
    static class LessonError extends Exception {
        final int status;
        final String code;

        LessonError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    interface LessonHandler {
        Object handle(StubServer.Request request) throws Exception;
    }

    private final StubServer server;
    private final ObjectNode lesson;

    private LessonEndpoints(StubServer server) {
        this.server = server;
        this.lesson = server.state.with("lesson");
    }

    static void register(StubServer server) {
        new LessonEndpoints(server).routes();
    }

    private void routes() {
        // The lessons' documents are on the document host, their videos on the course servers'
        // video service and the video host.
        join(lesson.with("documents"), server.state.with("document").with("documents"));
        join(lesson.with("videos"), server.state.with("course").with("videos"));
        join(lesson.with("video_files"), server.state.with("video").with("files"));

        route("GET", "/lesson/specials/courses", this::specialCourses);
        route("GET", "/lesson/courses/findbyapptype", r -> coursePage(r, coursesOfType(intParam(r, "app_type", 0), r.param("status"))));
        route("GET", "/lesson/courses/{course_id}/details", r -> courseInfo(course(r), uid(r, false)));
        route("GET", "/lesson/courses/{course_id}/catalogs", r -> catalog(course(r), uid(r, false)));
        route("GET", "/lesson/courses/{course_id}/open", r -> isOpen(course(r), uid(r, false)));
        route("GET", "/lesson/courses/{course_id}", r -> simpleCourse(course(r)));
        route("GET", "/lesson/courses/{course_id}/totalevaluate", r -> totalEvaluate(course(r)));
        route("GET", "/lesson/courses/{course_id}/evaluates", this::evaluates);
        route("GET", "/lesson/courses/{course_id}/evaluates/findbyuser", this::userEvaluate);
        route("POST", "/lesson/evaluates", this::saveEvaluate);
        route("PUT", "/lesson/evaluates/{evaluate_id}", this::addToEvaluate);
        route("POST", "/lesson/courses/resources/progresses", this::saveProgress);
        route("GET", "/lesson/enrolments", this::enrolments);
        route("GET", "/lesson/livecourseschedules/recent", r -> schedules(null, Integer.MAX_VALUE));
        route("GET", "/lesson/specials/livecourseschedules", r -> schedules(intParam(r, "special_id", 0), intParam(r, "size", Integer.MAX_VALUE)));
        route("GET", "/lesson/livecourseschedules/{live_course_id}", this::liveDetail);
        route("POST", "/lesson/orders", this::createOrder);
        route("POST", "/lesson/weixinpay/order", this::wechatPayOrder);
        route("GET", "/lesson/accounts/balance", r -> user(uid(r, true)).path("balance").asInt());
        route("GET", "/lesson/orders/flowhistorys", this::flows);
        route("GET", "/lesson/usercoupons", this::userCoupons);
        route("POST", "/lesson/usercoupons", this::redeem);
        route("GET", "/lesson/coupons/{coupon_id}/courses", this::couponCourses);
        route("GET", "/lesson/userpayaddresses", r -> StubServer.JSON.createObjectNode()
                .set("items", user(uid(r, true)).withArray("addresses")));
        route("GET", "/lesson/users/uid", r -> StubServer.JSON.createObjectNode()
                .put("user_id_of_xn_counsel", "xn_" + uid(r, true)));
        route("GET", "/lesson/images/{name}", this::image);
        route("GET", "/training/vod/{vod_id}", r -> {
            JsonNode schedule = recording(r);
            byte[] file = recordingFile(schedule);
            ObjectNode answer = StubServer.JSON.createObjectNode();
            answer.put("vod_id", schedule.path("record").asText());
            answer.put("duration", schedule.path("record_seconds").asLong() * 1000);
            answer.put("start_time", beginOf(schedule));
            answer.put("end_time", endOf(schedule));
            answer.put("storage", file.length);
            recordingContent(schedule, answer);
            return answer;
        });
        route("GET", "/training/vod/{vod_id}/file", r -> new StubServer.Reply(200, recordingFile(recording(r)), "video/3gpp"));
        route("GET", "/training/site/s", this::liveRoom);
        entryRoute("POST", "/portal/user/getinformation", this::personalInfo);
        entryRoute("GET", "/portal/carouselad/search", this::banners);
    }

    private static void join(ObjectNode from, ObjectNode into) {
        for (Iterator<Map.Entry<String, JsonNode>> it = from.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> entry = it.next();
            if (!into.has(entry.getKey())) {
                into.set(entry.getKey(), entry.getValue());
            }
        }
    }

    private void route(String method, String path, LessonHandler handler) {
        server.route(method, path, request -> {
            try {
                return handler.handle(request);
            } catch (LessonError e) {
                return new StubServer.Reply(e.status, StubServer.error(e.code, e.getMessage()));
            }
        });
    }

    /** A route of the portal: its answer in the {"Code", "Message", "Data"} envelope. */
    private void entryRoute(String method, String path, LessonHandler handler) {
        server.route(method, path, request -> {
            ObjectNode answer = StubServer.JSON.createObjectNode();
            try {
                answer.put("Code", 0).put("Message", "OK").set("Data", StubServer.JSON.valueToTree(handler.handle(request)));
                return answer;
            } catch (LessonError e) {
                answer.put("Code", e.status).put("Message", e.getMessage()).putNull("Data");
                return new StubServer.Reply(e.status, answer);
            }
        });
    }

    // ---- the user, the clock

    /**
     * The user of the request's token (the bearer header, or the accessToken parameter of the
     * portal), 0 without one when the answer does not need a user.
     */
    private long uid(StubServer.Request request, boolean required) throws LessonError {
        String token = request.header("Authorization");
        token = token == null ? request.param("accessToken") : token.replaceFirst("^Bearer ", "").replace("\"", "");
        ObjectNode auth = server.state.with("auth");
        JsonNode entry = token == null ? null : auth.with("tokens").get(token);
        if (entry != null && entry.has("user_id") && entry.path("expires_at").asLong() >= now()) {
            return entry.get("user_id").asLong();
        }
        if (required) {
            throw new LessonError(401, "UNAUTHORIZED", "请先登录");
        }
        return 0;
    }

    /** The lesson state of a user, made on first use. */
    private ObjectNode user(long uid) {
        ObjectNode user = lesson.with("users").with(String.valueOf(uid));
        if (!user.has("balance")) {
            user.put("balance", 0);
        }
        return user;
    }

    private long now() {
        return AuthEndpoints.now(server.state.with("auth"));
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(millis));
    }

    /** A price in fen as shown in yuan: 9900 is "99", 7950 is "79.5". */
    private static String yuan(int fen) {
        return new java.math.BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private long nextId(String name) {
        ObjectNode ids = lesson.with("next_ids");
        long id = ids.path(name).asLong(1);
        ids.put(name, id + 1);
        return id;
    }

    private static int intParam(StubServer.Request request, String name, int defaultValue) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    /** Page page_no (from 1) of page_size items. */
    private static <T> List<T> page(List<T> items, StubServer.Request request, int defaultSize) {
        int size = intParam(request, "page_size", defaultSize);
        return page(items, intParam(request, "page_no", 1), size);
    }

    /** Page page (from 1) of size items; none before the first page. */
    private static <T> List<T> page(List<T> items, int page, int size) {
        int from = (page - 1) * size;
        int to = Math.min(items.size(), page * size);
        return from < 0 || from >= to ? Collections.<T>emptyList() : items.subList(from, to);
    }

    // ---- courses

    private JsonNode course(StubServer.Request request) throws LessonError {
        return course(Long.parseLong(request.param("course_id")));
    }

    private JsonNode course(long courseId) throws LessonError {
        for (JsonNode course : lesson.withArray("courses")) {
            if (course.path("course_id").asLong() == courseId) {
                return course;
            }
        }
        throw new LessonError(404, "COURSE_NOT_FOUND", "课程不存在");
    }

    private ArrayNode covers(JsonNode course) throws Exception {
        ArrayNode covers = StubServer.JSON.createArrayNode();
        covers.addObject().put("id", course.path("course_id").asLong())
                .put("url", url("/lesson/images/course-" + course.path("course_id").asLong() + ".png"));
        return covers;
    }

    /** The whole course's price: its sale price, or the sum of its chapters' prices. */
    private static int coursePrice(JsonNode course) {
        JsonNode strategy = course.path("price_strategy");
        if (strategy.has("sale_price")) {
            return strategy.path("sale_price").asInt();
        }
        int sum = 0;
        for (JsonNode chapter : course.withArray("chapters")) {
            sum += chapter.path("price").asInt();
        }
        return sum;
    }

    private ObjectNode enrolment(long uid, JsonNode course) {
        return uid == 0 ? null : (ObjectNode) user(uid).with("enrolments").get(course.path("course_id").asText());
    }

    private boolean chapterBought(long uid, JsonNode course, JsonNode chapter) {
        ObjectNode enrolment = enrolment(uid, course);
        if (enrolment == null) {
            return false;
        }
        if (enrolment.path("all").asBoolean()) {
            return true;
        }
        for (JsonNode id : enrolment.withArray("chapters")) {
            if (id.asLong() == chapter.path("catalog_id").asLong()) {
                return true;
            }
        }
        return false;
    }

    /** Open when the whole course, or each of its chapters, is the user's. */
    private boolean isOpen(JsonNode course, long uid) {
        if (enrolment(uid, course) == null) {
            return false;
        }
        for (JsonNode chapter : course.withArray("chapters")) {
            if (!chapterBought(uid, course, chapter)) {
                return false;
            }
        }
        return true;
    }

    private ObjectNode recommended(JsonNode course) throws Exception {
        ObjectNode item = StubServer.JSON.createObjectNode();
        item.put("course_id", course.path("course_id").asLong());
        item.put("title", course.path("title").asText());
        item.put("app_type_name", lesson.with("app_types").path(course.path("app_type").asText()).asText());
        item.put("logo_img_url", url("/lesson/images/course-" + course.path("course_id").asLong() + ".png"));
        item.set("covers", covers(course));
        int originalPrice = course.path("price_strategy").path("original_price").asInt();
        item.put("original_price", originalPrice > 0 ? yuan(originalPrice) : "-1");
        item.put("discount_price", enrolmentCount(course) >= course.path("enrolment_count_limit").asInt(Integer.MAX_VALUE)
                ? SOLD_OUT : coursePrice(course) == 0 ? FREE : yuan(coursePrice(course)));
        item.put("show_enrolment_count", enrolmentCount(course));
        return item;
    }

    private int enrolmentCount(JsonNode course) {
        int count = course.path("enrolment_count").asInt();
        for (JsonNode user : lesson.with("users")) {
            if (user.path("enrolments").has(course.path("course_id").asText())) {
                count++;
            }
        }
        return count;
    }

    private List<JsonNode> coursesOfType(int appType, String status) {
        List<JsonNode> courses = new ArrayList<>();
        for (JsonNode course : lesson.withArray("courses")) {
            if (course.path("app_type").asInt() == appType
                    && (status == null || status.isEmpty() || course.path("status").asText().equals(status))) {
                courses.add(course);
            }
        }
        return courses;
    }

    /** A page (page_no from 1) of courses. */
    private ObjectNode coursePage(StubServer.Request request, List<JsonNode> courses) throws Exception {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("total_count", courses.size());
        ArrayNode items = answer.putArray("items");
        for (JsonNode course : page(courses, request, 20)) {
            items.add(recommended(course));
        }
        return answer;
    }

    /** Each app type of the special with its first size courses. */
    private Object specialCourses(StubServer.Request request) throws Exception {
        int size = intParam(request, "size", 20);
        ArrayNode answer = StubServer.JSON.createArrayNode();
        for (JsonNode type : lesson.with("specials").withArray(request.param("special_id"))) {
            List<JsonNode> courses = coursesOfType(type.asInt(), null);
            ObjectNode special = answer.addObject();
            special.put("app_type", type.asInt());
            special.put("app_type_name", lesson.with("app_types").path(type.asText()).asText());
            special.put("total_count", courses.size());
            ArrayNode items = special.putArray("items");
            for (int i = 0; i < courses.size() && i < size; i++) {
                items.add(recommended(courses.get(i)));
            }
        }
        return answer;
    }

    private ObjectNode simpleCourse(JsonNode course) {
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("course_id", course.path("course_id").asLong());
        answer.put("title", course.path("title").asText());
        answer.put("info", course.path("info").asText());
        answer.put("details", course.path("details").asText());
        answer.set("teachers", course.path("teachers").deepCopy());
        return answer;
    }

    private ObjectNode courseInfo(JsonNode course, long uid) throws Exception {
        ObjectNode answer = simpleCourse(course);
        answer.put("type", course.path("type").asInt(1));
        answer.put("status", course.path("status").asInt());
        answer.put("is_open", isOpen(course, uid));
        answer.set("covers", covers(course));
        int hours = 0;
        for (JsonNode chapter : course.withArray("chapters")) {
            hours += chapter.withArray("resources").size();
        }
        answer.put("hours", hours);
        answer.put("enrolment_count", enrolmentCount(course));
        answer.put("show_enrolment_count", enrolmentCount(course));
        answer.put("enrolment_count_limit", course.path("enrolment_count_limit").asInt(100000));
        answer.put("valid_type", course.path("valid_type").asInt(1));
        answer.put("valid_days", course.path("valid_days").asInt());
        if (course.has("valid_days_left")) {
            answer.put("valid_date", date(now() + course.path("valid_days_left").asLong() * 86400000L));
        }
        ObjectNode strategy = answer.putObject("price_strategy");
        strategy.setAll((ObjectNode) course.path("price_strategy").deepCopy());
        int min = coursePrice(course);
        for (JsonNode chapter : course.withArray("chapters")) {
            min = Math.min(min, chapter.path("price").asInt());
        }
        strategy.put("sale_price", coursePrice(course));
        strategy.put("max_price", coursePrice(course));
        strategy.put("min_price", min);
        ArrayNode bought = answer.putArray("buy_chapter_ids");
        for (JsonNode chapter : course.withArray("chapters")) {
            if (chapterBought(uid, course, chapter)) {
                bought.add(chapter.path("catalog_id").asLong());
            }
        }
        JsonNode lastView = uid == 0 ? null : user(uid).with("last_views").get(course.path("course_id").asText());
        if (lastView != null) {
            answer.set("user_last_view", lastView.deepCopy());
        }
        return answer;
    }

    private JsonNode schedule(int liveId) {
        for (JsonNode schedule : lesson.withArray("schedules")) {
            if (schedule.path("live_id").asInt() == liveId) {
                return schedule;
            }
        }
        return null;
    }

    private long beginOf(JsonNode schedule) {
        return (now() / 60000 + schedule.path("begin_in_minutes").asLong()) * 60000;
    }

    private long endOf(JsonNode schedule) {
        return beginOf(schedule) + schedule.path("duration").asLong() * 60000;
    }

    /** The root chapter of the course: its chapters with their lessons, as the user has them. */
    private ObjectNode catalog(JsonNode course, long uid) {
        ObjectNode root = StubServer.JSON.createObjectNode();
        root.put("catalog_id", 0);
        root.put("title", course.path("title").asText());
        ArrayNode chapters = root.putArray("chapters");
        JsonNode progress = uid == 0 ? null : user(uid).with("progress").get(course.path("course_id").asText());
        for (JsonNode chapter : course.withArray("chapters")) {
            boolean bought = chapterBought(uid, course, chapter);
            ObjectNode item = chapters.addObject();
            item.put("catalog_id", chapter.path("catalog_id").asLong());
            item.put("title", chapter.path("title").asText());
            item.put("price", chapter.path("price").asInt());
            item.put("has_buy", bought ? 1 : 0);
            item.put("has_package", chapter.path("has_package").asBoolean());
            ArrayNode resources = item.putArray("resources");
            for (JsonNode lessonNode : chapter.withArray("resources")) {
                ObjectNode resource = resources.addObject();
                resource.setAll((ObjectNode) lessonNode.deepCopy());
                resource.put("catalog_id", chapter.path("catalog_id").asLong());
                resource.put("has_buy", bought);
                JsonNode schedule = schedule(lessonNode.path("resource_id").asInt());
                if (schedule != null && lessonNode.path("resource_type").asInt() >= 101) {
                    resource.put("begin_time", date(beginOf(schedule)));
                    resource.put("end_time", date(endOf(schedule)));
                    resource.put("duration", schedule.path("duration").asLong() * 60);
                }
                JsonNode studied = progress == null ? null : progress.get(lessonNode.path("main_id").asText());
                if (studied != null) {
                    resource.put("current_point", studied.path("point").asLong());
                    resource.put("is_finished", studied.path("finished").asInt());
                }
            }
        }
        return root;
    }

    // ---- ratings

    private ObjectNode evaluateOf(JsonNode evaluate) {
        ObjectNode answer = (ObjectNode) evaluate.deepCopy();
        answer.put("has_addition", evaluate.hasNonNull("additional_content"));
        answer.put("has_explain", evaluate.hasNonNull("explain_content"));
        return answer;
    }

    private List<JsonNode> evaluatesOf(long courseId) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode evaluate : lesson.withArray("evaluates")) {
            if (evaluate.path("course_id").asLong() == courseId) {
                list.add(0, evaluate);
            }
        }
        return list;
    }

    private Object totalEvaluate(JsonNode course) {
        List<JsonNode> list = evaluatesOf(course.path("course_id").asLong());
        float sum = 0;
        for (JsonNode evaluate : list) {
            sum += evaluate.path("score").asInt();
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("avg_evaluate_score", list.isEmpty() ? 0 : Math.round(sum * 10 / list.size()) / 10f);
        answer.put("evaluate_count", list.size());
        return answer;
    }

    /** A page of the course's ratings, newest first. */
    private Object evaluates(StubServer.Request request) throws Exception {
        List<JsonNode> list = evaluatesOf(course(request).path("course_id").asLong());
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("count", list.size());
        ArrayNode items = answer.putArray("items");
        for (JsonNode evaluate : page(list, request, 10)) {
            items.add(evaluateOf(evaluate));
        }
        return answer;
    }

    private Object userEvaluate(StubServer.Request request) throws Exception {
        long courseId = course(request).path("course_id").asLong();
        long userId = Long.parseLong(request.param("user_id"));
        for (JsonNode evaluate : evaluatesOf(courseId)) {
            if (evaluate.path("user_id").asLong() == userId) {
                return evaluateOf(evaluate);
            }
        }
        throw new LessonError(404, "EVALUATE_NOT_FOUND", "还没有评价");
    }

    private String nickName(long uid) {
        JsonNode personal = user(uid).path("personal");
        if (personal.hasNonNull("NickName")) {
            return personal.get("NickName").asText();
        }
        JsonNode account = AuthEndpoints.findUserById(server.state.with("auth"), uid);
        return account != null ? account.path("account").asText() : String.valueOf(uid);
    }

    private Object saveEvaluate(StubServer.Request request) throws Exception {
        long uid = uid(request, true);
        JsonNode body = request.json();
        JsonNode course = course(body.path("course_id").asLong());
        int score = body.path("score").asInt();
        if (score < 1 || score > 5) {
            throw new LessonError(400, "INVALID_SCORE", "请给课程打分");
        }
        if (body.path("content").asText().trim().isEmpty()) {
            throw new LessonError(400, "INVALID_CONTENT", "评价内容不能为空");
        }
        for (JsonNode evaluate : evaluatesOf(course.path("course_id").asLong())) {
            if (evaluate.path("user_id").asLong() == uid) {
                throw new LessonError(400, "EVALUATE_EXISTS", "已经评价过该课程");
            }
        }
        ObjectNode evaluate = lesson.withArray("evaluates").addObject();
        evaluate.put("id", nextId("evaluate"));
        evaluate.put("course_id", course.path("course_id").asLong());
        evaluate.put("user_id", uid);
        evaluate.put("nick_name", nickName(uid));
        evaluate.put("score", score);
        evaluate.put("content", body.path("content").asText());
        evaluate.put("create_time", date(now()));
        return evaluateOf(evaluate);
    }

    private Object addToEvaluate(StubServer.Request request) throws Exception {
        long uid = uid(request, true);
        long id = Long.parseLong(request.param("evaluate_id"));
        for (JsonNode evaluate : lesson.withArray("evaluates")) {
            if (evaluate.path("id").asLong() == id) {
                if (evaluate.path("user_id").asLong() != uid) {
                    throw new LessonError(403, "FORBIDDEN", "只能追加自己的评价");
                }
                ((ObjectNode) evaluate).put("additional_content", request.json().path("additional_content").asText());
                return evaluateOf(evaluate);
            }
        }
        throw new LessonError(404, "EVALUATE_NOT_FOUND", "评价不存在");
    }

    // ---- study progress, enrolments

    /**
     * Keeps the furthest point and the finished mark of the lesson, and makes it the course's last
     * view with the share of the course's lessons finished.
     */
    private Object saveProgress(StubServer.Request request) throws Exception {
        long uid = uid(request, true);
        JsonNode body = request.json();
        JsonNode course = course(body.path("course_id").asLong());
        JsonNode lessonNode = null;
        int lessons = 0;
        for (JsonNode chapter : course.withArray("chapters")) {
            for (JsonNode resource : chapter.withArray("resources")) {
                lessons++;
                if (resource.path("main_id").asLong() == body.path("resource_id").asLong()) {
                    lessonNode = resource;
                }
            }
        }
        if (lessonNode == null) {
            throw new LessonError(404, "RESOURCE_NOT_FOUND", "课时不存在");
        }
        ObjectNode progress = user(uid).with("progress").with(course.path("course_id").asText());
        ObjectNode studied = progress.with(lessonNode.path("main_id").asText());
        studied.put("point", Math.max(studied.path("point").asLong(), body.path("progress").asLong()));
        studied.put("finished", Math.max(studied.path("finished").asInt(), body.path("is_finished").asInt()));
        int finished = 0;
        for (JsonNode entry : progress) {
            finished += entry.path("finished").asInt();
        }
        ObjectNode lastView = user(uid).with("last_views").with(course.path("course_id").asText());
        lastView.put("res_id", lessonNode.path("main_id").asLong());
        lastView.put("resource_id", lessonNode.path("resource_id").asLong());
        lastView.put("res_title", lessonNode.path("title").asText());
        lastView.put("course_percent", lessons == 0 ? 0 : finished * 100 / lessons);
        return "true";
    }

    private Object enrolments(StubServer.Request request) throws Exception {
        long uid = uid(request, true);
        List<JsonNode> courses = new ArrayList<>();
        for (Iterator<String> it = user(uid).with("enrolments").fieldNames(); it.hasNext(); ) {
            courses.add(0, course(Long.parseLong(it.next())));
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("total_count", courses.size());
        ArrayNode items = answer.putArray("items");
        for (JsonNode course : page(courses, request, 20)) {
            ObjectNode item = items.addObject();
            item.put("course_id", course.path("course_id").asLong());
            item.put("course_title", course.path("title").asText());
            item.set("course_covers", covers(course));
            JsonNode lastView = user(uid).with("last_views").get(course.path("course_id").asText());
            if (lastView != null) {
                item.set("user_last_view", lastView.deepCopy());
            }
            String live = todaysLive(course.path("course_id").asLong());
            if (live != null) {
                item.put("course_live", live);
            }
        }
        return answer;
    }

    // ---- live classes

    /** The course's live class of today that has not ended: running, or today at its time. */
    private String todaysLive(long courseId) {
        for (JsonNode schedule : lesson.withArray("schedules")) {
            if (schedule.path("course_id").asLong() == courseId && endOf(schedule) > now()) {
                if (beginOf(schedule) <= now()) {
                    return LIVING;
                }
                if (day(beginOf(schedule)).equals(day(now()))) {
                    return TODAY_LIVE + " " + new SimpleDateFormat("HH:mm").format(new Date(beginOf(schedule)));
                }
            }
        }
        return null;
    }

    private ObjectNode scheduleOf(JsonNode schedule) {
        ObjectNode item = StubServer.JSON.createObjectNode();
        item.put("live_id", schedule.path("live_id").asInt());
        item.put("course_id", schedule.path("course_id").asLong());
        item.put("title", schedule.path("title").asText());
        item.put("begin_time", date(beginOf(schedule)));
        item.put("duration", schedule.path("duration").asInt());
        boolean running = beginOf(schedule) <= now();
        item.put("current_info", running ? LIVING : "");
        item.put("status", running ? 2 : 1);
        return item;
    }

    /** The live classes that have not ended, by begin time, of one special's courses or of all. */
    private Object schedules(Integer specialId, int size) throws Exception {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode schedule : lesson.withArray("schedules")) {
            if (endOf(schedule) > now() && (specialId == null
                    || course(schedule.path("course_id").asLong()).path("special_id").asInt() == specialId)) {
                list.add(schedule);
            }
        }
        list.sort((a, b) -> Long.compare(beginOf(a), beginOf(b)));
        ArrayNode answer = StubServer.JSON.createArrayNode();
        for (int i = 0; i < list.size() && i < size; i++) {
            answer.add(scheduleOf(list.get(i)));
        }
        return answer;
    }

    /**
     * The room of the live class (roomid, vcode), and its recording (id, token) once there is one.
     */
    private Object liveDetail(StubServer.Request request) throws Exception {
        String id = request.param("live_course_id");
        JsonNode schedule = id.matches("\\d+") ? schedule(Integer.parseInt(id)) : null;
        if (schedule == null) {
            throw new LessonError(404, "LIVE_NOT_FOUND", "直播课不存在");
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("id", id);
        answer.put("title", schedule.path("title").asText());
        answer.put("begin_time", date(beginOf(schedule)));
        answer.put("duration", schedule.path("duration").asInt());
        answer.put("live_url", url("/training/site/s?roomid=" + schedule.path("room").asText() + "&vcode=" + schedule.path("vcode").asText()));
        if (schedule.has("record")) {
            answer.put("record_url", url("/training/site/v?id=" + schedule.path("record").asText() + "&token=" + schedule.path("vcode").asText()));
        }
        long uid = uid(request, false);
        if (uid != 0) {
            answer.put("nick_name", nickName(uid));
        }
        return answer;
    }

    /**
     * The live site's room (roomid) of a live class, for its password (vcode): 404 no such room,
     * 403 another password.
     */
    private Object liveRoom(StubServer.Request request) throws LessonError {
        for (JsonNode schedule : lesson.withArray("schedules")) {
            if (schedule.path("room").asText().equals(request.param("roomid"))) {
                if (!schedule.path("vcode").asText().equals(request.param("vcode"))) {
                    throw new LessonError(403, "VCODE_WRONG", "口令错误");
                }
                return StubServer.JSON.createObjectNode().put("roomid", schedule.path("room").asText())
                        .put("title", schedule.path("title").asText());
            }
        }
        throw new LessonError(404, "ROOM_NOT_FOUND", "直播间不存在");
    }

    /** The recording of a live class, found by its vod id (a token, when given, must be its). */
    private JsonNode recording(StubServer.Request request) throws LessonError {
        for (JsonNode schedule : lesson.withArray("schedules")) {
            if (schedule.path("record").asText().equals(request.param("vod_id"))
                    && (request.param("token") == null || request.param("token").equals(schedule.path("vcode").asText()))) {
                return schedule;
            }
        }
        throw new LessonError(404, "VOD_NOT_FOUND", "录制件不存在");
    }

    /**
     * What a recording shows besides its video: the documents of its course, one after another
     * over its length, each page for an equal share of its document's time (page_num: where the
     * document comes up, ms), and the chat of the schedule at its seconds.
     */
    private void recordingContent(JsonNode schedule, ObjectNode answer) throws LessonError {
        List<JsonNode> documents = new ArrayList<>();
        for (JsonNode chapter : course(schedule.path("course_id").asLong()).withArray("chapters")) {
            for (JsonNode resource : chapter.withArray("resources")) {
                JsonNode document = lesson.with("documents").get(resource.path("resource_id").asText());
                if (resource.path("resource_type").asInt() == 1 && document != null) {
                    documents.add(resource);
                }
            }
        }
        ArrayNode docs = answer.putArray("docs");
        long share = documents.isEmpty() ? 0 : schedule.path("record_seconds").asLong() * 1000 / documents.size();
        for (int i = 0; i < documents.size(); i++) {
            String id = documents.get(i).path("resource_id").asText();
            JsonNode document = lesson.with("documents").get(id);
            int pageCount = Math.max(1, document.path("pages").asInt());
            ObjectNode doc = docs.addObject();
            doc.put("doc_id", id);
            doc.put("name", document.path("title").asText());
            doc.put("page_num", share * i);
            doc.put("type", 1);
            ArrayNode pages = doc.putArray("pages");
            for (int n = 1; n <= pageCount; n++) {
                pages.addObject()
                        .put("timestamp", share * i + share * (n - 1) / pageCount)
                        .put("title", n + "-" + document.path("title").asText())
                        .put("image", "/documents/" + id + "/" + n + ".jpg");
            }
        }
        ArrayNode chats = answer.putArray("chats");
        for (JsonNode chat : schedule.withArray("chats")) {
            chats.addObject()
                    .put("sender", chat.path("sender").asText())
                    .put("rich_text", chat.path("text").asText())
                    .put("timestamp", chat.path("second").asLong() * 1000);
        }
    }

    /** A recording's file: a video of its length in the colour of its course. */
    private byte[] recordingFile(JsonNode schedule) throws LessonError {
        String color = course(schedule.path("course_id").asLong()).path("color").asText("#1E88E5");
        return VideoEndpoints.video(schedule.path("record_seconds").asInt(), Integer.parseInt(color.substring(1), 16));
    }

    // ---- orders, wallet

    private JsonNode chapter(JsonNode course, long catalogId) throws LessonError {
        for (JsonNode chapter : course.withArray("chapters")) {
            if (chapter.path("catalog_id").asLong() == catalogId) {
                return chapter;
            }
        }
        throw new LessonError(400, "CHAPTER_NOT_FOUND", "章节不存在");
    }

    private boolean couponUsable(JsonNode userCoupon, long courseId, int price) {
        JsonNode coupon = coupon(userCoupon.path("coupon_id").asInt());
        if (coupon == null || userCoupon.path("status").asInt() != 0 || expired(userCoupon) || !started(userCoupon)
                || coupon.path("limit_price").asInt() > price) {
            return false;
        }
        if (courseId == 0 || coupon.withArray("course_ids").size() == 0) {
            return true;
        }
        for (JsonNode id : coupon.withArray("course_ids")) {
            if (id.asLong() == courseId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order of the course or of some of its chapters. Its price less the coupon and the
     * balance used is what remains to pay: nothing left pays the order at once (status 1), which
     * enrols the user, takes the balance and uses the coupon; otherwise it waits for payment
     * (status 0) and nothing is taken.
     */
    private Object createOrder(StubServer.Request request) throws Exception {
        long uid = uid(request, true);
        ObjectNode user = user(uid);
        JsonNode body = request.json();
        JsonNode course = course(body.path("res_id").asLong());
        List<Long> chapters = new ArrayList<>();
        int price = 0;
        if (body.withArray("res_sub_ids").size() == 0) {
            if (course.path("price_strategy").path("sale_type").asInt() == 2) {
                throw new LessonError(400, "CHAPTERS_ONLY", "该课程只能按章节购买");
            }
            price = coursePrice(course);
        } else {
            for (JsonNode id : body.withArray("res_sub_ids")) {
                JsonNode chapter = chapter(course, id.asLong());
                if (!chapterBought(uid, course, chapter)) {
                    chapters.add(id.asLong());
                    price += chapter.path("price").asInt();
                }
            }
        }
        boolean hasPackage = course.path("price_strategy").path("has_package").asBoolean();
        for (long id : chapters) {
            hasPackage |= chapter(course, id).path("has_package").asBoolean();
        }
        if (hasPackage && !body.path("address").isObject()) {
            throw new LessonError(400, "ADDRESS_REQUIRED", "请添加收货地址");
        }
        int couponPrice = 0;
        ObjectNode userCoupon = null;
        int userCouponId = body.path("user_coupon_id").asInt();
        if (userCouponId > 0) {
            for (JsonNode item : user.withArray("coupons")) {
                if (item.path("user_coupon_id").asInt() == userCouponId) {
                    userCoupon = (ObjectNode) item;
                }
            }
            if (userCoupon == null || !couponUsable(userCoupon, course.path("course_id").asLong(), price)) {
                throw new LessonError(400, "COUPON_UNUSABLE", "优惠券不可用");
            }
            couponPrice = Math.min(price, coupon(userCoupon.path("coupon_id").asInt()).path("price").asInt());
        }
        int coin = Math.max(0, Math.min(body.path("amount_coin").asInt(), Math.min(user.path("balance").asInt(), price - couponPrice)));
        ObjectNode order = user.withArray("orders").addObject();
        order.put("order_id", "LO" + nextId("order"));
        order.put("course_id", course.path("course_id").asLong());
        ArrayNode orderChapters = order.putArray("chapters");
        for (long id : chapters) {
            orderChapters.add(id);
        }
        order.put("all", chapters.isEmpty());
        order.put("amount", price);
        order.put("amount_coin", coin);
        order.put("amount_coupon", couponPrice);
        order.put("user_coupon_id", userCoupon == null ? 0 : userCouponId);
        order.put("pay_channel", body.path("pay_channel").asText());
        order.put("order_status", 0);
        if (price - couponPrice - coin == 0) {
            pay(user, uid, order, course);
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("order_id", order.get("order_id").asText());
        answer.put("order_status", order.get("order_status").asInt());
        answer.put("amount", price);
        answer.put("amount_coin", coin);
        answer.put("amount_coupon", couponPrice);
        return answer;
    }

    /** The order is paid: the course or chapters become the user's, balance and coupon are used. */
    private void pay(ObjectNode user, long uid, ObjectNode order, JsonNode course) {
        order.put("order_status", 1);
        ObjectNode enrolment = user.with("enrolments").with(course.path("course_id").asText());
        if (order.path("all").asBoolean()) {
            enrolment.put("all", true);
        } else {
            ArrayNode bought = enrolment.withArray("chapters");
            for (JsonNode id : order.withArray("chapters")) {
                bought.add(id.asLong());
            }
        }
        user.put("balance", user.path("balance").asInt() - order.path("amount_coin").asInt());
        ObjectNode flow = user.withArray("flows").addObject();
        flow.put("title", course.path("title").asText());
        flow.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now())));
        flow.put("money", String.format("-%.2f", order.path("amount").asInt() / 100f));
        flow.put("type", 1);
        flow.put("order_number", order.path("order_id").asText());
        for (JsonNode item : user.withArray("coupons")) {
            if (item.path("user_coupon_id").asInt() == order.path("user_coupon_id").asInt() && order.path("user_coupon_id").asInt() > 0) {
                ((ObjectNode) item).put("status", 1);
                JsonNode coupon = coupon(item.path("coupon_id").asInt());
                flow.put("coupon_id", coupon.path("coupon_id").asInt());
                flow.put("coupon_title", coupon.path("title").asText());
                flow.put("coupon_price", String.format("%.2f", coupon.path("price").asInt() / 100f));
            }
        }
    }

    /** The WeChat prepay of an order that waits for payment. */
    private Object wechatPayOrder(StubServer.Request request) throws Exception {
        long uid = uid(request, true);
        String orderId = request.json().path("order_id").asText();
        for (JsonNode order : user(uid).withArray("orders")) {
            if (order.path("order_id").asText().equals(orderId)) {
                if (order.path("order_status").asInt() != 0) {
                    throw new LessonError(400, "ORDER_PAID", "订单已支付");
                }
                ObjectNode answer = StubServer.JSON.createObjectNode();
                answer.put("app_id", "wx-stand-in");
                answer.put("partner_id", "stand-in");
                answer.put("prepay_id", "prepay-" + orderId);
                answer.put("nonce_str", Long.toHexString(now()));
                answer.put("timestamp", String.valueOf(now() / 1000));
                answer.put("sign", Integer.toHexString((orderId + now()).hashCode()));
                return answer;
            }
        }
        throw new LessonError(404, "ORDER_NOT_FOUND", "订单不存在");
    }

    private Object flows(StubServer.Request request) throws Exception {
        List<JsonNode> flows = new ArrayList<>();
        // newest first
        for (JsonNode flow : user(uid(request, true)).withArray("flows")) {
            flows.add(0, flow);
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("total_count", flows.size());
        ArrayNode items = answer.putArray("items");
        for (JsonNode flow : page(flows, request, 20)) {
            items.add(flow.deepCopy());
        }
        return answer;
    }

    // ---- coupons, redeem codes

    private JsonNode coupon(int couponId) {
        for (JsonNode coupon : lesson.withArray("coupons")) {
            if (coupon.path("coupon_id").asInt() == couponId) {
                return coupon;
            }
        }
        return null;
    }

    private boolean expired(JsonNode userCoupon) {
        return userCoupon.path("end").asLong() < now();
    }

    private boolean started(JsonNode userCoupon) {
        return userCoupon.path("begin").asLong() <= now();
    }

    private ObjectNode couponOf(JsonNode userCoupon) {
        JsonNode coupon = coupon(userCoupon.path("coupon_id").asInt());
        ObjectNode item = StubServer.JSON.createObjectNode();
        item.put("coupon_id", coupon.path("coupon_id").asInt());
        item.put("user_coupon_id", userCoupon.path("user_coupon_id").asInt());
        item.put("title", coupon.path("title").asText());
        item.put("price", coupon.path("price").asInt());
        item.put("show_price", String.valueOf(coupon.path("price").asInt() / 100));
        item.put("show_limit_price", String.valueOf(coupon.path("limit_price").asInt() / 100));
        item.put("remark", coupon.path("remark").asText(null));
        item.put("begin_time", day(userCoupon.path("begin").asLong()));
        item.put("end_time", day(userCoupon.path("end").asLong()));
        item.put("status", userCoupon.path("status").asInt());
        item.put("is_expired", expired(userCoupon));
        item.put("is_time_arrive", started(userCoupon));
        return item;
    }

    /**
     * The user's coupons: with usable=1 the unused ones in time (for course_id at price when
     * given), with status that status (is_late 0 leaves out the expired ones), otherwise all.
     */
    private Object userCoupons(StubServer.Request request) throws Exception {
        long uid = uid(request, true);
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode userCoupon : user(uid).withArray("coupons")) {
            boolean keep;
            if ("1".equals(request.param("usable"))) {
                keep = request.param("course_id") != null
                        ? couponUsable(userCoupon, Long.parseLong(request.param("course_id")), intParam(request, "price", 0))
                        : userCoupon.path("status").asInt() == 0 && !expired(userCoupon);
            } else if (request.param("status") != null) {
                keep = userCoupon.path("status").asInt() == intParam(request, "status", 0)
                        && ("1".equals(request.param("is_late")) || !expired(userCoupon));
            } else {
                keep = true;
            }
            if (keep) {
                list.add(userCoupon);
            }
        }
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("total_count", list.size());
        ArrayNode items = answer.putArray("items");
        for (JsonNode userCoupon : page(list, request, 10)) {
            items.add(couponOf(userCoupon));
        }
        return answer;
    }

    /** A redeem code gives its coupon once. */
    private Object redeem(StubServer.Request request) throws Exception {
        long uid = uid(request, true);
        String code = request.param("coupon_code");
        JsonNode entry = code == null ? null : lesson.with("redeem_codes").get(code.trim().toUpperCase());
        if (entry == null) {
            throw new LessonError(400, "INVALID_CODE", "兑换码无效");
        }
        if (entry.hasNonNull("used_by")) {
            throw new LessonError(400, "CODE_USED", "兑换码已被使用");
        }
        JsonNode coupon = coupon(entry.path("coupon_id").asInt());
        ((ObjectNode) entry).put("used_by", uid);
        ObjectNode userCoupon = user(uid).withArray("coupons").addObject();
        userCoupon.put("user_coupon_id", nextId("user_coupon"));
        userCoupon.put("coupon_id", coupon.path("coupon_id").asInt());
        userCoupon.put("status", 0);
        userCoupon.put("begin", now());
        userCoupon.put("end", now() + coupon.path("valid_days").asLong(30) * 86400000L);
        ObjectNode answer = StubServer.JSON.createObjectNode();
        answer.put("coupon_code", code);
        answer.put("user_coupon_id", userCoupon.get("user_coupon_id").asInt());
        answer.put("title", coupon.path("title").asText());
        answer.put("price", coupon.path("price").asInt());
        return answer;
    }

    /** The courses a coupon is good for: its listed ones, or all when it lists none. */
    private Object couponCourses(StubServer.Request request) throws Exception {
        JsonNode coupon = coupon(Integer.parseInt(request.param("coupon_id")));
        if (coupon == null) {
            throw new LessonError(404, "COUPON_NOT_FOUND", "优惠券不存在");
        }
        List<JsonNode> courses = new ArrayList<>();
        for (JsonNode course : lesson.withArray("courses")) {
            boolean listed = coupon.withArray("course_ids").size() == 0;
            for (JsonNode id : coupon.withArray("course_ids")) {
                listed |= id.asLong() == course.path("course_id").asLong();
            }
            if (listed) {
                courses.add(course);
            }
        }
        return coursePage(request, courses);
    }

    // ---- portal

    private Object personalInfo(StubServer.Request request) throws Exception {
        long uid = uid(request, true);
        ObjectNode info = StubServer.JSON.createObjectNode();
        info.put("UserId", uid);
        info.put("NickName", nickName(uid));
        info.setAll(user(uid).with("personal").deepCopy());
        return info;
    }

    /** A page (pageIndex from 0) of the enabled banners of one type at one position. */
    private Object banners(StubServer.Request request) throws Exception {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode banner : lesson.withArray("banners")) {
            if (banner.path("type").asInt() == intParam(request, "type", 0)
                    && banner.path("Position").asInt() == intParam(request, "position", 0)
                    && (!"true".equals(request.param("enabled")) || banner.path("Enabled").asBoolean())) {
                ObjectNode item = (ObjectNode) banner.deepCopy();
                item.remove("type");
                item.put("PicUrl", url("/lesson/images/banner-" + banner.path("Id").asInt() + ".png"));
                list.add(item);
            }
        }
        int size = intParam(request, "page_size", 10);
        ObjectNode data = StubServer.JSON.createObjectNode();
        data.put("TotalCount", list.size());
        data.putArray("Items").addAll(page(list, intParam(request, "pageIndex", 0) + 1, size));
        return data;
    }

    /**
     * A cover or banner picture: a plain picture in the colour of its course or banner, with a
     * darker band across its bottom.
     */
    private Object image(StubServer.Request request) throws Exception {
        String name = request.param("name").replaceFirst("\\.png$", "");
        String color = null;
        if (name.startsWith("course-")) {
            color = course(Long.parseLong(name.substring("course-".length()))).path("color").asText(null);
        } else if (name.startsWith("banner-")) {
            for (JsonNode banner : lesson.withArray("banners")) {
                if (("banner-" + banner.path("Id").asInt()).equals(name)) {
                    color = banner.path("color").asText(null);
                }
            }
        }
        if (color == null) {
            throw new LessonError(404, "NOT_FOUND", "no picture " + name);
        }
        BufferedImage image = new BufferedImage(320, 140, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color fill = Color.decode(color);
        g.setColor(fill);
        g.fillRect(0, 0, 320, 140);
        g.setColor(fill.darker());
        g.fillRect(0, 110, 320, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Reply(200, out.toByteArray(), "image/png");
    }
}
