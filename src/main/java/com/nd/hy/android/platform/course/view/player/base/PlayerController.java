/*
 * Base for a controller that drives a CoursePlayer on behalf of a PlayerView host. It keeps the
 * state shared by controllers: root view, tag, enabled and network flags, and scale type.
 * Subclasses supply restoring state, playing a resource from a ResourceProvider, closing and
 * releasing.
 */
package com.nd.hy.android.platform.course.view.player.base;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.engine.model.ScaleType;

/**
 * 播放控制器基类
 */
public abstract class PlayerController {

    protected View mRootView;
    protected String mTag;
    protected boolean mEnabled = true;
    protected boolean mNetwork;
    protected ScaleType               mScaleType;
    protected CoursePlayer            mPlayer;

    /**
     * Public so the host can be reached directly; set once by the constructor.
     */
    public PlayerView mHost;

    public PlayerController(PlayerView host, CoursePlayer player) {
        mHost = host;
        mPlayer = player;
    }

    /**
     * Returns this so the tag can be set in one chained call after construction.
     */
    public PlayerController setTag(String tag) {
        mTag = tag;
        return this;
    }

    public String getTag() {
        return mTag;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }


    public ScaleType getScaleType() {
        // An unset scale type reads as FitOriginal, so this getter never returns null.
        if (mScaleType != null) {
            return mScaleType;
        }
        return ScaleType.FitOriginal;
    }

    public void setScaleType(ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    /**
     * Whether the player opens its resource from the network for the page's small window.
     */
    public void setNetwork(boolean network) {
        this.mNetwork = network;
    }

    public abstract void restoreState(Bundle savedInstanceState);

    public abstract void playResource(ResourceProvider fileProvider);

    public abstract void close();

    public abstract void release();
}
