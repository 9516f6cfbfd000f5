package com.gensee.routine;

import com.gensee.callback.IChatCallBack;
import com.gensee.room.AbsModule;
import com.gensee.user.UserManager;
import com.gensee.utils.RTLog;

/**
 * Stand-in for the live SDK's chat module (the SDK jar can't be had): relays the routine's chat
 * events to the app's IChatCallBack on the room's pool, where the senders are looked up among the
 * room's users.
 */
public class ChatEventImpl extends AbsModule implements IRTEvent.IChatEvent {
    private static final String TAG = "ChatEventImpl";
    private IChatCallBack chatCallBack;

    public void setChatCallBack(IChatCallBack chatCallBack) {
        this.chatCallBack = chatCallBack;
    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    @Override
    public void OnChatJoinConfirm(final boolean ret) {
        postPool(new Runnable() {
            @Override
            public void run() {
                if (null != chatCallBack) {
                    chatCallBack.onChatJoinConfirm(ret);
                }
            }
        });
    }

    @Override
    public void OnChatWithPublic(final long userId, final String text, final String richText) {
        RTLog.d(TAG, "OnChatWithPublic userId = " + userId);
        postPool(new Runnable() {
            @Override
            public void run() {
                if (null != chatCallBack) {
                    chatCallBack.onChatWithPublic(UserManager.getIns().getUserByUserId(userId), text,
                            richText);
                }
            }
        });
    }

    @Override
    public void OnChatWithPersion(final long userId, final String text, final String richText) {
        postPool(new Runnable() {
            @Override
            public void run() {
                if (null != chatCallBack) {
                    chatCallBack.onChatWithPersion(UserManager.getIns().getUserByUserId(userId), text,
                            richText);
                }
            }
        });
    }

    @Override
    public void OnChatToPersion(final long toUserId, final String text, final String richText) {
        postPool(new Runnable() {
            @Override
            public void run() {
                if (null != chatCallBack) {
                    chatCallBack.onChatToPersion(toUserId, text, richText);
                }
            }
        });
    }

    /**
     * Only a change of this user's own right reaches the app.
     */
    @Override
    public void OnChatEnable(final long userId, final boolean enable) {
        postPool(new Runnable() {
            @Override
            public void run() {
                UserInfo me = UserManager.getIns().getMyUserInfo();
                if (null != chatCallBack && null != me && me.getId() == userId) {
                    chatCallBack.onChatEnable(enable);
                }
            }
        });
    }
}
