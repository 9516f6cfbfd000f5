/*
 * Frame action that fetches one video's resource data from the app's API by its video code,
 * running the answer's error check before returning the data.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.cloud.VideoResource;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 取视频资源
 */
public class VideoResourceAction implements FrameAction<VideoResource> {

    private final String videoCode;

    public VideoResourceAction(String videoCode) {
        this.videoCode = videoCode;
    }

    @Override
    public VideoResource execute() throws Exception {
        BaseEntry<VideoResource> entry = AppClient.INSTANCE.getApi().getVideoResource(videoCode);
        // Whatever is thrown here leaves execute, which declares Exception, and the caller gets no
        // data.
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
