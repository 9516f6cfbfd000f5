/*
 * Runnable that calls startTest on the given live audio test each time it runs.
 */
package com.hy.up91.android.edu.view.activity;

class LiveAudioStartTask implements Runnable {

    final LiveAudioTest liveAudioTest;
    LiveAudioStartTask(LiveAudioTest liveAudioTest) {
        this.liveAudioTest = liveAudioTest;
    }

    @Override
    public void run() {
        liveAudioTest.startTest();
    }

}
