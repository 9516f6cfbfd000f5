package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the document service of VideoResourceApi (/v2/cloud/document/query) and for the
 * file host its answers point at. The documents are listed under document.documents with their
 * title, page count and page size; their pages are PNG images made on each request: a white page
 * with a band across its top in the document's colour and, below it, one block for each page up to
 * this one, so page 3 shows three blocks. A page past the document's page count isn't on the host.
 */
final class DocumentEndpoints {

    private static final Pattern PAGE = Pattern.compile("(\\d+)\\.png");

    private DocumentEndpoints() {
    }

    static void register(StubServer server) {
        ObjectNode documents = server.state.with("document").with("documents");

        // The answer in the envelope of the course servers: code 0 and the document as data.
        server.route("POST", "/v2/cloud/document/query", request -> {
            String id = request.param("documentId");
            JsonNode document = documents.path(id);
            if (!document.isObject()) {
                return new StubServer.Reply(404, StubServer.error("DOCUMENT_NOT_FOUND", "no document " + id));
            }
            int pages = document.path("pages").asInt();
            ObjectNode data = StubServer.JSON.createObjectNode();
            data.put("resourceGuid", id);
            data.put("title", document.path("title").asText());
            // 2: a group of page images
            data.put("documentType", 2);
            data.put("playFormat", "normal");
            data.put("pageCount", pages);
            data.put("pageWidth", document.path("width").asInt());
            data.put("pageHeight", document.path("height").asInt());
            data.putArray("hosts").add(StubServer.address() + "/");
            ObjectNode file = data.putArray("files").addObject();
            file.put("type", "imagegroup");
            file.put("path", "documents/" + id);
            ArrayNode names = file.putArray("fileNames");
            for (int page = 1; page <= pages; page++) {
                names.add(page + ".png");
            }
            ObjectNode answer = StubServer.JSON.createObjectNode();
            answer.put("code", 0);
            answer.put("message", "");
            answer.set("data", data);
            return answer;
        });

        server.route("GET", "/documents/{id}/{file}", request -> {
            JsonNode document = documents.path(request.param("id"));
            Matcher m = PAGE.matcher(request.param("file"));
            int page = m.matches() ? Integer.parseInt(m.group(1)) : 0;
            if (!document.isObject() || page < 1 || page > document.path("pages").asInt()) {
                return new StubServer.Reply(404, StubServer.error("NOT_FOUND", "no page " + request.path));
            }
            return new StubServer.Reply(200, page(request.param("id"), page, document.path("width").asInt(),
                    document.path("height").asInt()), "image/png");
        });
    }

    private static byte[] page(String id, int page, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.6f, 0.8f)));
        g.fillRect(0, 0, width, height / 10);
        int block = width / 12;
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < page; i++) {
            g.fillRect(block + (i % 5) * block * 2, height / 10 + block + (i / 5) * block * 2, block, block);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
