package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the document service of VideoResourceApi (/v2/cloud/document/query) and for the
 * file host its answers point at. The documents are listed under document.documents with their
 * title, page count and page size; their pages are JPEG images (the format the app's offline
 * reader takes) made on each request: a white page with a band across its top in the document's
 * colour and, below it, one block for each page up to this one, so page 3 shows three blocks. A
 * page past the document's page count isn't on the host. A document's "type" is that of its file
 * of pages: "imagegroup" where it gives none, "image" for the documents linked to videos.
 * A document of format "threescreen" is an html5 package instead: its page, and the zip of it
 * (id.ths) that a download takes, are made on each request too. The course servers answer in
 * PascalCase, as the course's JSON mapper reads them.
 */
final class DocumentEndpoints {

    private static final Pattern PAGE = Pattern.compile("(\\d+)\\.jpg");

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
            boolean html5 = "threescreen".equals(document.path("format").asText());
            String type = document.path("type").asText("imagegroup");
            ObjectNode data = StubServer.JSON.createObjectNode();
            data.put("ResourceGuid", id);
            data.put("Title", document.path("title").asText());
            // 2: a group of page images, 1: an html5 package, 0: a document of its own type
            data.put("DocumentType", html5 ? 1 : "imagegroup".equals(type) ? 2 : 0);
            data.put("PlayFormat", html5 ? "threescreen" : "normal");
            data.put("PageCount", pages);
            data.put("PageWidth", document.path("width").asInt());
            data.put("PageHeight", document.path("height").asInt());
            ObjectNode file = data.putArray("Files").addObject();
            if (html5) {
                // the package is at the host without its last "/", followed by ".ths"
                data.putArray("Hosts").add(StubServer.address() + "/documents/" + id + "/");
                file.put("Type", "threescreen");
                file.put("Path", "");
                file.put("FileSize", zip(document).length);
            } else {
                data.putArray("Hosts").add(StubServer.address() + "/");
                file.put("Type", type);
                file.put("Path", "documents/" + id);
                ArrayNode names = file.putArray("FileNames");
                for (int page = 1; page <= pages; page++) {
                    names.add(page + ".jpg");
                }
            }
            return CourseEndpoints.entry(data);
        });

        server.route("GET", "/documents/{id}/threescreen/index.html", request -> {
            JsonNode document = documents.path(request.param("id"));
            if (!"threescreen".equals(document.path("format").asText())) {
                return new StubServer.Reply(404, StubServer.error("NOT_FOUND", "no page " + request.path));
            }
            return new StubServer.Reply(200, html(document), "text/html; charset=utf-8");
        });

        server.route("GET", "/documents/{package}", request -> {
            String name = request.param("package");
            JsonNode document = name.endsWith(".ths")
                    ? documents.path(name.substring(0, name.length() - ".ths".length())) : null;
            if (document == null || !"threescreen".equals(document.path("format").asText())) {
                return new StubServer.Reply(404, StubServer.error("NOT_FOUND", "no package " + name));
            }
            return new StubServer.Reply(200, zip(document), "application/zip");
        });

        server.route("GET", "/documents/{id}/{file}", request -> {
            JsonNode document = documents.path(request.param("id"));
            Matcher m = PAGE.matcher(request.param("file"));
            int page = m.matches() ? Integer.parseInt(m.group(1)) : 0;
            if (!document.isObject() || page < 1 || page > document.path("pages").asInt()) {
                return new StubServer.Reply(404, StubServer.error("NOT_FOUND", "no page " + request.path));
            }
            return new StubServer.Reply(200, page(request.param("id"), page, document.path("width").asInt(),
                    document.path("height").asInt()), "image/jpeg");
        });
    }

    /**
     * The page of an html5 document: its title.
     */
    private static byte[] html(JsonNode document) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + document.path("title").asText()
                + "</title></head><body><h1>" + document.path("title").asText() + "</h1></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The package of an html5 document: its page as index.html.
     */
    private static byte[] zip(JsonNode document) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(html(document));
            zip.closeEntry();
        }
        return out.toByteArray();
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
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
