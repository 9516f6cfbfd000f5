package com.nd.hy.android.platform.course.view.content.status;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * 资源的下载状态: the state, progress and size of a resource's download task, as the catalog rows
 * show it.
 */
public class ResourceDownloadStatus {

    private final DownloadStatus status;

    /**
     * 0 to 100
     */
    private final int percent;

    private final long fileSize;

    public ResourceDownloadStatus(DownloadStatus status, int percent, long fileSize) {
        this.status = status;
        this.percent = percent;
        this.fileSize = fileSize;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public int getPercent() {
        return percent;
    }

    public long getFileSize() {
        return fileSize;
    }
}
