/*
 * Framework action that exchanges a mobile number, a code and a session id for a register token
 * string through AuthProvider.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class FetchRegisterTokenAction implements FrameAction {

    private String mobile;
    private String code;
    private String sessionId;

    public FetchRegisterTokenAction() {

    }

    /**
     * Arguments go to getMobileRegisterToken in this same order; the no-argument form sends three
     * nulls.
     */
    public FetchRegisterTokenAction(String mobile, String code, String sessionId) {
        this.mobile = mobile;
        this.code = code;
        this.sessionId = sessionId;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchRegisterToken();
    }

    public String fetchRegisterToken() throws Exception {
        return AuthProvider.INSTANCE.getMobileRegisterToken(mobile, code, sessionId);
    }
}
