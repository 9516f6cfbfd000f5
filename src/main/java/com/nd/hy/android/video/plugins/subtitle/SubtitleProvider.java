package com.nd.hy.android.video.plugins.subtitle;

import com.nd.hy.android.video.core.model.Subtitle;

import java.util.List;

/**
 * Gives the subtitles of a video from the servers, bound to a player by
 * SubtitleManager.bindProvider.
 */
public abstract class SubtitleProvider {

    public interface SubtitleListener {

        /**
         * @param subtitles the subtitle files, the default one first
         */
        void onSubtitlesLoaded(List<Subtitle> subtitles);
    }

    /**
     * Tells the listener the subtitles, if the video has any.
     */
    public abstract void provideSubtitles(SubtitleListener listener);
}
