package com.nd.hy.android.video.plugins.overlay;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.VideoRetryListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * The big button over the picture: it shows while the video is paused, finished, or stopped and
 * not played again, and plays it (from the start, when finished) when clicked.
 */
public class PlayCtrlPlugin extends VideoPlugin implements View.OnClickListener, VideoRetryListener {

    private ImageButton mBtnPlay;

    public PlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnPlay = (ImageButton) findViewById(R.id.btn_play);
        mBtnPlay.setOnClickListener(this);
        setIcon();
    }

    private void setIcon() {
        if (mBtnPlay != null) {
            mBtnPlay.setImageResource(getVideoPlayer().getVideoState() == VideoState.Finish
                    ? R.drawable.video_replay : R.drawable.video_play);
        }
    }

    @Override
    public void onClick(View v) {
        if (getVideoPlayer().getVideoState() == VideoState.Finish) {
            replay(0);
        } else {
            play();
        }
        hide();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        hide();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        setIcon();
        show();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        setIcon();
        show();
    }

    @Override
    public boolean onBeforeTryPlay(Video video, long lastPosition) {
        return false;
    }

    /**
     * A video that is not played again leaves the button to the user.
     */
    @Override
    public void onTryPlay(Video video, long lastPosition, boolean success) {
        if (!success) {
            setIcon();
            show();
        }
    }
}
