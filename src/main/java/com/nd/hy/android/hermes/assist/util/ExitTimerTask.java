/*
 * One-shot timer task that exits the app and then cancels the Timer that ran it, which ends that
 * timer's thread.
 */
package com.nd.hy.android.hermes.assist.util;

import com.nd.hy.android.hermes.frame.HermesApp;

import java.util.Timer;
import java.util.TimerTask;

final class ExitTimerTask extends TimerTask {
    final Timer timer;

    ExitTimerTask(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        HermesApp.exitApp();
        timer.cancel();
    }
}
