/*
 * Ties the video player to network changes. The constructor joins the shared network monitor as a
 * listener, each online play registers the monitor with the context, and app teardown undoes both.
 * When the network drops to none before the video has finished, it pauses and opens a dialog whose
 * button callbacks return to this plugin.
 */
package com.nd.android.lesson.view.plugin;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeListener;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeMonitor;
import com.nd.hy.android.video.plugins.network.core.NetworkType;

/**
 * Pauses an online video when the network is lost and asks whether to retry; retry plays on from
 * where it stopped.
 */
public class CourseVideoNetworkNotConnectPlugin extends VideoPlugin implements NetworkChangeListener,
        CommonDialogFragment.ClickCallback {

    public CourseVideoNetworkNotConnectPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        // The listener stays attached for the plugin's life and is removed only in
        // onBeforeAppDestroy.
        NetworkChangeMonitor.getInstance().addListener(this);
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        // Only http and https URLs start monitoring; a local path plays without it. getVideoUrl
        // must not return null here, because startsWith is called on it directly.
        if (video.getVideoUrl().startsWith("http://") || video.getVideoUrl().startsWith("https://")) {
            NetworkChangeMonitor.getInstance().register(getContext());
        }
        return super.onBeforeVideoPlay(video, position);
    }

    @Override
    public boolean onBeforeAppDestroy() {
        // Unregister comes before removeListener, so the monitor stops watching the context before
        // this listener is dropped.
        NetworkChangeMonitor.getInstance().unregister(getContext());
        NetworkChangeMonitor.getInstance().removeListener(this);
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onChange(NetworkType networkType) {
        VideoState videoState = getVideoPlayer().getVideoState();
        // A finished video is left alone. In any other state the video is paused and the dialog is
        // shown again on every change to no network.
        if (networkType == NetworkType.TypeNone && videoState != VideoState.Finish) {
            pause();
            DialogHelper.showDialog(getVideoPlayer().getFragmentManager(), new NetworkNotConnectDialogFactory(this),
                    "CourseVideoNetworkNotConnectPlugin");
        }
    }

    @Override
    public void onLeftBtnCallBack() {
        // Replays from the video's last position rather than from the start; the right button
        // leaves playback paused.
        retryPlay(getVideo().getLastPosition());
    }

    @Override
    public void onRightBtnCallBack() {
    }
}
