package com.nd.hy.android.video.controller;

import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;

/**
 * What a back press does on the page a player is on. By default the page's own back key serves
 * (isBackEnabled is false); a page that takes back through its controller says so, and onBack
 * first turns a full screen player's page upright again, as the course's players do.
 */
public class BackController {

    private final FragmentActivity sourceActivity;

    public BackController(FragmentActivity sourceActivity) {
        this.sourceActivity = sourceActivity;
    }

    /**
     * @param isFullScreen whether the player shows full screen
     */
    public void onBack(boolean isFullScreen) {
        if (isFullScreen) {
            sourceActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public boolean isBackEnabled() {
        return false;
    }
}
