package com.gensee.media;

/**
 * Stand-in for the live SDK's PlaySpeed (the SDK jar can't be had): the speeds a recording plays
 * at.
 */
public enum PlaySpeed {
    SPEED_NORMAL(1.0f),
    SPEED_125(1.25f),
    SPEED_150(1.5f);

    private final float rate;

    PlaySpeed(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }
}
