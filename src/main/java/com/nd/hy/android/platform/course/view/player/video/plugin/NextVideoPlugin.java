/*
 * Shows a panel with replay and next buttons when onTryPlay reports no success, and hides it
 * whenever a play is about to start or has started, the position changes, or a toolbar action
 * begins. The next button is removed at creation unless the video carries the has_next_resource
 * flag. Pressing next posts an eOnNextResource event with the PlatformResource taken from the
 * player's extras. Replay restarts from zero or from the last position and hides the panel. Back
 * leaves full screen first and only destroys the player when it is already windowed.
 */
package com.nd.hy.android.platform.course.view.player.video.plugin;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ToolBarListener;
import com.nd.hy.android.video.core.listener.VideoRetryListener;
import com.nd.hy.android.video.core.model.Video;

/**
 * 介质包结束后，显示下一个的 Plugin
 */
public class NextVideoPlugin extends VideoPlugin implements View.OnClickListener, ToolBarListener, VideoRetryListener {

    private Button mBtnReplay;
    private Button mBtnNext;
    public static final String HAS_NEXT_RESOURCE = "has_next_resource";
    /**
     * Read once in onCreated from the video's flag, and used only to decide whether the next
     * button stays visible.
     */
    private boolean mHasNextVideo;

    public NextVideoPlugin(PluginContext context, PluginEntry entry) {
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
        // Each playback hook checks isVisible before hiding, so repeated calls during one start do
        // nothing after the first.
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
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnReplay.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        // Read only here, so the next button's visibility reflects the flag as it was at creation.
        mHasNextVideo = getVideo().getBoolean(HAS_NEXT_RESOURCE);
        if (!mHasNextVideo) {
            mBtnNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFullScreen()) {
            // A first back press only leaves full screen; a press while windowed destroys the
            // player.
            setFullScreen(false);
        } else {
            getVideoPlayer().destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnNext) {
            // The resource is read from the player's extras under PlatformResource's simple class
            // name, the key CoursePlayer.openResource fills; unlike replay, this branch does not
            // hide the panel.
            EventBus.post("eOnNextResource", (PlatformResource) (getVideoPlayer()).getExtras().getSerializable(PlatformResource.class.getSimpleName()));
        } else {
            // near the end: replay from the start, else resume from the last position
            if (Math.abs(getVideo().getLastPosition() - getVideo().getLength()) <= 1000) {
                // Example: with length 60000 and last position 59400 the gap is 600, so playback
                // restarts at 0; a last position of 30000 resumes at 30000.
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
