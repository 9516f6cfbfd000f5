/*
 * ActiveAndroid model for one downloaded file. Rows are tied to a task and to the repository they
 * came from through the downloadTask and repository columns, which DownloadTask.getResources and
 * the dao's deletes select by. The HTTP worker fills in localPath and fileSize as it downloads.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A download resource: one file of a task, with its uri, where it is stored, and its size once
 * known.
 */
@Table(name = "DownloadResource")
public class DownloadResource extends Model {

    @Column(name = "uri")
    private String uri;

    @Column(name = "title")
    private String title;

    @Column(name = "extraData")
    private String extraData;

    /**
     * Null until the HTTP worker first runs for this resource. Several resources may point at the
     * same path, which ResourceUsageHelper checks by querying this column.
     */
    @Column(name = "localPath")
    private String localPath;

    /**
     * Starts as whatever the handler gave, 0 when none. The HTTP worker overwrites it with bytes
     * already on disk plus the response length, e.g. 400 + 600 = 1000.
     */
    @Column(name = "fileSize")
    private long fileSize;

    @Column(name = "downloadTask")
    private DownloadTask downloadTask;

    @Column(name = "repository")
    private ResourceRepository repository;

    public DownloadResource() {
    }

    /**
     * Task, repository and local path stay unset here; they must be set before the row is saved.
     */
    public DownloadResource(String uri, String title, long fileSize, String extraData) {
        this.uri = uri;
        this.title = title;
        this.fileSize = fileSize;
        this.extraData = extraData;
    }

    /**
     * The row id is null until the first save, and unboxing it then would throw.
     */
    public long getResId() {
        return getId();
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public ResourceRepository getRepository() {
        return repository;
    }

    public void setRepository(ResourceRepository repository) {
        this.repository = repository;
    }
}
