package com.gensee.callback;


/**
 * Stand-in for the live SDK's IAsCallBack (the SDK jar can't be had): the room's screen sharing.
 */
public interface IAsCallBack {
    void onAsJoinConfirm(boolean joined);

    void onAsBegin(long ownerId);

    void onAsEnd();
}
