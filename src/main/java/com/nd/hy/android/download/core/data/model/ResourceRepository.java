package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A resource repository: what a task asks for (a type name, an uri and extra data). The
 * handler registered under its name turns it into download resources; it is then consumed.
 */
@Table(name = "ResourceRepository")
public class ResourceRepository extends Model {

    @Column(name = "name")
    private String name;

    @Column(name = "uri")
    private String uri;

    @Column(name = "extraData")
    private String extraData;

    @Column(name = "consume")
    private boolean consume;

    @Column(name = "downloadTask")
    private DownloadTask downloadTask;

    public ResourceRepository() {
    }

    public ResourceRepository(String name, String uri, String extraData, DownloadTask downloadTask) {
        this.name = name;
        this.uri = uri;
        this.extraData = extraData;
        this.downloadTask = downloadTask;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }
}
