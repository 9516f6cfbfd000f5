package com.gensee.callback;

import com.gensee.routine.UserInfo;

/**
 * Stand-in for the live SDK's IChatCallBack (the SDK jar can't be had): the room's chat as the app hears it.
 */
public interface IChatCallBack {
    void onChatJoinConfirm(boolean joined);

    /** A private message to this user. */
    void onChatWithPersion(UserInfo from, String text, String richText);

    /** A private message this user sent, echoed with its receiver. */
    void onChatToPersion(long toUserId, String text, String richText);

    void onChatWithPublic(UserInfo from, String text, String richText);

    /** This user's right to chat was given or taken. */
    void onChatEnable(boolean enable);
}
