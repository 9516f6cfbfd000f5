package com.gensee.routine;

/**
 * Stand-in for the live SDK's IDCInfo (the SDK jar can't be had): one data centre a room can be
 * served from.
 */
public class IDCInfo {
    private final String id;
    private final String name;

    public IDCInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
