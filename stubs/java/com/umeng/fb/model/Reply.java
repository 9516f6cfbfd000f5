package com.umeng.fb.model;

/**
 * Stand-in for the Umeng feedback SDK's reply (not served): one message of a conversation, from
 * the user or from the developer.
 */
public class Reply {

    public final String content;

    public Reply(String content) {
        this.content = content;
    }
}
