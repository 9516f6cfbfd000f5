/*
 * Subtitle overlay that resizes its text after creation and after every frame mode change. It
 * chooses among three dimension resources by full screen state and display mode.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.util.TypedValue;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.plugins.subtitle.SubtitlePlugin;

public class VideoDocSubtitlePlugin extends SubtitlePlugin {

    public VideoDocSubtitlePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        setTextSize();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        setTextSize();
    }

    private void setTextSize() {
        // mTvSubTitle is inherited; until it exists, no size is set. Full screen with combined
        // mode and the document ready uses video_common_4dp, other full screen cases use
        // video_common_8dp, and windowed display uses video_common_6dp.
        if (mTvSubTitle != null) {
            if (isFullScreen()) {
                if (VideoDocSession.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC
                        && VideoDocSession.get(getAppId()).isDocReady()) {
                    // getDimension already returns pixels, so the size is applied with
                    // COMPLEX_UNIT_PX rather than being scaled a second time.
                    mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.video_common_4dp));
                } else {
                    mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.video_common_8dp));
                }
            } else {
                mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.video_common_6dp));
            }
        }
    }

}
