package com.nd.hy.android.video.engine.vlc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Receives LibVLC's media player events (LibVLC.EVENT_...) on the main thread and hands
 * them to the engine. Its stall monitor raises the buffering event (259) itself when the position stops
 * moving while LibVLC says it plays.
 */
class EngineHandler extends Handler {

    final WeakReference<VLCEngine> engineRef;

    EngineHandler(VLCEngine engine) {
        super(Looper.getMainLooper());
        engineRef = new WeakReference<VLCEngine>(engine);
    }

    @Override
    public void handleMessage(Message msg) {
        VLCEngine engine = engineRef.get();
        if (engine != null) {
            engine.onEvent(msg.what);
        }
    }

    /**
     * Checks the position once a second (ProgressWatchdogTask).
     */
    class StallMonitor {
        final EngineHandler outer = EngineHandler.this;
        long lastPosition = -1;
        int stalledTicks;
        private Timer timer;

        void start() {
            stop();
            timer = new Timer("vlc-stall-monitor", true);
            timer.schedule(new ProgressWatchdogTask(this), 1000, 1000);
        }

        void stop() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            lastPosition = -1;
            stalledTicks = 0;
        }
    }
}
