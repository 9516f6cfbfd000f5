package com.gensee.routine;

/**
 * Stand-in for the live SDK's LiveodItem (the SDK jar can't be had): one media file the room plays
 * to everyone (live on demand), with its play state and position in milliseconds.
 */
public class LiveodItem {
    private final String id;
    private final String name;
    private final String url;
    private State state = State.S_NONE;
    private int position;

    public LiveodItem(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public LiveodItem(LiveodItem item) {
        this(item.id, item.name, item.url);
        state = item.state;
        position = item.position;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "LiveodItem [id=" + id + ", name=" + name + ", state=" + state.getValue()
                + ", position=" + position + "]";
    }
}
