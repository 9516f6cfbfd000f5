/*
 * The contract CoursePlayerManager uses to drive whichever player is showing: read its mode, stop
 * playback, push new arguments, and tear it down with finish or dismiss.
 */
package com.nd.hy.android.platform.course.view.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public interface PlayerView {

    void updateLayout(boolean onlyVideo, boolean fitWidth);

    void updateArguments(Bundle args);

    /**
     * 当前是否是全屏模式
     */
    boolean isFullScreen();
    /**
     * 停止回放，但不销毁界面
     */
    void stopPlayback();
    /**
     * 退出播放并销毁界面
     */
    void finish();
    /**
     * 销毁界面，但不销毁播放器
     */
    void dismiss();

    Activity getHostActivity();

    FragmentManager getSupportFragmentManager();
}
