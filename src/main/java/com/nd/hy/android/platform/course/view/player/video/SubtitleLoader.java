/*
 * Subtitle source for offline playback. It hands back the list of local subtitle files built by
 * DownloadTaskConverter, without any parsing.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.video.plugins.subtitle.SubtitleSource;

import java.util.List;

class SubtitleLoader extends SubtitleSource {

    final DownloadTaskConverter parent;
    final List subtitles;

    SubtitleLoader(DownloadTaskConverter parent, List subtitles) {
        this.parent = parent;
        this.subtitles = subtitles;
    }


    @Override
    public void load(SubtitleSource.ParseListener subtitlParseListener) {
        // Delivers the list synchronously, inside load.
        subtitlParseListener.onSubtitlesParsed(subtitles);
    }
}
