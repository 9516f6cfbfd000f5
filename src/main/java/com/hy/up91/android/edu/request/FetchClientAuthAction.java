/*
 * Framework action that asks the user auth object to refresh the register verify code. It passes
 * the framework context, Config's app id, client and solution, and null as the last argument, and
 * execute returns the resulting string.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.io.Serializable;

public class FetchClientAuthAction implements FrameAction {

    public FetchClientAuthAction() {

    }

    @Override
    public Serializable execute() throws Exception {
        return fetchClientAuth();
    }

    public String fetchClientAuth() throws Exception {
        return AuthProvider.INSTANCE.getUserAuth().refreshRegisterVerifyCode(FrameContext.getContext(), Config.APP_ID, Config.APP_CLIENT, Config.getSolution(), null);
    }
}
