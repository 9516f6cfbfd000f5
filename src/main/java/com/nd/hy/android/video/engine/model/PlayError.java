package com.nd.hy.android.video.engine.model;

/**
 * An error reported by an engine while playing: the engine's code, a description for the user
 * and the details for the error log.
 */
public class PlayError {

    private final int code;
    private final String description;
    private final String detail;

    public PlayError(int code, String description, String detail) {
        this.code = code;
        this.description = description;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }
}
