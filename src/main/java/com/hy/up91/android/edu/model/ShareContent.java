/*
 * Immutable, serializable bundle of the four parts of a share (title, text, link and image
 * address), set once in the constructor and read through getters.
 */
package com.hy.up91.android.edu.model;

import java.io.Serializable;

/**
 * 分享的内容
 */
public class ShareContent implements Serializable {

    private final String title;
    private final String content;
    private final String url;
    private final String imageUrl;

    /**
     * Arguments are stored as given and none is checked for null, so any part may be null.
     */
    public ShareContent(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
