/*
 * Framework action that passes its stored key to UserInfoRemote.uploadAvatar and returns the
 * string result; the no-argument form passes a null key.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.UserInfoRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchStringByKeyAction implements FrameAction {

    private String key;

    public FetchStringByKeyAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchStringByKey();
    }

    public FetchStringByKeyAction(String key) {
        this.key = key;
    }

    public String fetchStringByKey() throws Exception {
        return UserInfoRemote.uploadAvatar(key);
    }
}
