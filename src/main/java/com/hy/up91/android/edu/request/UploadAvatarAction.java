package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.UserInfoRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 上传头像: the cropped picture at the uri; the answer is the avatar's address
 */
public class UploadAvatarAction implements FrameAction<String> {

    private final String uri;

    public UploadAvatarAction(String uri) {
        this.uri = uri;
    }

    @Override
    public String execute() throws Exception {
        return UserInfoRemote.uploadAvatar(uri);
    }
}
