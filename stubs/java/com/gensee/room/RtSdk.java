package com.gensee.room;

import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.chat.gif.ChatResource;
import com.gensee.doc.DocEventImpl;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;

/**
 * Stand-in for the live SDK's RtSdk (the SDK jar can't be had): the SDK's face to the app over its
 * room (RTRoom) and the room's routine. init takes the launch code RtComp made; the room's
 * modules tell their callbacks what happens in it.
 */
public class RtSdk {

    private final RTRoom room = RTRoom.getIns();

    /**
     * Creates the routine and reads the launch code; the callback's onInit tells the outcome. The
     * chat's expressions are set up with it, from the callback's context.
     */
    public boolean initWithParam(String key, String launchCode, IRoomCallBack callback) {
        if (null != callback.onGetContext()) {
            ChatResource.initChatResource(callback.onGetContext());
        }
        return room.initRt(key, launchCode, callback);
    }

    public boolean join(OnTaskRet ret) {
        return room.join(ret);
    }

    public boolean leave(boolean isEndClass, OnTaskRet ret) {
        return room.leave(isEndClass, ret);
    }

    public void release(OnTaskRet ret) {
        room.release(ret);
    }

    public void setChatCallback(IChatCallBack callback) {
        room.setChatCallBack(callback);
    }

    public void setVideoCallBack(IVideoCallBack callback) {
        room.setVideoCallBack(callback);
    }

    public void setAudioCallback(IAudioCallBack callback) {
        room.setAudioCallBack(callback);
    }

    public void setDocCallback(IDocCallBack callback) {
        ((DocEventImpl) room.getDocEvent()).setDocCallbak(callback);
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        ((DocEventImpl) room.getDocEvent()).setDocViewGx(docView);
    }

    public boolean chatWithPublic(String text, String richText, OnTaskRet ret) {
        return room.getRoutine().chatWithPublic(text, richText, ret);
    }

    public boolean audioOpenSpeaker(OnTaskRet ret) {
        return room.getRoutine().audioOpenSpeaker(ret);
    }

    public boolean audioCloseSpeaker(OnTaskRet ret) {
        return room.getRoutine().audioCloseSpeaker(ret);
    }

    public boolean displayVideo(long userId, OnTaskRet ret) {
        return room.getRoutine().videoDisplayVideo(userId, ret);
    }

    public boolean unDisplayVideo(long userId, OnTaskRet ret) {
        return room.getRoutine().videoUndisplayVideo(userId, ret);
    }
}
