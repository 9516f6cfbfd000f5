package com.gensee.callback;

import com.gensee.routine.UserInfo;

/**
 * Stand-in for the live SDK's IVideoCallBack (the SDK jar can't be had): the room's video and this client's camera.
 */
public interface IVideoCallBack {
    void onVideoJoinConfirm(boolean joined);

    void onVideoCameraAvailiable(boolean available);

    void onVideoCameraOpened();

    void onVideoCameraClosed();

    void onVideoJoin(UserInfo user);

    void onVideoLeave(long userId);

    void onVideoDisplay(UserInfo user);

    void onVideoUndisplay(long userId);

    void onVideoActived(UserInfo user, boolean actived);

    void onVideoDataRender(long userId, int width, int height, int fmt, float frameRate, byte[] data);
}
