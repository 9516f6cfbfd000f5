package com.nd.hy.android.download.core.data.model;

/**
 * State of a download task, stored by name.
 */
public enum DownloadStatus {
    STATUS_WAITING,
    STATUS_PREPARING,
    STATUS_DOWNLOADING,
    STATUS_PAUSE,
    STATUS_PAUSE_FOR_NETWORK,
    STATUS_PAUSE_FOR_NETWORK_CHANGE,
    STATUS_COMPLETED,
    STATUS_ERROR
}
