package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.AuthRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchStringAction implements FrameAction {

    public FetchStringAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchToken();
    }

    /**
     * This returns the string from AuthRemote.refreshUserInfo as the action's Serializable result.
     */
    public String fetchToken() throws Exception {
        return AuthRemote.refreshUserInfo();
    }
}
