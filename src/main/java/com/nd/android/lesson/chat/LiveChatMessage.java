/*
 * Adds rich text and two flags to a chat record entry, and keeps the inherited highlight in step
 * with the teacher flag.
 */
package com.nd.android.lesson.chat;

/**
 * 直播课的聊天消息, with its rich text (expressions); a teacher's message stands out.
 */
public class LiveChatMessage extends ChatMessage {

    private String richText;

    private boolean teacher;

    private boolean fromSelf;

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
        // Setting teacher also sets highlighted to the same value. A later setHighlighted call can
        // still change the highlight without touching teacher.
        setHighlighted(teacher);
    }

    public boolean isFromSelf() {
        return fromSelf;
    }

    public void setFromSelf(boolean fromSelf) {
        this.fromSelf = fromSelf;
    }
}
