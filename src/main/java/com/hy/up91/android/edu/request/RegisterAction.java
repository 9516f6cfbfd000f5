/*
 * Framework action that registers an account through AuthProvider and returns the refresh token
 * from the registration result.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class RegisterAction implements FrameAction {

    private String verifyCode;//手机验证码
    private String account;//手机号
    private String password;

    public RegisterAction() {

    }

    /**
     * Takes verifyCode first, but register passes account first to AuthProvider; callers follow
     * this constructor order.
     */
    public RegisterAction(String verifyCode, String account, String password) {
        this.verifyCode = verifyCode;
        this.account = account;
        this.password = password;
    }

    @Override
    public Serializable execute() throws Exception {
        return register();
    }

    public String register() throws Exception {
        // The session id is read from AuthProvider at call time rather than stored, so the value
        // current when execute runs is the one used.
        String registerUserSessionId = AuthProvider.INSTANCE.getRegisterUserSessionId();
        return AuthProvider.INSTANCE.register(account, registerUserSessionId, password, verifyCode, null, null, null).getRefreshToken();
    }
}
