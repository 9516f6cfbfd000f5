/*
 * onGetContext and both onSettingQuery overloads hand a value back to the caller; every other
 * method only receives an event.
 */
package com.gensee.callback;

import android.content.Context;

import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

/**
 * Stand-in for the live SDK's IRoomCallBack (the SDK jar can't be had): what the app hears of its room, on the routine's threads.
 */
public interface IRoomCallBack {
    void onInit(boolean result);

    Context onGetContext();

    void onRoomJoin(int result, UserInfo self, boolean failOver);

    void onRoomLeave(int reason);

    void onRoomReconnecting();

    void onRoomLock(boolean locked);

    void onRoomPublish(State state);

    void onRoomRecord(State state);

    void onChatMode(int mode);

    void onFreeMode(boolean isFree);

    void onRoomData(String key, long value);

    void onRoomUserJoin(UserInfo user);

    void onRoomUserUpdate(UserInfo user);

    void onRoomUserLeave(UserInfo user);

    void onRoomBroadcastMsg(String msg);

    void onRoomRollcall(int timeout);

    void onRoomRollcallAck(long userId);

    void onRoomHandup(long userId, String data);

    void onRoomHanddown(long userId);

    int onSettingQuery(String key, int defValue);

    String onSettingQuery(String key);

    void onSettingSet(String key, int value);

    void onSettingSet(String key, String value);

    void OnUpgradeNotify(String downloadUrl);

    void onNetworkReport(byte level);

    void onNetworkBandwidth(int downBandwidth, int upBandwidth);

    void onLottery(byte state, String userList);
}
