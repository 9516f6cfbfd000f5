package com.nd.hy.android.video.engine;

/**
 * Controls the video an engine plays. Times are in milliseconds.
 */
public interface VideoController {

    void play();

    void pause();

    /**
     * @return the position sought
     */
    long seekTo(long time);

    long getTime();

    long getLength();

    void setRate(float rate);

    float getRate();
}
