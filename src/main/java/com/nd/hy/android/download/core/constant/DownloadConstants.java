package com.nd.hy.android.download.core.constant;

/**
 * Messages of the download exceptions that the framework throws itself.
 */
public class DownloadConstants {

    public static final String MSG_FILE_SIZE_INVALID = "file size invalid";

    // WiFi only, and the network is not WiFi
    public static final String MSG_NETWORK_STATE_INVALID = "network state invalid";
}
