package com.nd.android.lesson.chat;

import java.io.Serializable;

/**
 * 聊天记录的一条: who wrote it, what and when (ms). A highlighted one shows its name in the
 * stand-out colour.
 */
public class ChatMessage implements Serializable {

    private String userName;

    private String content;

    private long time;

    private boolean highlighted;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
