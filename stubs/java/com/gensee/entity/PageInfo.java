package com.gensee.entity;

/**
 * Stand-in for the live SDK's PageInfo (the SDK jar can't be had): a document page of a
 * recording, when in the recording it is shown (ms) and its title.
 */
public class PageInfo {

    private final long timeStamp;
    private final String title;

    public PageInfo(long timeStamp, String title) {
        this.timeStamp = timeStamp;
        this.title = title;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTitle() {
        return title;
    }
}
