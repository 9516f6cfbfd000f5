package com.hy.up91.android.edu.view.listener;

/**
 * 倒计时回调: a tick each second with the time left as "HH:mm:ss", then the end
 */
public interface CountdownListener {

    void onTick(String time);

    void onFinish();
}
