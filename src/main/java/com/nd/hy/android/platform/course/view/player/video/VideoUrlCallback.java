/*
 * Builds the playable video list from the queried URL groups, then starts the video resource query
 * that completes loading. Each URL in each group becomes a Video with its type resolved from the
 * URL and its id, title and next-resource flag taken from the platform resource. The list is not
 * reported yet; VideoResourceCallback delivers it once the resource arrives.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.video.core.listener.ContentLoadingListener;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.EngineSelector;
import com.nd.hy.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class VideoUrlCallback implements Action1 {

    final ContentLoadingListener callback;

    final VideoLoader owner;

    VideoUrlCallback(VideoLoader owner, ContentLoadingListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object urls) {
        buildVideoList((List<VideoFileUrl>) urls);
    }

    public void buildVideoList(List<VideoFileUrl> vodUrls) {

        List<Video> videos = new ArrayList<Video>();

        for (VideoFileUrl vodUrl : vodUrls) {
            // the VLC engine skips urls of type 2
            if (EngineType.VLC == EngineSelector.getEngineType() && vodUrl.getType().equals(2)) {
                continue;
            }
            // One Video per URL: two groups of two URLs give four videos, or two under VLC if one
            // group has type 2.
            for (String url : vodUrl.getUrls()) {
                Video v = new Video();
                v.setVideoUrl(url);
                v.setType(VideoLoader.resolveVideoType(v.getVideoUrl()));
                v.setVideoId(owner.resourceProvider.getPlatformResource().getResourceId());
                // Every URL in a group shares that group's quality.
                v.setQuality(Quality.map(vodUrl.getQuality()));
                v.setTitle(owner.resourceProvider.getPlatformResource().getTitle());
                v.putBoolean("has_next_resource", owner.resourceProvider.getPlatformResource().isHasNextResource());
                videos.add(v);
            }
        }
        // The second query always starts, even when the list is empty; its result or error decides
        // what the listener hears.
        owner.resourceProvider.getDataLayer().getResourceService().queryVideo(owner.resourceProvider.getPlatformResource().getResourceId())
                .subscribe(new VideoResourceCallback(this, videos), new VideoResourceErrorCallback(this));
    }

}
