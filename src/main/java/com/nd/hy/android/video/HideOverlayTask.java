/*
 * Runnable that hides a player's overlay when it runs; playVideo posts one with a 500 ms delay, so
 * the overlay disappears shortly after playback is requested.
 */
package com.nd.hy.android.video;

/**
 * 隐藏遮罩布局执行环境
 */
final class HideOverlayTask implements Runnable {
    private final VideoPlayer player;

    private HideOverlayTask(VideoPlayer player) {
        this.player = player;
    }

    public static Runnable create(VideoPlayer player) {
        return new HideOverlayTask(player);
    }

    @Override
    public void run() {
        player.hideOverlay();
    }
}
