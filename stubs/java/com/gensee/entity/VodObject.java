package com.gensee.entity;

/**
 * Stand-in for the live SDK's VodObject (the SDK jar can't be had): a recording, its length (ms),
 * the times it was recorded at (ms) and its size (bytes).
 */
public class VodObject {

    private final String vodId;
    private final long duration;
    private final long startTime;
    private final long endTime;
    private final long storage;

    public VodObject(String vodId, long duration, long startTime, long endTime, long storage) {
        this.vodId = vodId;
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.storage = storage;
    }

    public String getVodId() {
        return vodId;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStorage() {
        return storage;
    }
}
