package com.gensee.entity;

/**
 * Stand-in for the live SDK's ChatMsg (the SDK jar can't be had): a chat message of a recording,
 * who sent it, its rich text and when in the recording it was sent (ms).
 */
public class ChatMsg {

    private String sender;
    private String richText;
    private long timeStamp;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
