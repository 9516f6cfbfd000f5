/*
 * Holds one page of the user's messages as read from JSON: the page's MessageItem list plus the
 * total and unread counts. Each item keeps its content as raw html, which getContentSpanned turns
 * into styled text on every call, and a read flag that setHasRead can change on the local copy.
 */
package com.hy.up91.android.edu.service.model;

import android.text.Html;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 我的消息的一页, with the count of unread ones
 */
public class Message implements Serializable {

    @JsonProperty("TotalCount")
    private int totalCount;

    /**
     * Unread count as the server sent it; calling setHasRead on an item does not change it.
     */
    @JsonProperty("UnreadCount")
    private int unreadCount;

    @JsonProperty("Items")
    private List<MessageItem> items;

    public int getTotalCount() {
        return totalCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<MessageItem> getItems() {
        return items;
    }

    public static class MessageItem implements Serializable {

        @JsonProperty("MsgId")
        private int msgId;

        /**
         * 1 系统消息, 2 课程消息
         */
        @JsonProperty("MsgType")
        private int msgType;

        @JsonProperty("Title")
        private String title;

        /**
         * html
         */
        @JsonProperty("Content")
        private String content;

        @JsonProperty("Url")
        private String url;

        @JsonProperty("CreateTime")
        private String createTime;

        @JsonProperty("HasRead")
        private boolean hasRead;

        public int getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * The content with its html links and styles.
         */
        public CharSequence getContentSpanned() {
            // A null content gives an empty string instead of null, so the result can go straight
            // into a TextView; Html.fromHtml parses the string again on each call.
            return content == null ? "" : Html.fromHtml(content);
        }

        public String getUrl() {
            return url;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean getHasRead() {
            return hasRead;
        }

        /**
         * Changes only this object; nothing here sends the read state to the server.
         */
        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }
    }
}
