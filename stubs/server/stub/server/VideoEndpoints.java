package stub.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the video servers' files. Each video of the state (video.files: name, seconds,
 * colour) is assembled on request as a small playable 3GPP file: H.263 pictures of 176x144, two a
 * second, all of the video's colour, lighter in every other second. The moov box comes first, so
 * a player can start before the whole file has come.
 */
final class VideoEndpoints {

    private static final int WIDTH = 176;
    private static final int HEIGHT = 144;
    private static final int FRAMES_PER_SECOND = 2;
    private static final int TIMESCALE = 1000;

    private VideoEndpoints() {
    }

    static void register(StubServer server) {
        ObjectNode files = server.state.with("video").with("files");

        server.route("GET", "/videos/{name}", request -> {
            JsonNode file = files.get(request.param("name"));
            if (file == null) {
                return new StubServer.Reply(404, StubServer.error("NOT_FOUND", "no video " + request.param("name")));
            }
            int rgb = Integer.parseInt(file.path("color").asText("#1E88E5").substring(1), 16);
            return new StubServer.Reply(200, video(file.path("seconds").asInt(), rgb), "video/3gpp");
        });
    }

    /**
     * The whole file: ftyp, moov, then the pictures in one chunk of mdat.
     */
    static byte[] video(int seconds, int rgb) {
        int count = seconds * FRAMES_PER_SECOND;
        byte[][] frames = new byte[count][];
        for (int i = 0; i < count; i++) {
            int lighten = (i / FRAMES_PER_SECOND) % 2 == 0 ? 0 : 40;
            frames[i] = intraPicture(i, rgb, lighten);
        }
        byte[] ftyp = box("ftyp", ascii("3gp4"), int32(0), ascii("3gp4"), ascii("isom"));
        // The chunk offset is only known once the moov box is built; its size does not depend on it.
        byte[] moov = moov(frames, 0);
        int offset = ftyp.length + moov.length + 8;
        moov = moov(frames, offset);
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            mdat.write(frame, 0, frame.length);
        }
        return concat(ftyp, moov, box("mdat", mdat.toByteArray()));
    }

    private static byte[] moov(byte[][] frames, int chunkOffset) {
        int duration = frames.length * TIMESCALE / FRAMES_PER_SECOND;
        byte[] matrix = concat(int32(0x10000), int32(0), int32(0), int32(0), int32(0x10000), int32(0),
                int32(0), int32(0), int32(0x40000000));
        byte[] mvhd = box("mvhd", int32(0), int32(0), int32(0), int32(TIMESCALE), int32(duration),
                int32(0x10000), int16(0x100), new byte[10], matrix, new byte[24], int32(2));
        byte[] tkhd = box("tkhd", int32(7), int32(0), int32(0), int32(1), int32(0), int32(duration),
                new byte[8], int16(0), int16(0), int16(0), int16(0), matrix, int32(WIDTH << 16), int32(HEIGHT << 16));
        byte[] mdhd = box("mdhd", int32(0), int32(0), int32(0), int32(TIMESCALE), int32(duration),
                int16(0x55C4), int16(0));
        byte[] hdlr = box("hdlr", int32(0), int32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] vmhd = box("vmhd", int32(1), int16(0), int16(0), int16(0), int16(0));
        byte[] dinf = box("dinf", box("dref", int32(0), int32(1), box("url ", int32(1))));
        byte[] d263 = box("d263", ascii("stub"), new byte[]{0, 10, 0});
        byte[] s263 = box("s263", new byte[6], int16(1), int16(0), int16(0), new byte[12], int16(WIDTH), int16(HEIGHT),
                int32(0x480000), int32(0x480000), int32(0), int16(1), new byte[32], int16(0x18), int16(-1), d263);
        byte[] stsd = box("stsd", int32(0), int32(1), s263);
        byte[] stts = box("stts", int32(0), int32(1), int32(frames.length), int32(TIMESCALE / FRAMES_PER_SECOND));
        byte[] stsc = box("stsc", int32(0), int32(1), int32(1), int32(frames.length), int32(1));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            sizes.write(int32(frame.length), 0, 4);
        }
        byte[] stsz = box("stsz", int32(0), int32(0), int32(frames.length), sizes.toByteArray());
        byte[] stco = box("stco", int32(0), int32(1), int32(chunkOffset));
        byte[] stbl = box("stbl", stsd, stts, stsc, stsz, stco);
        byte[] minf = box("minf", vmhd, dinf, stbl);
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
        return box("moov", mvhd, trak);
    }

    /**
     * One H.263 intra picture (QCIF) of a single colour: every macroblock intra with no coded
     * coefficients, so only the DC value of each of its six blocks.
     */
    private static byte[] intraPicture(int number, int rgb, int lighten) {
        int r = Math.min(255, (rgb >> 16 & 0xFF) + lighten);
        int g = Math.min(255, (rgb >> 8 & 0xFF) + lighten);
        int b = Math.min(255, (rgb & 0xFF) + lighten);
        int y = intraDc(16 + (66 * r + 129 * g + 25 * b) / 256);
        int cb = intraDc(128 + (-38 * r - 74 * g + 112 * b) / 256);
        int cr = intraDc(128 + (112 * r - 94 * g - 18 * b) / 256);
        Bits bits = new Bits();
        bits.put(0x20, 22);          // picture start code
        bits.put(number & 0xFF, 8);  // temporal reference
        bits.put(0b10, 2);           // PTYPE: marker, H.261 distinction
        bits.put(0, 3);              // split screen, document camera, freeze release
        bits.put(0b010, 3);          // QCIF
        bits.put(0, 5);              // intra; no UMV, SAC, AP or PB frames
        bits.put(8, 5);              // PQUANT
        bits.put(0, 1);              // CPM
        bits.put(0, 1);              // PEI
        for (int mb = 0; mb < (WIDTH / 16) * (HEIGHT / 16); mb++) {
            bits.put(1, 1);          // MCBPC: intra, no chroma coefficients
            bits.put(0b0011, 4);     // CBPY: no luma coefficients
            for (int block = 0; block < 4; block++) {
                bits.put(y, 8);
            }
            bits.put(cb, 8);
            bits.put(cr, 8);
        }
        return bits.toBytes();
    }

    /**
     * INTRADC codes a level of 8 times its value; 0 and 128 are not allowed and 255 stands for
     * 128.
     */
    private static int intraDc(int value) {
        value = Math.max(1, Math.min(254, value));
        return value == 128 ? 255 : value;
    }

    /** Big-endian bits, padded with zeros to a whole byte. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void put(int value, int length) {
            for (int i = length - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        byte[] toBytes() {
            if (count > 0) {
                put(0, 8 - count);
            }
            return out.toByteArray();
        }
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(int32(body.length + 8), ascii(type), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] int32(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static byte[] int16(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    private static byte[] ascii(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }
}
