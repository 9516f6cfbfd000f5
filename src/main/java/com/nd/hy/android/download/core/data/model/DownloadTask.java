/*
 * ActiveAndroid model holding the state of one download. Its repositories and resources live in
 * their own tables and point back to it through a downloadTask column. The getters for those lists
 * query by this row's id on each call. DownloadTaskDao.resetTask clears status, progress, size and
 * error back to their starting values.
 */
package com.nd.hy.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A download task. It is made of resource repositories, which the repository handlers turn
 * into the resources that are downloaded. Its id is the task id.
 */
@Table(name = "DownloadTask")
public class DownloadTask extends Model {

    @Column(name = "title")
    private String title;

    @Column(name = "description")
    private String description;

    @Column(name = "extraData")
    private String extraData;

    /**
     * Stored by enum name. A row with no status leaves it null, and then every is-check below
     * returns false.
     */
    @Column(name = "status")
    private DownloadStatus status;

    /**
     * Percent of the whole task, not of one resource; resetTask puts it back to 0.
     */
    @Column(name = "progress")
    private int progress;

    /**
     * Size of the whole task; resetTask sets it to 0.
     */
    @Column(name = "fileSize")
    private long fileSize;

    /**
     * Error message of a failed run; there is no getter here, and resetTask clears it to null.
     */
    @Column(name = "error")
    private String error;

    /**
     * Null id before the first save, so this unboxing needs a saved task.
     */
    public long getTaskId() {
        return getId();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isWaiting() {
        return status == DownloadStatus.STATUS_WAITING;
    }

    public boolean isPreparing() {
        return status == DownloadStatus.STATUS_PREPARING;
    }

    public boolean isDownloading() {
        return status == DownloadStatus.STATUS_DOWNLOADING;
    }

    /**
     * Paused by the user or for the network.
     */
    public boolean isPause() {
        // Three pause states count as paused; callers that need to know which one must read
        // getStatus.
        return status == DownloadStatus.STATUS_PAUSE
                || status == DownloadStatus.STATUS_PAUSE_FOR_NETWORK
                || status == DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE;
    }

    public boolean isCompleted() {
        return status == DownloadStatus.STATUS_COMPLETED;
    }

    public boolean isError() {
        return status == DownloadStatus.STATUS_ERROR;
    }

    /**
     * Read from the database on each call.
     */
    public List<ResourceRepository> getRepositories() {
        // Each call builds new objects, so a changed repository must be saved on its own, as
        // resetTask does in its loop.
        return new Select().from(ResourceRepository.class).where("downloadTask = ?", getId()).execute();
    }

    /**
     * Read from the database on each call, in the order they were added.
     */
    public List<DownloadResource> getResources() {
        // HttpDownloadTask uses a resource's index in this list to place its share of the task's
        // progress. The order must therefore match between calls.
        return new Select().from(DownloadResource.class).where("downloadTask = ?", getId()).execute();
    }
}
