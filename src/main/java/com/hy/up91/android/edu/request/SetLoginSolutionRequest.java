/*
 * Reports the user's login method by sending the enum constant's name to
 * UserInfoRemote.setLoginSolution and returning its Boolean.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.model.LoginSolutionType;
import com.hy.up91.android.edu.service.remote.UserInfoRemote;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 告诉服务器用户的登录方式
 */
public class SetLoginSolutionRequest implements FrameAction<Boolean> {

    private final LoginSolutionType type;

    public SetLoginSolutionRequest(LoginSolutionType type) {
        this.type = type;
    }

    @Override
    public Boolean execute() throws Exception {
        // A null type throws NullPointerException here.
        return UserInfoRemote.setLoginSolution(type.name());
    }
}
