package com.nd.hy.android.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The one setting that points the app's server addresses (and the fixed hosts in the code) at a
 * machine: the "server" entry of server.properties, read once at start.
 */
public final class ServerSetting {

    private static final Properties SETTINGS = read();

    /** Scheme, host and port, with no trailing slash, e.g. http://127.0.0.1:8089 */
    public static final String SERVER = SETTINGS.getProperty("server");

    private ServerSetting() {
    }

    /** The server address followed by the given path. */
    public static String url(String path) {
        return SERVER + path;
    }

    /** Another entry of server.properties, or defaultValue where the file names none. */
    public static String get(String key, String defaultValue) {
        return SETTINGS.getProperty(key, defaultValue);
    }

    private static Properties read() {
        Properties settings = new Properties();
        try (InputStream in = ServerSetting.class.getResourceAsStream("/server.properties")) {
            settings.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("server.properties can't be read", e);
        }
        return settings;
    }
}
