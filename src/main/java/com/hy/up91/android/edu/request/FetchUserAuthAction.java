/*
 * Framework action that asks the user auth object to refresh the verify code with the framework
 * context, Config's app id and solution, and a null last argument, returning the resulting string.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.io.Serializable;

public class FetchUserAuthAction implements FrameAction {

    public FetchUserAuthAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchUserAuth();
    }

    public String fetchUserAuth() throws Exception {
        return AuthProvider.INSTANCE.getUserAuth().refreshVerifyCode(FrameContext.getContext(), Config.APP_ID, Config.getSolution(), null);
    }
}
