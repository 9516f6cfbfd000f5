package com.gensee.as;

import com.gensee.callback.IAsCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;

/**
 * Stand-in for the live SDK's screen-sharing module (the SDK jar can't be had): tracks whether a
 * member is sharing and relays the routine's sharing events to the app's IAsCallBack.
 */
public class AsEventImpl extends AbsModule implements IRTEvent.IAsEvent {
    private static final String TAG = "AsEventImpl";
    private IAsCallBack asCallBack;
    private volatile boolean playing = false;

    public void setAsCallBack(IAsCallBack asCallBack) {
        this.asCallBack = asCallBack;
    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    @Override
    public boolean isAsPlaying() {
        return playing;
    }

    @Override
    public void OnAsJoinConfirm(boolean ret) {
        if (null != asCallBack) {
            asCallBack.onAsJoinConfirm(ret);
        }
    }

    @Override
    public void OnAsBegin(long ownerId) {
        playing = true;
        if (null != asCallBack) {
            asCallBack.onAsBegin(ownerId);
        }
    }

    @Override
    public void OnAsEnd() {
        playing = false;
        if (null != asCallBack) {
            asCallBack.onAsEnd();
        }
    }
}
