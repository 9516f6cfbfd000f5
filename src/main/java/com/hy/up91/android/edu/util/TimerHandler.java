/*
 * Drives CountdownTimer by working on the parent's fields directly. A message whose what matches
 * either ends the count through onFinish or moves time by one second. After a move it formats the
 * new time as HH:MM:SS, sends it to onTick and posts itself again after one second. Finishing
 * posts nothing, so the chain ends.
 */
package com.hy.up91.android.edu.util;

import android.os.Handler;
import android.os.Message;

/**
 * 每秒更新一次计时并回调监听器,到达终点时结束
 */
class TimerHandler extends Handler {
    final CountdownTimer parent;

    TimerHandler(CountdownTimer parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        if (parent.what == msg.what) {
            // Counting down (direction 0) finishes once fewer than 1000 ms remain, e.g. 900 / 1000
            // = 0; from 3000 ms the ticks show 00:00:02, 00:00:01 and 00:00:00, and onFinish comes
            // on the next message.
            if (parent.time / 1000 == 0 && parent.direction==0) {
                parent.listener.onFinish();
            } else if (parent.time >= parent.targetTime && 1 == parent.direction && parent.targetTime!=-1L) {
                parent.listener.onFinish();
            } else {
                if (parent.direction==0) {
                    parent.time = parent.time - 1000;
                } else {
                    parent.time = parent.time + 1000;
                }
                // Example: 3,725,000 ms is 3725 s, which formats as 01:02:05.
                long second = parent.time / 1000;
                String timeText = String.format("%02d:%02d:%02d", second / 60 / 60, second / 60 % 60,
                        second % 60);
                parent.listener.onTick(timeText);
                parent.handler.sendEmptyMessageDelayed(parent.what, 1000);
            }

        }
    }
}
