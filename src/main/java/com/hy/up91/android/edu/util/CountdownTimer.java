/*
 * Counts time in one-second steps on the thread that created it. start posts a delayed message to
 * TimerHandler. That handler moves time, sends the formatted text to the listener and posts the
 * next message until the count finishes. Set time, direction and listener before start. stop
 * removes every pending message with the what code.
 */
package com.hy.up91.android.edu.util;

import android.os.Handler;

import com.hy.up91.android.edu.view.listener.CountdownListener;

public class CountdownTimer  {
    /** 倒计时总时间 */
    long time;
    /** 倒计目标时间,如果是-1,则是不需要考虑目标时间 */
    long targetTime = -1L;
    /** 倒计时方向 */
    int direction;
    /** 标志 */
    int what = 0;
    /** 倒计时回调方法 */
    CountdownListener listener;

    /**
     * Created together with the timer, so the timer must be built on a thread with a Looper; the
     * handler reads and writes this timer's fields directly.
     */
    Handler handler = new TimerHandler(this);

    /**
     * 设置倒计时目标时间,如果不需要知道目标时间,则不需要调用此方法
     */
    public void setTargetTime(long targetTime) {
        this.targetTime = targetTime;
    }

    /**
     * 设置倒计时起始时间
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 获取倒计时方向
     */
    public int getDirection() {
        return direction;
    }

    /**
     * 设置倒计时方向
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * 设置回调
     */
    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * 停止倒数
     */
    public void stop() {
        if(handler!=null) {
            handler.removeMessages(what);
        }
    }

    /**
     * 开始倒数
     */
    public void start() {
        // Call only once per run: each queued message reschedules itself, so a second start before
        // stop runs two chains and moves time twice a second.
        handler.sendEmptyMessageDelayed(what, 1000);
    }
}
