/*
 * Framework action that asks AuthProvider to send a register SMS code identified by a token and
 * returns the string result; the no-argument form sends a null token.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.io.Serializable;

public class SendRegisterSmsByTokenAction implements FrameAction {

    private String token;

    public SendRegisterSmsByTokenAction() {

    }

    public SendRegisterSmsByTokenAction(String token) {
        this.token = token;
    }

    @Override
    public Serializable execute() throws Exception {
        return sendRegisterSmsCodeByToken();
    }

    public String sendRegisterSmsCodeByToken() throws Exception {
        return AuthProvider.INSTANCE.sendRegisterSmsCodeByToken(token);
    }
}
