/*
 * Back handling for the video player: onBack lets the base controller run first and then calls the
 * activity's onBackPressed, and isBackEnabled always returns true.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.video.controller.BackController;

class VideoPlayerBackController extends BackController {

    final VideoPlayerActivity activity;

    VideoPlayerBackController(VideoPlayerActivity activity, FragmentActivity sourceActivity) {
        super(sourceActivity);
        this.activity = activity;
    }

    @Override
    public void onBack(boolean isFullScreen) {
        super.onBack(isFullScreen);

        this.activity.onBackPressed();

    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

}
