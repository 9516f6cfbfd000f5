package com.gensee.entity;

/**
 * Stand-in for the live SDK's ChatMsg (the SDK jar can't be had): a chat message of a recording.
 */
public class ChatMsg {
}
