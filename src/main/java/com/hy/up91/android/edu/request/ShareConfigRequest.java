/*
 * Fetches a course's share settings. execute passes the stored course id to
 * AuthRemote.getShareConfig and returns its ShareConfig, and any exception propagates to the
 * caller.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.model.ShareConfig;
import com.hy.up91.android.edu.service.remote.AuthRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 课程分享设置
 */
public class ShareConfigRequest implements FrameAction<ShareConfig> {

    private final int courseId;

    public ShareConfigRequest(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public ShareConfig execute() throws Exception {
        return AuthRemote.getShareConfig(courseId);
    }
}
