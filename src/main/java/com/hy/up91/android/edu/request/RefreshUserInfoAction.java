/*
 * Wraps AuthRemote.refreshUserInfo as a framework action. execute calls refreshUserInfo, which
 * hands the remote string straight back as the Serializable result, and the action keeps no state.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.AuthRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class RefreshUserInfoAction implements FrameAction {

    public RefreshUserInfoAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return refreshUserInfo();
    }

    /**
     * This returns the string from AuthRemote.refreshUserInfo as the action's Serializable result.
     */
    public String refreshUserInfo() throws Exception {
        return AuthRemote.refreshUserInfo();
    }
}
