/*
 * Rebuilds the row of quality buttons from the player's video list on creation and again at each
 * play start, so the selection follows the playing video. A click finds the first video of the
 * tapped quality, copies the current playback time into it as its last position, and asks the
 * player to play that index.
 */
package com.nd.hy.android.video.plugins.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/**
 * Offers the qualities the checked video list holds, one button each, the current one selected;
 * choosing another goes on with its first video from the current position.
 */
public class VideoSettingPlugin extends VideoPlugin implements View.OnClickListener {

    private LinearLayout mLlQuality;

    public VideoSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mLlQuality = (LinearLayout) findViewById(R.id.ll_quality);
        bindQualities();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        bindQualities();
    }

    private void bindQualities() {
        if (mLlQuality == null) {
            return;
        }
        // Clearing first keeps each play start from appending a second set of buttons.
        mLlQuality.removeAllViews();
        Video current = getVideo();
        for (Video video : getVideoPlayer().getVideoList()) {
            Quality quality = video.getQuality();
            // The button's tag is its Quality, so a quality already in the row is skipped. For
            // example, a list of [HD, SD, HD] gives two buttons, HD then SD, in the order first
            // seen. Videos without a quality get no button.
            if (quality == null || mLlQuality.findViewWithTag(quality) != null) {
                continue;
            }
            Button button = new Button(getContext());
            button.setTag(quality);
            // The label is the string array entry at the quality's ordinal, so the array's order
            // must follow the declaration order of Quality.
            button.setText(getContext().getResources().getStringArray(R.array.plt_vd_qualities)[quality.ordinal()]);
            button.setSelected(current != null && current.getQuality() == quality);
            button.setOnClickListener(this);
            mLlQuality.addView(button);
        }
    }

    @Override
    public void onClick(View view) {
        Video current = getVideo();
        // Tapping the quality already playing, or tapping when there is no current video, does
        // nothing.
        if (current == null || current.getQuality() == view.getTag()) {
            return;
        }
        List<Video> videos = getVideoPlayer().getVideoList();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getQuality() == view.getTag()) {
                // The position is set before playVideo, so the new video starts where the old one
                // was.
                videos.get(i).setLastPosition(getTime());
                getVideoPlayer().playVideo(i);
                return;
            }
        }
    }
}
