/*
 * Shows a panel with replay and back buttons when onTryPlay reports no success, and hides it
 * whenever a play is about to start or has started, the position changes, or a toolbar action
 * begins. Back destroys the video player at once, while replay restarts from zero or from the last
 * position and hides the panel. The buttons are looked up and wired in onCreated, which must run
 * before any click can reach onClick.
 */
package com.nd.hy.android.platform.course.view.player.video.plugin;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ToolBarListener;
import com.nd.hy.android.video.core.listener.VideoRetryListener;
import com.nd.hy.android.video.core.model.Video;

/**
 * 播放结束，显示重播和返回选项
 */
public class OfflineVideoFinishOptionPlugin extends VideoPlugin implements View.OnClickListener,ToolBarListener,
        VideoRetryListener {

    private Button mBtnReplay;
    private Button mBtnBack;
    public static final String HAS_NEXT_RESOURCE = "has_next_resource";
    private boolean mHasNextVideo;
    public OfflineVideoFinishOptionPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    public boolean onBeforeTryPlay(Video video, long position) {
        return false;
    }

    @Override
    public void onTryPlay(Video video, long position, boolean success) {
        if (!success) {
            show();
        }
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        if (isVisible()) {
            hide();
        }
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        // isVisible is checked first, so this hook and onVideoPlayStart can both fire for one
        // start without hiding twice.
        if (isVisible()) {
            hide();
        }
        return super.onBeforeVideoPlay(video, position);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        if (isVisible()) {
            hide();
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnReplay = (Button) findViewById(R.id.btn_replay);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnReplay.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            // There is no full-screen step here: the player is destroyed whatever its size.
            getVideoPlayer().destroy();
        } else {
            // near the end: replay from the start, else resume from the last position
            if (Math.abs(getVideo().getLastPosition() - getVideo().getLength()) <= 1000) {
                // A gap of up to 1000 between last position and length counts as finished; with
                // length 5000 and last position 4200 the gap is 800, so replay starts at 0.
                replay(0);
            } else {
                replay(getVideo().getLastPosition());
            }
            hide();
        }
    }

    @Override
    public void onToolBarActionStart() {
        if (isVisible()) {
            hide();
        }
    }

    @Override
    public void onToolBarStateChanged(boolean b) {

    }

    @Override
    public void onToolBarActionEnd() {

    }
}
