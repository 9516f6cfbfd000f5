/*
 * Shows a one-time usage guide over the video. One layout is used for video plus document mode
 * when the document is ready, and another for every other case. Each variant has its own boolean
 * in a private SharedPreferences file: show() does nothing once the matching flag is true, and
 * onCreated sets that flag. Playback starting in a landscape orientation schedules show() after
 * one second through GuideShowAction, display mode and frame mode changes call show() directly,
 * and a click on the view hides it.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.doc.listener.DisplayModeListener;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class VideoDocGuidePlugin extends VideoPlugin implements DisplayModeListener {

    /**
     * Preference keys; a true value means the matching guide variant has already been created and
     * must not be shown again.
     */
    protected static final String VIDEO_GUIDE = "videoGuideOnFirstPlay";
    protected static final String VIDEO_DOC_GUIDE = "videoDocGuideOnFirstPlay";
    protected        SharedPreferences mSharedPreferences;

    public VideoDocGuidePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        // The preferences file is named after this class's simple name, so both flags persist
        // beyond this plugin instance.
        mSharedPreferences = getContext().getSharedPreferences(VideoDocGuidePlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Only the four landscape kinds of requested orientation start the timer; portrait or
        // unspecified orientation shows no guide when play starts.
        if (getActivity() != null) {
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                    getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                    getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                    getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
                // Show the guide one second after playback starts in landscape
                Observable.timer(1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new GuideShowAction(this), new GuideErrorAction(this));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Same condition as show() and onCreated, so the inflated layout, the flag checked and the
        // flag set always refer to one variant. Example: document ready but mode VIDEO inflates
        // video_guide and uses VIDEO_GUIDE.
        if(VideoDocSession.get(getAppId()).isDocReady()
                && VideoDocSession.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            return inflater.inflate(R.layout.video_doc_guide, null);
        } else {
            return inflater.inflate(R.layout.video_guide, null);
        }

    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode displayMode) {
        this.show();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        this.show();
    }

    @Override
    public void show() {
        if (VideoDocSession.get(getAppId()).isDocReady()
                && VideoDocSession.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            // A missing key reads as false, so the guide can be shown until onCreated has stored
            // true.
            boolean isShowGuide = mSharedPreferences.getBoolean(VIDEO_DOC_GUIDE, false);
            if (!isShowGuide) {
                super.show();
            }
        } else {
            boolean isShowGuide = mSharedPreferences.getBoolean(VIDEO_GUIDE, false);
            if (!isShowGuide) {
                super.show();
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();


        // Remember that the matching guide has been shown once
        if (VideoDocSession.get(getAppId()).isDocReady()) {
            if (VideoDocSession.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
                mSharedPreferences.edit().putBoolean(VIDEO_DOC_GUIDE, true).apply();
            } else {
                mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
            }
        } else {
            mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
        }

        getView().setOnClickListener(new GuideClickListener(this));
    }



}
