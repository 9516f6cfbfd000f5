/*
 * Cycles playback speed through 1x, 1.2x and 1.5x and shows the current rate in a label. Each
 * click reads the player's rate and applies the next one, and setVideoRate pushes it to the player
 * and updates the label. On play start the label is redrawn from the player's rate. The plugin is
 * shown only when the engine selector reports a VLC engine type.
 */
package com.nd.android.lesson.view.plugin.video;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.EngineSelector;
import com.nd.hy.android.video.engine.model.EngineType;

/**
 * 音视频播放器倍速播放
 */
public class VideoRatePlugin extends VideoPlugin implements View.OnClickListener {


    TextView mTvRate;

    View mChangeRate;

    /**
     * Last rate applied by setVideoRate; the click handler reads the player's rate, not this
     * field.
     */
    float mRate = 1.0f;

    public VideoRatePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

    }

    @Override
    public void onBindView(View inflatedView) {
        super.onBindView(inflatedView);
        mChangeRate = findViewById(R.id.btn_change_rate);
        mTvRate = (TextView) findViewById(R.id.tv_rate);
        mChangeRate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        float oldRate = getVideoPlayer().getPlaybackRate();
        // A rate other than these three, such as 2.0, matches no branch, so the click changes
        // nothing.
        if (oldRate == 1.0f) {
            setVideoRate(1.2f);
        } else if (oldRate == 1.2f) {
            setVideoRate(1.5f);
        } else if (oldRate == 1.5f) {
            setVideoRate(1.0f);
        }
    }

    /**
     * 设置播放速率
     */
    private void setVideoRate(float rate) {
        // Only the three known rates are applied; any other value is logged and neither the player
        // nor the label changes.
        if (rate == 1.0f) {
            mRate = rate;
            getVideoPlayer().setPlaybackRate(mRate);
            mTvRate.setText("1x");
        } else if (rate == 1.2f) {
            mRate = rate;
            getVideoPlayer().setPlaybackRate(mRate);
            mTvRate.setText("1.2x");
        } else if (rate == 1.5f) {
            mRate = rate;
            getVideoPlayer().setPlaybackRate(mRate);
            mTvRate.setText("1.5x");
        } else {
            Log.d("VideoRatePlugin", "unknown rate: " + rate);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // The label exists only after onBindView, so the rate is resynced only once the view is
        // bound.
        if (mTvRate != null) {
            setVideoRate(getVideoPlayer().getPlaybackRate());
        }
    }

    @Override
    public void show() {
        // For other engine types show does nothing, so the rate control stays hidden.
        EngineType engineType = EngineSelector.getEngineType();
        if (engineType == EngineType.VLC|| engineType == EngineType.VLC_NEW){
            super.show();
        }
    }
}
