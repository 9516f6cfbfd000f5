package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ads: the app server's carousel (/carouselad/search) and the three ad networks
 * AdClient asks (盛米 under /snmi, AdView under /adview, 易赞 under /yz), which the setting points
 * at this machine. State under "ads" of data.json: the carousel items, each network's apps (and
 * keys) and ads, and the show and click reports received. A network answers only a known app whose
 * request token checks out. Images are PNGs made on each request (a solid block in the colour of
 * the name) and the ad pages plain html, both on this server. The practice tab's place (type 1,
 * position 1) comes with ExerciseEndpoints' top-level spread.
 */
final class AdEndpoints {

    private AdEndpoints() {
    }

    static void register(StubServer server) {
        ObjectNode ads = server.state.with("ads");

        // The carousel of a place (type and position), in the app server's envelope.
        server.route("GET", "/carouselad/search", request -> {
            List<JsonNode> items = carousel(ads, request.param("type"), request.param("position"),
                    Boolean.parseBoolean(request.param("enabled")));
            ObjectNode data = StubServer.JSON.createObjectNode().put("TotalCount", items.size());
            data.putArray("Items").addAll(ExerciseEndpoints.page(items, request));
            return CourseEndpoints.entry(data);
        });

        // 盛米: the device json in the form field "data", signed md5(appid + secret + lid + time).
        server.route("POST", "/snmi/v10/getad", request -> {
            JsonNode device = StubServer.JSON.readTree(request.param("data"));
            JsonNode app = ads.with("snmi").with("apps").path(device.path("appid").asText());
            ObjectNode answer = StubServer.JSON.createObjectNode();
            String token = md5(device.path("appid").asText() + app.path("secret").asText()
                    + device.path("lid").asText() + device.path("time").asText());
            if (app.isMissingNode() || !token.equals(device.path("token").asText())
                    || !app.path("lids").toString().contains("\"" + device.path("lid").asText() + "\"")) {
                return answer.put("code", 1).put("message", "invalid app or token");
            }
            answer.put("code", 0).put("message", "");
            ArrayNode list = answer.putArray("ads");
            for (JsonNode ad : ads.with("snmi").withArray("ads")) {
                ObjectNode item = list.addObject();
                item.put("src", full(ad.path("image").asText())).put("link", full(ad.path("link").asText()))
                        .put("page", page(ad));
                item.putArray("clickreport").add(report("snmi", "click", ad));
                item.putArray("displayreport").addObject().put("reporturl", report("snmi", "show", ad)).put("reporttime", 0);
            }
            return answer;
        });

        // AdView: the query of the request, signed md5(appid + sn + "0" + nop + pack + time + key);
        // html5=1 asks for html.
        server.route("GET", "/adview/agent/openRequest.do", request -> {
            JsonNode adview = ads.with("adview");
            ObjectNode answer = StubServer.JSON.createObjectNode();
            String token = md5(request.param("appid") + request.param("sn") + "0" + request.param("nop")
                    + request.param("pack") + request.param("time") + adview.path("platform_key").asText());
            if (!adview.path("apps").toString().contains("\"" + request.param("appid") + "\"")
                    || !token.equals(request.param("token"))) {
                return answer.put("res", 1).put("mg", "invalid app or token").put("co", 0);
            }
            boolean html = "1".equals(request.param("html5"));
            ArrayNode list = answer.put("res", 0).put("mg", "").put("co", adview.withArray("ads").size()).putArray("ad");
            for (JsonNode ad : adview.withArray("ads")) {
                ObjectNode item = list.addObject();
                item.putArray("api").add(full(ad.path("image").asText()));
                item.putObject("es").putArray("0").add(report("adview", "show", ad));
                item.putArray("ec").add(report("adview", "click", ad));
                item.put("al", full(ad.path("link").asText())).put("ati", ad.path("title").asText()).put("at", 0);
                if (html) {
                    item.put("xs", page(ad));
                }
            }
            return answer;
        });

        // 易赞: the html of an ad for a known yzid, else nothing.
        server.route("GET", "/yz/request3/", request -> {
            JsonNode yz = ads.with("yz");
            if (!yz.path("apps").toString().contains("\"" + request.param("yzid") + "\"")) {
                return new StubServer.Reply(200, "", "text/html; charset=utf-8");
            }
            return new StubServer.Reply(200, page(yz.withArray("ads").get(0)), "text/html; charset=utf-8");
        });

        // The show and click reports the ads point at.
        server.route("GET", "/ads/report", request -> {
            ads.withArray("reports").addObject().put("network", request.param("network"))
                    .put("kind", request.param("kind")).put("title", request.param("title"));
            return new StubServer.Reply(200, "ok", "text/plain");
        });

        server.route("GET", "/ads/pages/{name}", request -> new StubServer.Reply(200,
                "<html><body><h1>" + request.param("name") + "</h1></body></html>", "text/html; charset=utf-8"));

        server.route("GET", "/ads/images/{name}", request -> {
            BufferedImage image = new BufferedImage(320, 60, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(request.param("name").hashCode() & 0xffffff));
            g.fillRect(0, 0, 320, 60);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new StubServer.Reply(200, out.toByteArray(), "image/png");
        });
    }

    /** The carousel items of a place (type and position), enabled or not, with full picture and link urls. */
    static List<JsonNode> carousel(ObjectNode ads, String type, String position, boolean enabled) {
        List<JsonNode> items = new ArrayList<>();
        for (JsonNode ad : ads.withArray("carousel")) {
            if (ad.path("Type").asText().equals(type) && ad.path("Position").asText().equals(position)
                    && ad.path("Enabled").asBoolean() == enabled) {
                ObjectNode item = ad.deepCopy();
                item.put("PicUrl", full(ad.path("PicUrl").asText()));
                item.put("LinkUrl", full(ad.path("LinkUrl").asText()));
                items.add(item);
            }
        }
        return items;
    }

    /** A path on this server as a full url; a full url stays as it is. */
    private static String full(String link) {
        return link.startsWith("/") ? ExerciseEndpoints.url(link) : link;
    }

    private static String page(JsonNode ad) {
        return "<a href=\"" + full(ad.path("link").asText()) + "\"><img src=\"" + full(ad.path("image").asText())
                + "\" alt=\"" + ad.path("title").asText() + "\"/></a>";
    }

    private static String report(String network, String kind, JsonNode ad) throws Exception {
        return ExerciseEndpoints.url("/ads/report?network=" + network + "&kind=" + kind + "&title="
                + java.net.URLEncoder.encode(ad.path("title").asText(), "UTF-8"));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
