package com.nd.hy.android.video.plugins.subtitle;

import com.nd.hy.android.video.core.model.Subtitle;

import java.util.List;

/**
 * Gives the subtitles downloaded with a video, set on a player by
 * SubtitleManager.setSubtitleSource.
 */
public abstract class SubtitleSource {

    public interface ParseListener {

        /**
         * @param subtitles the subtitle files at their local paths, the one to show first
         */
        void onSubtitlesParsed(List<Subtitle> subtitles);
    }

    public abstract void load(ParseListener listener);
}
