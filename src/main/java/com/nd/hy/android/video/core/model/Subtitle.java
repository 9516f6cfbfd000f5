package com.nd.hy.android.video.core.model;

/**
 * One subtitle file of a video, in SubRip (.srt) form: at the servers' url, or at the local path
 * of the copy downloaded with the video. The local copy is read first when there is one.
 */
public class Subtitle {

    private String title;
    private String url;
    private String localUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
