/*
 * Final step of video loading. It receives the video resource, links a document and an exercise
 * loader when their ids are set, binds a subtitle provider, and then hands the already built video
 * list to the content listener. The key and resource provider come from the VideoLoader two owners
 * up.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.exercise.VideoExerciseManager;
import com.nd.hy.android.video.plugins.subtitle.SubtitleManager;

import java.util.List;

import rx.functions.Action1;

class VideoResourceCallback implements Action1 {

    final List<Video> videos;

    final VideoUrlCallback owner;

    VideoResourceCallback(VideoUrlCallback owner, List<Video> videos) {
        this.owner = owner;
        this.videos = videos;
    }

    @Override
    public void call(Object data) {
        onResourceLoaded((VideoResource) data);
    }

    public void onResourceLoaded(VideoResource videoResource) {
        // Ids of zero or below mean no link, so no document is opened and no exercise listener is
        // set.
        if (videoResource.getLinkDocumentId() > 0) {
            VideoDocSession.get(owner.owner.key).openDocument(new DocumentLoader(owner.owner.resourceProvider, String.valueOf(videoResource.getLinkDocumentId())));
        }
        if (videoResource.getLinkWordId() > 0) {
            VideoExerciseManager.getInstance(owner.owner.key).setListener(new WordLoader(owner.owner.resourceProvider, String.valueOf(videoResource.getLinkWordId())));
        }
        // Subtitles are bound for every resource; SubtitleCallback itself reports nothing when the
        // list is empty.
        SubtitleManager.getInstance(owner.owner.key).bindProvider(owner.owner.context, new SubtitleCallback(this, videoResource));
        // Completion comes last, after the document, exercise and subtitle hooks are registered
        // for this key.
        owner.callback.onContentLoadingComplete(videos);
    }

}
