package com.nd.hy.android.download.core;

import com.nd.hy.android.download.core.data.model.DownloadTask;

/**
 * What DownloadManager.enqueue makes a task of.
 */
public class DownloadRequest {

    /**
     * Finds the stored task that a request duplicates.
     */
    public interface TaskMatcher {

        /**
         * SQL condition on the task table choosing the candidates.
         */
        String getWhereClause();

        /**
         * Whether activeTask, a candidate, is the same as task, the one requested.
         */
        boolean matches(DownloadTask task, DownloadTask activeTask);
    }

    String title;
    String description;
    String extraData;
    String repositoryName;
    String repositoryUri;
    String repositoryExtraData;
    boolean allowDuplicate = true;
    TaskMatcher matcher;

    public static DownloadRequest create() {
        return new DownloadRequest();
    }

    public DownloadRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadRequest setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadRequest setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    /**
     * The repository the task's resources come from: the name of its handler, its uri and extra data.
     */
    public DownloadRequest setRepository(String name, String uri, String extraData) {
        this.repositoryName = name;
        this.repositoryUri = uri;
        this.repositoryExtraData = extraData;
        return this;
    }

    /**
     * Without duplicates, a task the matcher finds is given back instead of a new one.
     */
    public DownloadRequest setAllowDuplicate(boolean allowDuplicate) {
        this.allowDuplicate = allowDuplicate;
        return this;
    }

    public DownloadRequest setMatcher(TaskMatcher matcher) {
        this.matcher = matcher;
        return this;
    }
}
