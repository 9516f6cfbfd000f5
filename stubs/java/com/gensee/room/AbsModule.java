package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import com.gensee.routine.IRoutine;

/**
 * Stand-in for the live SDK's AbsModule (the SDK jar can't be had): the base of the room and of
 * its modules. A module bound to its room (setRoomFunc) reaches the routine and the room's pool
 * through it; post runs work on the main thread, and messages go to the handler of the view the
 * module draws into, if one is set.
 */
public abstract class AbsModule {
    private AbsModule roomFunc;
    private Handler handler;
    private Handler mainHandler;
    protected long selfUserId;

    public void setRoomFunc(AbsModule roomFunc) {
        this.roomFunc = roomFunc;
    }

    public IRoutine getRoutine() {
        return null == roomFunc ? null : roomFunc.getRoutine();
    }

    /**
     * Runs r on the room's pool, in the order posted.
     */
    public void postPool(Runnable r) {
        if (null != roomFunc) {
            roomFunc.postPool(r);
        }
    }

    /**
     * Runs r on the main thread.
     */
    public void post(Runnable r) {
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void sendMessage(int what, Object obj) {
        Handler h = handler;
        if (null != h) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }

    public void sendMessageDelayed(int what, Object obj, long delayMillis) {
        Handler h = handler;
        if (null != h) {
            h.sendMessageDelayed(h.obtainMessage(what, obj), delayMillis);
        }
    }

    public void removeMessages(int what) {
        Handler h = handler;
        if (null != h) {
            h.removeMessages(what);
        }
    }

    /**
     * A room data value, with this client's user id, for modules that keep state in room data.
     */
    public void onRoomData(String key, long value, long userId) {
    }

    public void setUserId(long userId) {
        this.selfUserId = userId;
    }

    public void release() {
        setHandler(null);
    }

    protected abstract String onGetLogTag();
}
