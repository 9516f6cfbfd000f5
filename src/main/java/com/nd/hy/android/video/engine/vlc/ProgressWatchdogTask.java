/*
 * Polls the engine's playback time on each timer tick and counts consecutive ticks in which it has
 * not moved. The count and the last seen time live in the shared StallMonitor, so they carry over
 * between runs.
 */
package com.nd.hy.android.video.engine.vlc;

import com.nd.hy.android.video.sdk.vlc.libvlc.LibVLC;

import java.util.TimerTask;

/**
 * Timer watchdog that detects stalled playback: after 12 ticks without
 * progress while playing, message 259 is sent to the engine handler.
 */
class ProgressWatchdogTask extends TimerTask {

    final EngineHandler.StallMonitor host;

    ProgressWatchdogTask(EngineHandler.StallMonitor host) {
        this.host = host;
    }

    @Override
    public void run() {
        VLCEngine player = host.outer.engineRef.get();
        if (player == null) {
            return;
        }
        LibVLC media = player.getLibVLC();
        // Paused or stopped playback returns before the comparison, so the stall count is neither
        // advanced nor reset while not playing.
        if (media == null || !media.isPlaying()) {
            return;
        }
        long currentProgress = player.getVideoController().getTime();
        if (host.lastPosition == currentProgress) {
            host.stalledTicks++;
            // Once the count reaches 12, each further unchanged tick sends the message again; only
            // a changed time resets the count.
            if (host.stalledTicks >= 12) {
                host.outer.sendEmptyMessage(259);
            }
        } else {
            host.lastPosition = currentProgress;
            host.stalledTicks = 0;
        }
    }
}
