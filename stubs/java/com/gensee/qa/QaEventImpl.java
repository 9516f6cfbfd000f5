package com.gensee.qa;

import com.gensee.callback.IQACallback;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.UserInfo;
import com.gensee.user.UserManager;

/**
 * Stand-in for the live SDK's questions-and-answers module (the SDK jar can't be had): relays the
 * routine's questions and answers, with their authors' names, to the app's IQACallback on the
 * room's pool.
 */
public class QaEventImpl extends AbsModule implements IRTEvent.IQaEvent {
    private static final String TAG = "QaEventImpl";
    private IQACallback qaCallBack;

    public void setQaCallBack(IQACallback qaCallBack) {
        this.qaCallBack = qaCallBack;
    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    @Override
    public void OnQaJoinConfirm(boolean ret) {
        if (null != qaCallBack) {
            qaCallBack.onQaJoinConfirm(ret);
        }
    }

    @Override
    public void OnQaQuestion(final String questionId, final String question, final long userId) {
        postPool(new Runnable() {
            @Override
            public void run() {
                if (null != qaCallBack) {
                    qaCallBack.onQaQuestion(questionId, question, userId, nameOf(userId));
                }
            }
        });
    }

    @Override
    public void OnQaAnswer(final String questionId, final String answer, final long userId) {
        postPool(new Runnable() {
            @Override
            public void run() {
                if (null != qaCallBack) {
                    qaCallBack.onQaAnswer(questionId, answer, userId, nameOf(userId));
                }
            }
        });
    }

    private static String nameOf(long userId) {
        UserInfo user = UserManager.getIns().getUserByUserId(userId);
        return null == user ? "" : user.getName();
    }
}
