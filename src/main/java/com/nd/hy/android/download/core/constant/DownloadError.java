package com.nd.hy.android.download.core.constant;

/**
 * Messages of the download errors a task ends with; they reach the listeners as the error message.
 */
public class DownloadError {

    public static final String INVALID_URI = "invalid uri";

    // A repository gave no resources
    public static final String RESOURCE_ERROR = "resource error";

    public static final String FILE_SIZE_ERROR = "file size error";
}
