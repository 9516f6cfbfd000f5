package com.nd.hy.android.download.core.constant;

/**
 * Codes of the repository handlers.
 */
public class ErrorCode {

    // The repository is not of the handler's type
    public static final String REPOSITORY_NOT_MATCH = "repository not match";
}
