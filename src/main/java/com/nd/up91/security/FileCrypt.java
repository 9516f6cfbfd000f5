package com.nd.up91.security;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 下载文件的加密: a downloaded file is kept unusable outside the app by encoding it in place, and
 * decoded in place just before the app reads it.
 * <pre>
 *     An encoded file is the original with its first HEAD_SIZE bytes (or all of them, when it is
 *     shorter) XORed with a key made from the flag, followed by a trailer: the MAGIC bytes and the
 *     first four bytes of the key. The key is SHA-256 of the flag, repeated.
 * </pre>
 * Encoding an encoded file, or decoding a plain one or one encoded under another flag, leaves it
 * as it is.
 */
public final class FileCrypt {

    static final int HEAD_SIZE = 4096;

    static final byte[] MAGIC = "FILECRPT".getBytes(StandardCharsets.US_ASCII);

    static final int TRAILER_SIZE = MAGIC.length + 4;

    private FileCrypt() {
    }

    /**
     * @return whether the file was encoded by this call
     */
    public static synchronized boolean encode(String path, String flag) {
        byte[] key = key(flag);
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            if (file.length() == 0 || trailerKey(file) != null) {
                return false;
            }
            xorHead(file, file.length(), key);
            file.seek(file.length());
            file.write(MAGIC);
            file.write(key, 0, 4);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return whether the file was decoded by this call
     */
    public static synchronized boolean decode(String path, String flag) {
        byte[] key = key(flag);
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            byte[] check = trailerKey(file);
            if (check == null || !Arrays.equals(check, Arrays.copyOf(key, 4))) {
                return false;
            }
            long length = file.length() - TRAILER_SIZE;
            file.setLength(length);
            xorHead(file, length, key);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Whether the file ends in an encoding trailer, whatever its flag.
     */
    public static synchronized boolean isEncoded(String path) {
        if (!new File(path).isFile()) {
            return false;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            return trailerKey(file) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The key check of the trailer; null when the file has none.
     */
    private static byte[] trailerKey(RandomAccessFile file) throws IOException {
        if (file.length() < TRAILER_SIZE) {
            return null;
        }
        byte[] trailer = new byte[TRAILER_SIZE];
        file.seek(file.length() - TRAILER_SIZE);
        file.readFully(trailer);
        if (!Arrays.equals(Arrays.copyOf(trailer, MAGIC.length), MAGIC)) {
            return null;
        }
        return Arrays.copyOfRange(trailer, MAGIC.length, TRAILER_SIZE);
    }

    private static void xorHead(RandomAccessFile file, long length, byte[] key) throws IOException {
        byte[] head = new byte[(int) Math.min(HEAD_SIZE, length)];
        file.seek(0);
        file.readFully(head);
        for (int i = 0; i < head.length; i++) {
            head[i] ^= key[i % key.length];
        }
        file.seek(0);
        file.write(head);
    }

    private static byte[] key(String flag) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(flag.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
