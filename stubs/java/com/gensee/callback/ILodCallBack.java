package com.gensee.callback;

import com.gensee.routine.LiveodItem;

/**
 * Stand-in for the live SDK's ILodCallBack (the SDK jar can't be had): the room's live-on-demand media.
 */
public interface ILodCallBack {
    void onLodFailed(String id);

    void onLodAdd(LiveodItem item);

    void onLodRemove(String id);

    void onLodStart(LiveodItem item);

    void onLodSkip(LiveodItem item);

    void onLodPause(LiveodItem item);

    void onLodStop(LiveodItem item);

    void onLodPlaying(LiveodItem item);
}
