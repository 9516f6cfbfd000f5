/*
 * Supplies the video's subtitle list to the subtitle plugin. It converts each subtitle item of the
 * queried video resource into a Subtitle with the same title and URL and hands the whole list to
 * the listener in one call.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.SubtitleItem;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.video.core.model.Subtitle;
import com.nd.hy.android.video.plugins.subtitle.SubtitleProvider;

import java.util.ArrayList;
import java.util.List;

class SubtitleCallback extends SubtitleProvider {

    final VideoResource resource;

    final VideoResourceCallback owner;

    SubtitleCallback(VideoResourceCallback owner, VideoResource resource) {
        this.owner = owner;
        this.resource = resource;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void provideSubtitles(SubtitleListener listener) {
        List<SubtitleItem> subtitleList = resource.getSubtitles();

        // With a null or empty list the listener is never called, so no subtitles are reported.
        if (subtitleList != null && subtitleList.size() > 0) {
            List<Subtitle> subtitles = new ArrayList<Subtitle>();
            for (SubtitleItem subtitleItem : subtitleList) {
                Subtitle item = new Subtitle();
                item.setTitle(subtitleItem.getTitle());
                item.setUrl(subtitleItem.getUrl());
                // the default subtitle goes first
                if (subtitleItem.isDefault()) {
                    // If several items are marked default, the last one seen ends up first:
                    // A(default), B, C(default) gives C, A, B.
                    subtitles.add(0, item);
                } else {
                    subtitles.add(item);
                }
            }
            listener.onSubtitlesLoaded(subtitles);

        }
    }

}
