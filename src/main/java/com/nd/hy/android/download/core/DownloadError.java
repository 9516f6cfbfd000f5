package com.nd.hy.android.download.core;

/**
 * The error a task failed with, as its listeners get it.
 */
public class DownloadError {

    private final String errorMessage;

    public DownloadError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
