package com.gensee.room;

import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

/**
 * Stand-in for the live SDK's RtSimpleImpl (the SDK jar can't be had): the SDK's simple way into a
 * live class over RtSdk. joinWithParam inits with the launch code and joins once the init
 * succeeded (a failed init is told as the join result -1); the video of the teacher (a host,
 * presenter or panelist) is displayed in the video view while display is on; a leave releases
 * the room and onRelease tells why it ended (0 left, 1 ejected, 3 the class was ended).
 */
public abstract class RtSimpleImpl implements IRoomCallBack, IVideoCallBack, IAudioCallBack {

    private final RtSdk rtSdk = new RtSdk();
    private GSVideoView videoView;
    private boolean videoDisplayed = true;
    /** The teacher whose video is in the room, 0 when none is. */
    private long videoUserId;
    private long selfUserId;

    public RtSimpleImpl() {
        rtSdk.setVideoCallBack(this);
        rtSdk.setAudioCallback(this);
    }

    public RtSdk getRtSdk() {
        return rtSdk;
    }

    public void setVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        rtSdk.setGSDocViewGx(docView);
    }

    public void joinWithParam(String key, String launchCode) {
        rtSdk.initWithParam(key, launchCode, this);
    }

    public void leave(boolean isEndClass) {
        rtSdk.leave(isEndClass, null);
    }

    public void displayVideo() {
        videoDisplayed = true;
        if (0 != videoUserId) {
            rtSdk.displayVideo(videoUserId, null);
        }
    }

    public void unDisplayVideo() {
        videoDisplayed = false;
        if (0 != videoUserId) {
            rtSdk.unDisplayVideo(videoUserId, null);
        }
    }

    protected abstract void onVideoStart();

    protected abstract void onVideoEnd();

    /**
     * The room is released after a leave; reason as onRoomLeave had it.
     */
    protected abstract void onRelease(int reason);

    /**
     * This client joined (isSelf), once per join.
     */
    public void onJoin(boolean isSelf) {
    }

    /*********************** room ***********************/

    @Override
    public void onInit(boolean result) {
        if (result) {
            rtSdk.join(null);
        } else {
            onRoomJoin(-1, null, false);
        }
    }

    @Override
    public void onRoomJoin(int result, UserInfo self, boolean failOver) {
        if (0 == result && null != self) {
            selfUserId = self.getId();
            onJoin(true);
        }
    }

    @Override
    public void onRoomLeave(final int reason) {
        videoUserId = 0;
        rtSdk.release(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean ok, int id, String desc) {
                onRelease(reason);
            }
        });
    }

    @Override
    public void onRoomReconnecting() {
    }

    @Override
    public void onRoomLock(boolean locked) {
    }

    @Override
    public void onRoomPublish(State state) {
    }

    @Override
    public void onRoomRecord(State state) {
    }

    @Override
    public void onChatMode(int mode) {
    }

    @Override
    public void onFreeMode(boolean isFree) {
    }

    @Override
    public void onRoomData(String key, long value) {
    }

    @Override
    public void onRoomUserJoin(UserInfo user) {
    }

    @Override
    public void onRoomUserUpdate(UserInfo user) {
    }

    @Override
    public void onRoomUserLeave(UserInfo user) {
    }

    @Override
    public void onRoomBroadcastMsg(String msg) {
    }

    @Override
    public void onRoomRollcall(int timeout) {
    }

    @Override
    public void onRoomRollcallAck(long userId) {
    }

    @Override
    public void onRoomHandup(long userId, String data) {
    }

    @Override
    public void onRoomHanddown(long userId) {
    }

    @Override
    public int onSettingQuery(String key, int defValue) {
        return defValue;
    }

    @Override
    public String onSettingQuery(String key) {
        return null;
    }

    @Override
    public void onSettingSet(String key, int value) {
    }

    @Override
    public void onSettingSet(String key, String value) {
    }

    @Override
    public void OnUpgradeNotify(String downloadUrl) {
    }

    @Override
    public void onNetworkReport(byte level) {
    }

    @Override
    public void onNetworkBandwidth(int downBandwidth, int upBandwidth) {
    }

    @Override
    public void onLottery(byte state, String userList) {
    }

    /*********************** video ***********************/

    @Override
    public void onVideoJoinConfirm(boolean joined) {
    }

    @Override
    public void onVideoCameraAvailiable(boolean available) {
    }

    @Override
    public void onVideoCameraOpened() {
    }

    @Override
    public void onVideoCameraClosed() {
    }

    @Override
    public void onVideoJoin(UserInfo user) {
        if (user.getId() == selfUserId || !(user.IsHost() || user.IsPresentor() || user.IsPanelist())) {
            return;
        }
        videoUserId = user.getId();
        if (videoDisplayed) {
            rtSdk.displayVideo(videoUserId, null);
        }
        onVideoStart();
    }

    @Override
    public void onVideoLeave(long userId) {
        if (userId == videoUserId) {
            videoUserId = 0;
            onVideoEnd();
        }
    }

    @Override
    public void onVideoDisplay(UserInfo user) {
    }

    @Override
    public void onVideoUndisplay(long userId) {
    }

    @Override
    public void onVideoActived(UserInfo user, boolean actived) {
    }

    @Override
    public void onVideoDataRender(long userId, int width, int height, int fmt, float frameRate, byte[] data) {
        GSVideoView view = videoView;
        if (userId == videoUserId && null != view) {
            view.renderFrame(data, width, height);
        }
    }

    /*********************** audio ***********************/

    @Override
    public void onAudioJoinConfirm(boolean joined) {
    }

    @Override
    public void onAudioMicAvailable(boolean available) {
    }

    @Override
    public void onAudioMicOpened() {
    }

    @Override
    public void onAudioMicClosed() {
    }

    @Override
    public void onAudioSpeakerOpened() {
    }

    @Override
    public void onAudioSpeakerClosed() {
    }

    @Override
    public void onAudioLevel(int level, long userId) {
    }
}
